/*
 * Builds and runs the main window of an SNMP device manager. The left pane holds the scanned
 * device table and the list of addresses or address prefixes to scan. The right pane has tabs that
 * edit the selected device's basic info, IP and MAC settings, firmware upgrade, SNMP version and
 * root password, and trap targets, and every result is written to the showMsg output pane. Almost
 * all device work goes through SnmpModel: a table click stores the chosen address with setLocalIP,
 * loads that device into every tab, records it as oldIpInfo and unlocks the controls that the
 * per-device handlers use. A scan (autoRun) clears the table and form and locks those controls
 * again, and dispose tells MainUDPThread the window is closing before the shared instance is
 * released.
 */
package cn.com.selberel.snmp.main;

import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.dao.SNMPPwdDao;
import cn.com.selberel.ats.util.VolUtil;
import cn.com.selberel.snmp.bean.IpInfo;
import cn.com.selberel.snmp.bean.SNMPInfo;
import cn.com.selberel.snmp.componet.AAButton;
import cn.com.selberel.snmp.componet.AACheckbox;
import cn.com.selberel.snmp.componet.AAComboBox;
import cn.com.selberel.snmp.componet.AAJMenu;
import cn.com.selberel.snmp.componet.AAJMenuItem;
import cn.com.selberel.snmp.componet.AAJRadioButton;
import cn.com.selberel.snmp.componet.AAJTabbedPane;
import cn.com.selberel.snmp.componet.AALabel;
import cn.com.selberel.snmp.componet.AAPanel;
import cn.com.selberel.snmp.componet.AATextField;
import cn.com.selberel.snmp.componet.AATitleBorder;
import cn.com.selberel.snmp.componet.I18NBundle;
import cn.com.selberel.snmp.componet.I18NListener;
import cn.com.selberel.snmp.componet.ShowMsgPane;
import cn.com.selberel.snmp.dialog.MyDialog;
import cn.com.selberel.snmp.ip.SearchAfterReset;
import cn.com.selberel.snmp.ip.SearchIP;
import cn.com.selberel.snmp.udp.SearchAction;
import cn.com.selberel.snmp.udp.UdpClient;
import cn.com.selberel.snmp.udp.UpgradeFile;
import cn.com.selberel.snmp.utilities.MyConstants;
import cn.com.sellato.ssh.SendSSHCommand;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;

/**
 * Language changes reach this window through the menu items, which call I18NBundle and then
 * refreshTableTitle; the changeLang hook below has an empty body.
 */
public class SNMPMainJFrame extends javax.swing.JFrame implements I18NListener {
    private static final long serialVersionUID = -3674903760261013445L;
    /**
     * Shared instance handed out by getNewInstants. dispose, and the failure path of
     * runSNMPService, set it back to null so that the next call builds a fresh frame.
     */
    private static SNMPMainJFrame snmpMainJFrame = null;
    /**
     * Created in the constructor only after initComponents, because it is given the showMsg pane
     * that initComponents creates. Every device query and change in this class goes through it,
     * and it also holds the current device address read by getLocalIP.
     */
    public SnmpModel _snmpModel;
    /**
     * Display name of the file picked in the upgrade tab. The browse handler sets it, and it is
     * passed along with the full path to UpgradeFile.
     */
    public String _filename;
    /**
     * Static return channel for the add-address dialog: the add handler clears it, opens
     * MyDialog.showInputDialog, and reads it back once the dialog returns.
     */
    public static String _ipString;

    private SNMPMainJFrame snmpMain;
    /**
     * While it is true, table clicks return at once, so the current device cannot change during an
     * upgrade. Nothing in this class sets it.
     */
    public static boolean IS_UPGRADING = false;// 是否正在升级

    /**
     * Creates the shared frame on first use. Because the method is synchronized, two threads
     * making the first call together get the same frame. The no-argument main() at the end builds
     * a separate frame without using this.
     */
    public static synchronized SNMPMainJFrame getNewInstants() {
        if (snmpMainJFrame == null) {
            snmpMainJFrame = new SNMPMainJFrame();
        }
        return snmpMainJFrame;
    }

    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.ButtonGroup buttonGroup3;
    private javax.swing.ButtonGroup buttonGroup4;
    private javax.swing.ButtonGroup buttonGroup5;

    private javax.swing.JButton restart_bt;
    /**
     * setEnabledAll is static, so every control it switches is declared static. Because
     * initComponents assigns them, they point at the widgets of the most recently built frame.
     */
    private static javax.swing.JButton pwd_submit_bt;
    private static javax.swing.JButton version_submit_bt;
    private static javax.swing.JButton trap_jButton;
    private static javax.swing.JButton base_Apply;
    public static javax.swing.JButton bt_scanSnmp;
    public static javax.swing.JButton addIP_bt;
    public static javax.swing.JButton delIP_bt;
    private javax.swing.JButton submitmac_bt;

    private static javax.swing.JButton bt_ipSubmit;

    public static javax.swing.JButton bt_ftpserverpath;
    private static javax.swing.JButton bt_onlineSetting_submit;
    private javax.swing.JButton bt_onlineSetting_cancel;
    private javax.swing.JCheckBox allowrestart_ch;
    private javax.swing.JCheckBox changeMac;

    private javax.swing.JLabel statusLabelC;
    private javax.swing.JLabel statusLabelV;

    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel versionLabel;
    private javax.swing.JLabel encryptLabel;
    private javax.swing.JLabel provingLabel;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel33;
    private javax.swing.JLabel jLabel34;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel trap_error1;
    private javax.swing.JLabel trap_error2;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel errorIpLabel;
    private javax.swing.JLabel errorMaskLable;
    private javax.swing.JLabel errorGatewayLable;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    /**
     * Entries to scan, backed by ipListModel. An entry with more than three dot-separated parts is
     * used as a single address, and any other entry is a prefix that getAllIPList expands into 255
     * addresses.
     */
    private static javax.swing.JList ipList;
    private AAPanel jPanel1;
    private AAPanel jPanel2;
    private AAPanel jPanel3;
    private AAPanel jPanel4;
    private AAPanel passwordPanel;
    private AAPanel systemMrgPanel;
    private AAPanel versionSetPanel;
    private AAPanel jPanel6;
    private AAPanel jPanel7;
    private AAPanel jPanel9;
    private AAPanel jPanel10;
    private javax.swing.JPanel jPanel8;
    /**
     * Range 0 to 100 with its value painted as text. The upgrade handler resets it to 0 and hands
     * it to UpgradeFile on each start.
     */
    public javax.swing.JProgressBar jProgressBar1;
    public static AAJRadioButton radioButton_dhcp;
    public static AAJRadioButton radioButton_staticIP;
    public static AAJRadioButton jRadioButton3;
    public static AAJRadioButton jRadioButton4;
    public static AAJRadioButton jRadioButton5;
    public static AAJRadioButton jRadioButton6;
    public static AAJRadioButton jRadioButton7;
    public static AAJRadioButton jRadioButton8;
    public static AAJRadioButton jRadioButton9;
    public static AAJRadioButton jRadioButton10;
    public static AAJRadioButton jRadioButton11;

    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private AAJTabbedPane jTabbedPane1;
    /**
     * Shows ipTableModel. Row i matches entry i of ipStrList, and that match is how a click finds
     * the device address.
     */
    private static javax.swing.JTable jTable1;
    private AATextField macaddress_tf;

    private static AATextField trap_jTextField2;

    private AATextField base_IP;
    private AATextField base_Mac;
    private static AATextField base_Name;
    private static AATextField base_Address;
    private static AATextField base_Description;
    private static AATextField ip;
    private static AATextField mask;
    private static AATextField gateway;
    private AATextField filepath;
    private static javax.swing.JPasswordField jPasswordField2;
    private static javax.swing.JPasswordField jPasswordField3;
    private static javax.swing.JPasswordField jPasswordField4;
    private static AAComboBox versionComboBox;
    private static AAComboBox encryptComboBox;
    private static AAComboBox provingComboBox;
    private static javax.swing.JTextField trap_jTextField1;
    private javax.swing.JTextPane showMsg;
    public javax.swing.JFileChooser fDialog;

    private static javax.swing.JButton trapport_button;
    private javax.swing.JLabel trapport_jLabel1;
    private javax.swing.JLabel trapport_jLabel2;
    private static AATextField trapport_jTextField1;

    /**
     * Settings of the device last loaded by a table click; a successful IP submit replaces them.
     * ipInfohavechange and the trap-port handler compare against this object, so both depend on a
     * row having been clicked first.
     */
    public IpInfo oldIpInfo;
    /**
     * Refilled from _snmpModel.getIPList() at startup and after each add or delete. getAllIPList
     * reads its entries to build the scan targets.
     */
    private javax.swing.DefaultListModel ipListModel;
    /**
     * Built over tableData and tableTitle, with every cell read-only to the user. Program code
     * still changes cells through jTable1.setValueAt.
     */
    private javax.swing.table.DefaultTableModel ipTableModel;
    /**
     * Device addresses in table-row order, rebuilt together with tableData by setTableData. The
     * table click, the "all machines" actions, the trap-port and upgrade handlers, and dispose all
     * read it.
     */
    private List<String> ipStrList;
    /**
     * One row per device: IP address, address and description. ipTableModel is built over this
     * vector, setTableData refills it, and refreshTableTitle pushes it back into the model.
     */
    private Vector<Vector<String>> tableData = new Vector<Vector<String>>();
    /**
     * Column headings in the same order as the row cells, rebuilt by tableAddTitle whenever the
     * language is refreshed.
     */
    private Vector<String> tableTitle = new Vector<String>();

    /**
     * Appends the three headings by label key, so they follow the current language. The
     * constructor calls it once on an empty vector; refreshTableTitle clears the vector first so
     * the headings are not doubled.
     */
    private void tableAddTitle() {
        tableTitle.add(bd.getString("label.ipaddress"));
        tableTitle.add(bd.getString("label.address"));
        tableTitle.add(bd.getString("label.description"));
    }

    /**
     * The order matters: ipStrList and the titles must exist before initComponents builds
     * ipTableModel over them, and the model needs the showMsg pane made by initComponents.
     * processComponents comes last because it calls _snmpModel for the address list and the trap
     * port.
     */
    public SNMPMainJFrame() {
        ipStrList = new ArrayList<String>();
        tableAddTitle();
        initComponents();
        // The name label and field are hidden, but base_Apply still copies base_Name's text into
        // the SNMPInfo it sends, and clearValue and the table click still set it.
        this.jLabel21.setVisible(false);
        this.base_Name.setVisible(false);
        _snmpModel = new SnmpModel(SNMPMainJFrame.this, showMsg);
        processComponents();
    }

    /**
     * Builds the System, Configure and Help menus from label keys. The Configure items only switch
     * tabs through the show methods, so their effect depends on the tab order set in
     * initComponents.
     */
    public JMenuBar getMyMenuBar() {
        JMenuBar jmb = new JMenuBar();
        AAJMenu systemMenu = new AAJMenu("label.system");
        AAJMenu configureMenu = new AAJMenu("label.configure");
        AAJMenu helpMenu = new AAJMenu("label.help");
        jmb.add(systemMenu);
        jmb.add(configureMenu);
        jmb.add(helpMenu);

        JMenuItem loginItem = new AAJMenuItem();
        loginItem.setText("label.login");
        loginItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("点击登录2");
                // Opens the model's login view; the login work itself happens in SnmpModel.
                _snmpModel.showLoginView(true);
            }
        });

        JMenuItem logoutItem = new AAJMenuItem();
        logoutItem.setText("label.logout");
        logoutItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Asks for confirmation first. Only on YES are the model's _passwordList and
                // _publicPwd emptied; the table, the form and the current device are left
                // unchanged.
                int ifyes = MyDialog.showConfirmDialog("label.message7");
                if (ifyes == JOptionPane.YES_OPTION) {
                    _snmpModel._passwordList.clear();
                    _snmpModel._publicPwd = "";
                }
            }
        });

        JMenuItem outSystem = new AAJMenuItem();
        outSystem.setText("label.exit");
        outSystem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                close();
            }
        });
        systemMenu.add(loginItem);
        systemMenu.add(logoutItem);
        systemMenu.add(outSystem);

        JMenuItem baseinfo = new AAJMenuItem();
        baseinfo.setText("label.baseinfo");
        baseinfo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SNMPMainJFrame.this.showBaseInfo();
            }
        });

        JMenuItem ipset = new AAJMenuItem();
        ipset.setText("label.ipsetting");
        ipset.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SNMPMainJFrame.this.showIPSetting();
            }
        });

        JMenuItem online = new AAJMenuItem();
        online.setText("label.onlineupgrade");
        online.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SNMPMainJFrame.this.showOnlineUp();
            }
        });

        JMenuItem password = new AAJMenuItem();
        // Unlike the other items, this uses a plain text rather than a label key, and the matching
        // tab added in initComponents uses the same string.
        password.setText("System manager");
        password.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SNMPMainJFrame.this.showPassword();
            }
        });

        JMenuItem trapAddress = new AAJMenuItem();
        trapAddress.setText("label.trapaddress");
        trapAddress.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SNMPMainJFrame.this.showTrapAddress();
            }
        });
        configureMenu.add(baseinfo);
        configureMenu.add(ipset);
        configureMenu.add(online);
        configureMenu.add(password);
        configureMenu.add(trapAddress);

        JMenuItem chinese = new AAJMenuItem("label.chinese");
        chinese.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The Chinese and English items switch the bundle before rebuilding the table
                // header. The remaining language items below only rebuild the header and do not
                // switch the bundle.
                I18NBundle.changeCN();
                refreshTableTitle();
            }
        });

        JMenuItem english = new AAJMenuItem("label.english");
        english.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                I18NBundle.changeUS();
                refreshTableTitle();
            }
        });

        JMenuItem french = new AAJMenuItem("label.french");
        french.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                refreshTableTitle();
            }
        });

        JMenuItem german = new AAJMenuItem("label.german");
        german.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                refreshTableTitle();
            }
        });
        JMenuItem italian = new AAJMenuItem("label.italian");
        italian.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                refreshTableTitle();
            }
        });
        JMenuItem polish = new AAJMenuItem("label.polish");
        polish.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                refreshTableTitle();
            }
        });
        JMenuItem portuguese = new AAJMenuItem("label.portuguese");
        portuguese.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                refreshTableTitle();
            }
        });
        JMenuItem russian = new AAJMenuItem("label.russian");
        russian.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                refreshTableTitle();
            }
        });
        JMenuItem spanish = new AAJMenuItem("label.spanish");
        spanish.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                refreshTableTitle();
            }
        });
        JMenuItem ukrainian = new AAJMenuItem("label.ukrainian");
        ukrainian.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                refreshTableTitle();
            }
        });
        JMenuItem turkish = new AAJMenuItem("label.turkish");
        turkish.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                refreshTableTitle();
            }
        });

        JMenuItem systemHelp = new AAJMenuItem("label.systemhelp");
        systemHelp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                // Base path with no extension, under the working directory; openURL tries the
                // .swf, .pdf and .doc files in that order.
                String url = System.getProperty("user.dir") + "/help/help_snmp";
                SNMPMainJFrame.this.openURL(url);
            }
        });
        helpMenu.add(systemHelp);

        JMenuItem about = new AAJMenuItem("label.about");
        about.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                SNMPMainJFrame.this.showAbout();
            }
        });
        helpMenu.add(about);

        return jmb;
    }

    @Override
    public void changeLang() {

    }

    /**
     * Rebuilds the headings in the current language, then calls setDataVector with the same row
     * and title vectors and reattaches the model, so the table redraws with the new headings and
     * unchanged rows.
     */
    public void refreshTableTitle() {
        tableTitle.clear();
        tableAddTitle();
        ipTableModel.setDataVector(tableData, tableTitle);
        jTable1.setModel(ipTableModel);
    }

    /**
     * Replaces every row and every ipStrList entry from the list in the same order. For example,
     * two SNMPInfo items become rows 0 and 1 and ipStrList entries 0 and 1 holding the same
     * addresses, which keeps click lookups aligned. An empty list clears both, and clearTable
     * relies on that.
     */
    public void setTableData(List<SNMPInfo> list) {
        tableData.clear();
        ipStrList.clear();
        for (SNMPInfo info : list) {
            Vector<String> item = new Vector<String>();
            item.add(info.getIpAddress());
            item.add(info.getAddress());
            item.add(info.getDescription());
            tableData.add(item);
            ipStrList.add(info.getIpAddress());
        }
        refreshTableTitle();
    }

    /**
     * About对话框
     */
    public void showAbout() {
        MyDialog.showAboutDialog(this);
    }

    /**
     * 打开文件Dialog
     */
    public int showFileDialog() {
        // A new chooser is made on each call and kept in fDialog so the caller can read the chosen
        // file afterwards. The return value is the chooser's option code, such as APPROVE_OPTION.
        fDialog = new JFileChooser();
        return fDialog.showOpenDialog(SNMPMainJFrame.this);
    }

    /**
     * 基本信息
     */
    public void showBaseInfo() {
        // Tab indices 0 to 4 follow the myAddTab order at the end of initComponents: base info, IP
        // setting, online upgrade, System manager, trap address. Reordering the tabs means
        // changing these show methods too.
        jTabbedPane1.setSelectedIndex(0);
    }

    /**
     * IP设置
     */
    public void showIPSetting() {
        jTabbedPane1.setSelectedIndex(1);
    }

    /**
     * 在线升级
     */
    public void showOnlineUp() {
        jTabbedPane1.setSelectedIndex(2);
    }

    /**
     * 密码设置
     */
    public void showPassword() {
        jTabbedPane1.setSelectedIndex(3);
    }

    /**
     * Trap地址
     */
    public void showTrapAddress() {
        jTabbedPane1.setSelectedIndex(4);
    }

    /**
     * 退出系统
     */
    public void close() {
        // Goes through the overridden dispose below, so closing from the menu does the same
        // cleanup as closing the window.
        dispose();
    }

    /**
     * Also reached through DISPOSE_ON_CLOSE when the window is closed. The order is: reset the
     * model's status for every listed device, notify the UDP listener with CLOSE, clear the shared
     * instance, and only then release the Swing resources.
     */
    @Override
    public void dispose() {
        _snmpModel.initSnmpStatus(ipStrList);
        SNMPMainJFrame.sendUdp(MainUDPThread.CLOSE);
        snmpMainJFrame = null;
        super.dispose();
    }

    /**
     * Sends one command string over UDP to MainUDPThread.LOCK_PORT on Constants.LOCALIP and
     * disconnects. Any exception is swallowed, so a failed send is silent and does not stop a
     * close.
     */
    public static void sendUdp(String cmd) {
        try {
            UdpClient udp = new UdpClient(Constants.LOCALIP, 2000);
            udp.setPort("" + MainUDPThread.LOCK_PORT);
            udp.send(cmd);
            udp.disconnect();
        } catch (Exception e) {

        }
    }

    /**
     * Wraps the value in single quotes for a POSIX shell and turns each embedded quote into the
     * sequence quote, backslash, quote, quote. For example, ab'c becomes 'ab'\''c', which the
     * shell reads back as ab'c.
     */
    private static String shellQuote(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /**
     * 打开电子档
     *
     * @param url
     */
    private void openURL(String url) {
        // Checks for the .swf, .pdf and .doc files in that order and hands the first one that
        // exists to the Windows rundll32 URL handler. When none exists, only a console line is
        // printed, and exec failures are printed as stack traces.
        try {
            File swfFile = new File(url + ".swf");
            File pdfFile = new File(url + ".pdf");
            File docFile = new File(url + ".doc");
            if (swfFile.exists()) {
                Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + swfFile);
            } else if (pdfFile.exists()) {
                Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + pdfFile);
            } else if (docFile.exists()) {
                Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + docFile);
            } else {
                System.out.println("文件没找到！");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        // Creates every widget, sets the label keys and default states, wires the two combo-box
        // listeners, builds the list and table models, groups the radio buttons, adds the tabs and
        // installs the menu bar. Layout is done separately in showLayout and the other handlers in
        // processComponents.
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
        buttonGroup4 = new javax.swing.ButtonGroup();
        buttonGroup5 = new javax.swing.ButtonGroup();

        jPanel1 = new AAPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        // Columns cannot be dragged, so the view column indices 1 and 2 used by base_Apply's
        // setValueAt always mean address and description.
        jTable1.getTableHeader().setReorderingAllowed(false);
        allowrestart_ch = new AACheckbox();
        restart_bt = new AAButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        ipList = new javax.swing.JList();

        bt_scanSnmp = new AAButton();
        addIP_bt = new AAButton();
        delIP_bt = new AAButton();
        jSeparator2 = new javax.swing.JSeparator();

        jPanel2 = new AAPanel();

        jPanel7 = new AAPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        showMsg = new JTextPane();
        showMsg.setEditable(false);
        jTabbedPane1 = new AAJTabbedPane();
        jPanel8 = new AAPanel();
        jLabel19 = new AALabel();
        jLabel20 = new AALabel();
        base_IP = new AATextField();
        // The IP and MAC fields on the base-info tab are display only. They are filled from the
        // selected device, and base_Apply sends them back unchanged together with the edited
        // fields.
        base_IP.setEditable(false);
        base_Mac = new AATextField();
        base_Mac.setEditable(false);
        jLabel21 = new AALabel();
        statusLabelC = new AALabel();
        statusLabelV = new AALabel();
        jLabel22 = new AALabel();
        jLabel23 = new AALabel();
        base_Name = new AATextField();
        base_Address = new AATextField();
        base_Description = new AATextField();
        base_Apply = new AAButton();

        jPanel3 = new AAPanel();
        jLabel1 = new AALabel();
        macaddress_tf = new AATextField();
        // The MAC field, its checkbox and its apply button start disabled. The changeMac checkbox
        // unlocks the field and button, and the table click does not enable the checkbox.
        macaddress_tf.setEnabled(false);
        changeMac = new AACheckbox();
        changeMac.setEnabled(false);
        submitmac_bt = new AAButton();
        submitmac_bt.setEnabled(false);
        jSeparator1 = new javax.swing.JSeparator();
        radioButton_dhcp = new AAJRadioButton();
        radioButton_staticIP = new AAJRadioButton();
        jLabel2 = new AALabel();
        jLabel3 = new AALabel();
        jLabel4 = new AALabel();
        ip = new AATextField();
        mask = new AATextField();
        gateway = new AATextField();
        bt_ipSubmit = new AAButton();
        errorIpLabel = new AALabel();
        errorMaskLable = new AALabel();
        errorGatewayLable = new AALabel();

        jPanel4 = new AAPanel();
        jLabel8 = new AALabel();
        filepath = new AATextField();
        // The upgrade file path can only be set through the browse button, so the path text always
        // comes from the file chooser.
        filepath.setEditable(false);
        bt_ftpserverpath = new AAButton();
        jRadioButton3 = new AAJRadioButton();
        jRadioButton4 = new AAJRadioButton();
        jRadioButton5 = new AAJRadioButton();
        jProgressBar1 = new javax.swing.JProgressBar(0, 100);
        jProgressBar1.setStringPainted(true);// 显示进度值
        bt_onlineSetting_submit = new AAButton();
        bt_onlineSetting_cancel = new AAButton();

        passwordPanel = new AAPanel();
        systemMrgPanel = new AAPanel();
        versionSetPanel = new AAPanel();
        jLabel9 = new AALabel();
        jLabel10 = new AALabel();
        jLabel11 = new AALabel();
        versionLabel = new AALabel();
        encryptLabel = new AALabel();
        provingLabel = new AALabel();
        jPasswordField2 = new javax.swing.JPasswordField();
        jPasswordField3 = new javax.swing.JPasswordField();
        jPasswordField4 = new javax.swing.JPasswordField();
        versionComboBox = new AAComboBox();
        encryptComboBox = new AAComboBox();
        provingComboBox = new AAComboBox();
        jRadioButton6 = new AAJRadioButton();
        jRadioButton7 = new AAJRadioButton();
        jRadioButton10 = new AAJRadioButton();
        jRadioButton11 = new AAJRadioButton();
        pwd_submit_bt = new AAButton();
        version_submit_bt = new AAButton();
        jLabel12 = new AALabel();
        jLabel13 = new AALabel();
        jLabel14 = new AALabel();
        jLabel32 = new AALabel();
        jLabel33 = new AALabel();
        jLabel34 = new AALabel();

        jPanel6 = new AAPanel();
        jLabel15 = new AALabel();
        jLabel16 = new AALabel();
        trap_jTextField1 = new AATextField();
        trap_jTextField2 = new AATextField();

        // Both trap error labels and the trap-port error label start hidden in red; the focus and
        // apply handlers show or hide them.
        trap_error1 = new AALabel("label.errorip");
        trap_error2 = new AALabel("label.errorip");
        trap_error1.setVisible(false);
        trap_error2.setVisible(false);
        trap_error1.setForeground(Color.red);
        trap_error2.setForeground(Color.red);
        jRadioButton8 = new AAJRadioButton();
        jRadioButton9 = new AAJRadioButton();
        trap_jButton = new AAButton();

        jPanel9 = new AAPanel();
        jPanel10 = new AAPanel();
        trapport_jLabel1 = new AALabel("label.trapport1");
        trapport_jLabel2 = new AALabel("label.errorport");
        trapport_jLabel2.setForeground(Color.red);
        trapport_jLabel2.setVisible(false);
        trapport_button = new AAButton("label.apply");
        trapport_jTextField1 = new AATextField();
        // Index 0 of each box means off: V2, no encryption, no proving. setVersionInfo, clearValue
        // and the listeners below select entries by these indices, so the option order must not
        // change.
        versionComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"V2", "V3"}));
        encryptComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"None", "DES"}));
        provingComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"None", "MD5"}));

        // V2 (index 0) locks both security boxes and resets them to None. V3 unlocks encryption
        // but forces proving to index 1 (MD5) and keeps it locked, so the user never picks proving
        // directly.
        versionComboBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (versionComboBox.getSelectedIndex() == 0) {
                    encryptComboBox.setEnabled(false);
                    provingComboBox.setEnabled(false);
                    encryptComboBox.setSelectedIndex(0);
                    provingComboBox.setSelectedIndex(0);
                } else {
                    encryptComboBox.setEnabled(true);
                    provingComboBox.setEnabled(false);
                    provingComboBox.setSelectedIndex(1);
                }
            }
        });
        // With no encryption, proving is only locked and its selection is left alone. Any
        // encryption choice forces proving to MD5 and locks it.
        encryptComboBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (encryptComboBox.getSelectedIndex() == 0) {
                    provingComboBox.setEnabled(false);
                } else {
                    provingComboBox.setSelectedIndex(1);
                    provingComboBox.setEnabled(false);
                }
            }
        });
        ipListModel = new javax.swing.DefaultListModel();

        ipTableModel = new javax.swing.table.DefaultTableModel(tableData, tableTitle) {
            private static final long serialVersionUID = -1703165373402278997L;

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        };
        // Each group makes its options exclusive: DHCP or static IP; the three upgrade modes; and
        // target machine or all machines for the password, trap and version settings. clearValue
        // selects the defaults in each group.
        buttonGroup1.add(radioButton_dhcp);
        buttonGroup1.add(radioButton_staticIP);
        buttonGroup2.add(jRadioButton3);
        buttonGroup2.add(jRadioButton4);
        buttonGroup2.add(jRadioButton5);
        buttonGroup3.add(jRadioButton6);
        buttonGroup3.add(jRadioButton7);
        buttonGroup4.add(jRadioButton8);
        buttonGroup4.add(jRadioButton9);
        buttonGroup5.add(jRadioButton10);
        buttonGroup5.add(jRadioButton11);
        // Closing the window calls the overridden dispose, so the model reset and the UDP CLOSE
        // notice also happen on a window close.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jTable1.setModel(ipTableModel);
        jScrollPane1.setViewportView(jTable1);

        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jScrollPane2.setViewportView(ipList);
        /*IPList*/


        allowrestart_ch.setText("label.allowreset");
        statusLabelC.setText("SNMP status:");
        statusLabelV.setText("---");
        restart_bt.setText("label.reset");
        // Restart stays disabled until the allow-restart checkbox is ticked; its listener in
        // processComponents toggles the button.
        restart_bt.setEnabled(false);
        bt_scanSnmp.setText("label.scan");
        addIP_bt.setText("label.add");
        delIP_bt.setText("label.del");

        jPanel7.setBorder(new AATitleBorder("label.outputwindow"));

        jScrollPane3.setViewportView(showMsg);

        jLabel19.setText("label.ipaddress");
        jLabel20.setText("label.macaddress");
        jLabel21.setText("label.ipname");
        jLabel22.setText("label.address");
        jLabel23.setText("label.description");
        base_Apply.setText("label.apply");

        jLabel1.setText("label.macaddress");
        changeMac.setText("label.change");
        submitmac_bt.setText("label.apply");
        submitmac_bt.setEnabled(false);
        radioButton_dhcp.setText("label.obtainIpAddressesAutomatically");
        radioButton_staticIP.setText("label.usethisipaddress");
        jLabel2.setText("label.ipaddress");
        jLabel3.setText("label.mask");
        jLabel4.setText("label.gateway");
        bt_ipSubmit.setText("label.apply");
        errorIpLabel.setText("label.errorip");
        errorIpLabel.setVisible(false);
        errorIpLabel.setForeground(Color.red);
        errorMaskLable.setText("label.errormask");
        errorMaskLable.setVisible(false);
        errorMaskLable.setForeground(Color.red);
        errorGatewayLable.setText("label.errorgateway");
        errorGatewayLable.setVisible(false);
        errorGatewayLable.setForeground(Color.red);

        jLabel8.setText("label.targetfilepath");
        bt_ftpserverpath.setText("label.browse");
        jRadioButton3.setText("label.upgradetargetmachine");
        jRadioButton4.setText("label.upgradealltheunupgrademachine");
        jRadioButton5.setText("label.forceupgradeallthemachine");
        bt_onlineSetting_submit.setText("label.upgrade");
        bt_onlineSetting_cancel.setText("label.cancel");

        jLabel9.setText("label.oldpassword");
        jLabel10.setText("label.newpassword");
        jLabel11.setText("label.confirmpassword");

        versionLabel.setText("Version:");
        encryptLabel.setText("Encrypt:");
        provingLabel.setText("Proving:");

        jRadioButton6.setText("label.targetmachine");
        jRadioButton7.setText("label.allmachine");
        jRadioButton10.setText("label.targetmachine");
        jRadioButton11.setText("label.allmachine");
        pwd_submit_bt.setText("label.apply");
        version_submit_bt.setText("label.apply");
        jLabel15.setText("label.trapip1");
        jLabel16.setText("label.trapip2");
        jRadioButton8.setText("label.targetmachine");
        jRadioButton9.setText("label.allmachine");
        trap_jButton.setText("label.apply");

        // The order of these calls fixes the tab indices used by showBaseInfo through
        // showTrapAddress.
        jTabbedPane1.myAddTab("label.baseinfo", jPanel8);
        jTabbedPane1.myAddTab("label.ipsetting", jPanel3);
        jTabbedPane1.myAddTab("label.onlineupgrade", jPanel4);
        jTabbedPane1.myAddTab("System manager", systemMrgPanel);
        jTabbedPane1.myAddTab("label.trapaddress", jPanel6);

        // Installed last because the menu handlers reach fields such as jTabbedPane1 and
        // ipTableModel, which are created above.
        setJMenuBar(getMyMenuBar());
    }

    /**
     * Loads the scan-address list from the model, attaches every event handler, and finally calls
     * showLayout. It runs after _snmpModel exists, because several handlers and the initial list
     * and trap port come from the model.
     */
    private void processComponents() {
         /*IPList*/
        String[] ips = _snmpModel.getIPList();
        // Fills the list model with the model's current address entries before the list is shown.
        ipListModel.clear();
        for (int item = 0; item < ips.length; item++) {
            ipListModel.addElement(ips[item]);
        }
        ipList.setModel(ipListModel);
        // Adds a scan entry. The dialog's result is read from _ipString, blank input is dropped,
        // and the text must pass either the prefix check (checkIPSec) or the full-address check
        // (checkIP). After confirmation the model stores the entry, and the list is then reloaded
        // from the model whatever the answer was.
        addIP_bt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                // Cleared before the dialog opens, so an old value cannot be read back if the
                // dialog sets nothing.
                _ipString = "";
                MyDialog.showInputDialog();
                String str = _ipString;
                if (str == null || "".equals(str.trim())) {
                    return;
                }
                if (!VolUtil.checkIPSec(str) && !VolUtil.checkIP(str)) {
                    MyDialog.showMessageDialog("label.message8", "");
                    return;
                }
                int res = MyDialog.showConfirmDialog("label.message7");
                if (res == JOptionPane.YES_OPTION) {
                    try {
                        _snmpModel.addIP(str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String[] ips = _snmpModel.getIPList();
                ipListModel.clear();
                for (int item = 0; item < ips.length; item++) {
                    ipListModel.addElement(ips[item]);
                }
                ipList.setModel(ipListModel);
            }
        });

        // Deletes the selected scan entry after confirmation, then reloads the list from the model
        // and disables the delete button until the list is clicked again.
        delIP_bt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                if (ipList.getSelectedValue() == null) {
                    return;
                }
                int res = MyDialog.showConfirmDialog("label.message7");
                if (res == JOptionPane.YES_OPTION) {
                    String str = ipList.getSelectedValue().toString().trim();
                    //处理网段
                    if (str.indexOf("*") >= 0) {
                        // Prefix entries contain "*". Dropping the last two characters turns an
                        // entry ending in ".*" into the bare prefix, e.g. "a.b.c.*" becomes
                        // "a.b.c", which is the form passed to delIP.
                        str = str.substring(0, str.length() - 2);
                    }
                    try {
                        _snmpModel.delIP(str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String[] ips = _snmpModel.getIPList();
                    ipListModel.clear();
                    for (int item = 0; item < ips.length; item++) {
                        ipListModel.addElement(ips[item]);
                    }
                    ipList.setModel(ipListModel);
                    delIP_bt.setEnabled(false);
                }
            }
        });

        // Any click on the list enables delete, but only while the list itself is enabled, so
        // delete stays off during a scan.
        ipList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                if (SNMPMainJFrame.ipList.isEnabled()) {
                    delIP_bt.setEnabled(true);
                }
            }
        });

        // Rescans every address built from the scan list; see autoRun.
        bt_scanSnmp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autoRun(getAllIPList());
            }
        });

        // After confirmation, sends all five base-info fields to the model, then writes the new
        // address and description into columns 1 and 2 of the selected table row so the table
        // matches without a rescan.
        base_Apply.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                int result = MyDialog.showConfirmDialog("label.confirmreset");
                if (result == JOptionPane.YES_OPTION) {
                    SNMPInfo info = new SNMPInfo();
                    info.setMacAddress(base_Mac.getText().trim());
                    info.setIpAddress(base_IP.getText().trim());
                    info.setName(base_Name.getText().trim());
                    info.setAddress(base_Address.getText().trim());
                    info.setDescription(base_Description.getText().trim());

                    _snmpModel.updateSnmpInfo(info);

                    jTable1.setValueAt(info.getAddress(), jTable1.getSelectedRow(), 1);
                    jTable1.setValueAt(info.getDescription(), jTable1.getSelectedRow(), 2);
                }
            }
        });

        // Checks the IP field on focus loss with VolUtil.checkIP and MyConstants.checkIPS against
        // the model's address list. On failure it shows the red label and asks for focus back,
        // which keeps the user in the field until the value passes.
        ip.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                boolean success = VolUtil.checkIP(ip.getText().trim()) && MyConstants.checkIPS(ip.getText(), _snmpModel.getIPList());
                if (!success) {
                    errorIpLabel.setVisible(true);
                    ip.requestFocus(true);
                } else {
                    errorIpLabel.setVisible(false);
                }
            }
        });


        // The mask is validated with the same dotted-address check as the IP, with no list check;
        // a failure shows the label and pulls focus back.
        mask.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                boolean success = VolUtil.checkIP(mask.getText().trim());
                if (!success) {
                    errorMaskLable.setVisible(true);
                    mask.requestFocus(true);
                } else {
                    errorMaskLable.setVisible(false);
                }
            }
        });


        gateway.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                // An all-zero gateway is accepted with no further checks, and the error label is
                // left as it was.
                if ("0.0.0.0".equals(gateway.getText().trim())) {
                    return;
                }
                boolean success = VolUtil.checkIP(gateway.getText().trim()) && MyConstants.checkIPS(gateway.getText(), _snmpModel.getIPList());
                if (!success) {
                    errorGatewayLable.setVisible(true);
                    gateway.requestFocus(true);
                } else {
                    errorGatewayLable.setVisible(false);
                }
            }
        });
        // Submits the IP tab for the current device. All three fields must be non-blank even when
        // DHCP is chosen. The request is sent only if ipInfohavechange finds a difference from
        // oldIpInfo, and on success the new settings become the baseline and a full rescan starts,
        // because the device may now answer on another address.
        bt_ipSubmit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                System.out.println("ipSubmit点击。。。。");
                // Uses the deprecated Component.enable(boolean), which disables the version box
                // here.
                versionComboBox.enable(false);

                if ("".equalsIgnoreCase(ip.getText().trim()) || "".equalsIgnoreCase(mask.getText().trim()) || "".equalsIgnoreCase(gateway.getText().trim())) {
                    ShowMsgPane.showMsg(showMsg, "label.message9", true);
                    return;
                }

                IpInfo info = new IpInfo();
                info.setDhcp(radioButton_dhcp.isSelected());
                info.setIpAddress(ip.getText().trim());
                info.setMask(mask.getText().trim());
                info.setGateway(gateway.getText().trim());

                if (ipInfohavechange(info)) {
                    if (_snmpModel.submitIpInfo(info)) {
                        oldIpInfo = info;
                        autoRun(getAllIPList());
                    }
                }
            }
        });

        // Ticking the checkbox enables the restart button, and unticking disables it again.
        allowrestart_ch.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                if (allowrestart_ch.isSelected()) {
                    restart_bt.setEnabled(true);
                } else {
                    restart_bt.setEnabled(false);
                }
            }
        });
        // Restarts the current device after a confirmation that names its address. On success it
        // clears the form, removes the device from the table, locks every control when no devices
        // remain, and starts SearchAfterReset to look for the device again. Whatever the result,
        // restart is disabled and the checkbox unticked, so a second restart needs a new tick.
        restart_bt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                int result = MyDialog.showConfirmDialog("label.confirmreset@ " + _snmpModel.getLocalIP());
                if (result == JOptionPane.YES_OPTION) {
                    try {
                        if (_snmpModel.reset(_snmpModel.getLocalIP())) {
                            clearValue();
                            _snmpModel.removeTableip(_snmpModel.getLocalIP());
                            if (ipStrList.size() < 1) {
                                setEnabledAll(false);
                            }
                            SearchAfterReset searchafterreset = new SearchAfterReset(_snmpModel);
                            searchafterreset.start();
                        }
                        restart_bt.setEnabled(false);
                        allowrestart_ch.setSelected(false);
                        allowrestart_ch.setEnabled(true);
                    } catch (IOException e) {
                        // An IOException from the restart call is reported in the output pane as
                        // label.message11.
                        ShowMsgPane.showMsg(showMsg, "label.message11", true);
                    }
                }
            }
        });
        // The checkbox unlocks the MAC field and its apply button together, and unticking locks
        // both again.
        changeMac.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                if (changeMac.isSelected()) {
                    macaddress_tf.setEnabled(true);
                    submitmac_bt.setEnabled(true);
                } else {
                    macaddress_tf.setEnabled(false);
                    submitmac_bt.setEnabled(false);
                }
            }
        });
        // Changes the current device's MAC after confirmation. On success the model and the
        // base-info field take the new MAC, any password stored under the old MAC is moved to the
        // new one, and the device is reset. A successful reset clears the form, drops the device
        // from the table, locks the controls and starts a SearchIP over all scan addresses, seeded
        // with the model's tableList.
        submitmac_bt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
                int result = MyDialog.showConfirmDialog("label.message7@ " + _snmpModel.getLocalIP());
                if (result == JOptionPane.YES_OPTION) {
                    try {
                        // The old MAC is read before base_Mac is overwritten below. It is needed
                        // to update the model and to re-key any stored SNMP password.
                        String oldMacAddress = base_Mac.getText().trim();
                        String newMacAddress = macaddress_tf.getText().trim();
                        if (_snmpModel.changeMac(newMacAddress, _snmpModel.getLocalIP())) {
                            _snmpModel.updateMacAddress(oldMacAddress, macaddress_tf.getText().trim());
                            base_Mac.setText(macaddress_tf.getText().trim());
                            SNMPPwdDao snmpPwdDao = new SNMPPwdDao();
                            if (snmpPwdDao.existSNMPPwd(oldMacAddress)) {
                                snmpPwdDao.updateMacAddress(newMacAddress, oldMacAddress);
                            }
                            ShowMsgPane.showMsg(showMsg, "label.success", true);
                            if (_snmpModel.reset(_snmpModel.getLocalIP())) {
                                clearValue();
                                _snmpModel.removeTableip(_snmpModel.getLocalIP());
                                setEnabledAll(false);
                                // The true flag and the pre-seeded snmp list separate this search
                                // from the plain one in autoRun, which passes false and starts
                                // empty.
                                SearchIP search = new SearchIP(getAllIPList(), _snmpModel, true);
                                search.getSnmpList().addAll(_snmpModel.tableList);
                                search.start();
                            }
                        }
                    } catch (IOException e) {
                        ShowMsgPane.showMsg(showMsg, "label.message11", true);
                    }
                }
                // Runs whether the change succeeded, failed or was declined, so the MAC controls
                // always end up locked and unticked.
                macaddress_tf.setEnabled(false);
                changeMac.setSelected(false);
                submitmac_bt.setEnabled(false);
            }
        });
        // With DHCP the address fields are disabled; the static-IP button below enables them
        // again.
        radioButton_dhcp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                ip.setEnabled(false);
                gateway.setEnabled(false);
                mask.setEnabled(false);
            }
        });


        radioButton_staticIP.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                ip.setEnabled(true);
                gateway.setEnabled(true);
                mask.setEnabled(true);
            }
        }); /*Trap*/
        // Sends the two trap addresses either to the current device alone or, with the
        // all-machines button, to every device in ipStrList. An empty current address or an empty
        // device list ends the handler without sending.
        trap_jButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                System.out.println("trap...");
                List<String> ipList = new ArrayList<String>();
                if (jRadioButton8.isSelected()) {
                    if (_snmpModel.getLocalIP() == null || "".equals(_snmpModel.getLocalIP())) {
                        return;
                    }
                    ipList.add(_snmpModel.getLocalIP());
                } else {
                    ipList.addAll(ipStrList);
                }
                if (ipList == null || ipList.size() <= 0) {
                    return;
                }
                _snmpModel.setTrapIP(ipList, trap_jTextField1.getText().trim(), trap_jTextField2.getText().trim());
            }
        });


        // Trap fields are checked on focus loss. An invalid address shows the red label and pulls
        // focus back into the field.
        trap_jTextField1.addFocusListener(new FocusListener() {

            @Override
            public void focusLost(FocusEvent e) {
                boolean success = VolUtil.checkIP(trap_jTextField1.getText().trim());
                if (!success) {
                    trap_error1.setVisible(true);
                    trap_jTextField1.requestFocus(true);
                } else {
                    trap_error1.setVisible(false);
                }
            }

            @Override
            public void focusGained(FocusEvent e) {

            }
        });

        trap_jTextField2.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {


            }

            @Override
            public void focusLost(FocusEvent e) {
                boolean success = VolUtil.checkIP(trap_jTextField2.getText().trim());
                if (!success) {
                    trap_error2.setVisible(true);
                    trap_jTextField2.requestFocus(true);
                } else {
                    trap_error2.setVisible(false);
                }

            }
        });
        jPanel9.setBorder(new AATitleBorder("label.trapip"));
        jPanel10.setBorder(new AATitleBorder("label.trapport"));
        // Filled once at startup from the model's trap port; a table click then replaces it with
        // the selected device's port.
        trapport_jTextField1.setText(_snmpModel.getTrapPort());
        // Changes the trap port only when the text differs from oldIpInfo's port. A valid port is
        // sent to every device in ipStrList (when there is at least one), whichever device is
        // selected. An invalid port shows the error and keeps focus in the field, and an unchanged
        // port just hides the error.
        trapport_button.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent actionevent) {
                String newport = trapport_jTextField1.getText().trim();
                if (!newport.equals(oldIpInfo.getTrapport())) {
                    if (SnmpModel.isPort(newport)) {
                        List<String> ipList = new ArrayList<String>();
                        ipList.addAll(ipStrList);
                        if (ipList.size() > 0) {
                            _snmpModel.setTrapPort(ipList, newport);
                        }
                        trapport_jLabel2.setVisible(false);
                    } else {
                        trapport_jLabel2.setVisible(true);
                        trapport_jTextField1.requestFocus(true);
                    }
                } else {
                    trapport_jLabel2.setVisible(false);
                }
            }
        });
        // Lets the user pick the upgrade file. On approval the full path goes to the read-only
        // path field and the chooser's display name goes to _filename.
        bt_ftpserverpath.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                int result = showFileDialog();
                if (result == JFileChooser.APPROVE_OPTION) {
                    String filepathStr = fDialog.getSelectedFile().getPath();
                    filepath.setText(filepathStr);
                    _filename = fDialog.getName(fDialog.getSelectedFile());
                }
            }
        });

        // Starts a firmware upgrade after an empty-path check and confirmation. Target mode sends
        // the current device alone and locks the whole window, including scan, with cancel off.
        // The other modes send ipStrList with cancel enabled. In both cases the submit button and
        // progress bar are handed to UpgradeFile, which runs as its own thread.
        bt_onlineSetting_submit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                String path = filepath.getText().trim();

                if ("".equalsIgnoreCase(path)) {
                    MyDialog.showMessageDialog("label.message2", "");
                    return;
                }
                int res = MyDialog.showConfirmDialog("label.message10");
                if (res == JOptionPane.YES_OPTION) {
                    UpgradeFile file = null;
                    // Reset before either branch, so a new run starts from 0 instead of the last
                    // run's value.
                    jProgressBar1.setValue(0);
                    if (jRadioButton3.isSelected()) {
                        bt_onlineSetting_cancel.setEnabled(false);
                        // Cancel is already disabled at this point, so an empty current address
                        // returns with the window unlocked and nothing started.
                        if (_snmpModel.getLocalIP() == null || "".equals(_snmpModel.getLocalIP())) {
                            return;
                        }
                        List<String> list = new ArrayList<String>();
                        list.add(_snmpModel.getLocalIP());
                        file = new UpgradeFile(_snmpModel.getLocalIP(), list, path, _filename, false, true, showMsg, _snmpModel, bt_onlineSetting_submit, jProgressBar1);
                        file.start();
                        bt_onlineSetting_submit.setEnabled(false);
                        setEnabledAll(false);
                        bt_scanSnmp.setEnabled(false);
                    } else {
                        bt_onlineSetting_cancel.setEnabled(true);
                        // The fourth argument is true only when the force-all mode (jRadioButton5)
                        // is chosen, and false for the upgrade-the-rest mode (jRadioButton4).
                        file = new UpgradeFile(ipStrList, path, _filename, !jRadioButton4.isSelected(), false, showMsg, _snmpModel, bt_onlineSetting_submit, jProgressBar1);
                        file.start();
                        bt_onlineSetting_submit.setEnabled(false);
                    }
                }
            }
        });
        // Cancellation is only signalled: the static flag is set, a message is shown and the
        // button disabled; the running UpgradeFile reads the flag itself.
        bt_onlineSetting_cancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                int res = MyDialog.showConfirmDialog("label.message3");

                if (res == JOptionPane.YES_OPTION) {
                    UpgradeFile._isCancel = true;
                    ShowMsgPane.showMsg(showMsg, "label.message22", true);
                    bt_onlineSetting_cancel.setEnabled(false);
                }
            }
        });
        versionSetPanel.setBorder(new AATitleBorder("Version setting"));
        // Applies the SNMP version setting to the current device or to every listed device. V3
        // sends the encrypt and proving flags as "e p", each 0 for None and 1 otherwise; V2 sends
        // "disable". For example, DES with MD5 gives "1 1". Each device's outcome is written to
        // the output pane as "[address:]" followed by a label key.
        version_submit_bt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {

                int result = MyDialog.showConfirmDialog("label.confirmreset@ " + _snmpModel.getLocalIP());
                if (result == JOptionPane.YES_OPTION) {
                    String versionStr = versionComboBox.getSelectedItem().toString().trim();
                    String encryptStr = encryptComboBox.getSelectedItem().toString().trim();
                    String provingStr = provingComboBox.getSelectedItem().toString().trim();
                    // Maps the combo text to the device flags; any choice other than None counts
                    // as 1.
                    if (encryptStr.equalsIgnoreCase("None")) {
                        encryptStr = "0";
                    } else {
                        encryptStr = "1";
                    }
                    if (provingStr.equalsIgnoreCase("None")) {
                        provingStr = "0";
                    } else {
                        provingStr = "1";
                    }
                    if (jRadioButton10.isSelected()) {
                        if (_snmpModel.getLocalIP() == null || "".equals(_snmpModel.getLocalIP())) {
                            return;
                        }
                        try {
                            if (versionStr.equalsIgnoreCase("V3")) {
                                if (_snmpModel.setUseSNMPV3(_snmpModel.getLocalIP(), encryptStr + " " + provingStr)) {
                                    ShowMsgPane.showMsg(showMsg, "[" + _snmpModel.getLocalIP() + ":]" + "label.success", true);
                                } else {
                                    ShowMsgPane.showMsg(showMsg, "[" + _snmpModel.getLocalIP() + ":]" + "label.failure", true);
                                }
                            } else {
                                if (_snmpModel.setUseSNMPV3(_snmpModel.getLocalIP(), "disable")) {
                                    ShowMsgPane.showMsg(showMsg, "[" + _snmpModel.getLocalIP() + ":]" + "label.success", true);
                                } else {
                                    ShowMsgPane.showMsg(showMsg, "[" + _snmpModel.getLocalIP() + ":]" + "label.failure", true);
                                }
                            }
                        } catch (IOException ex) {
                            ShowMsgPane.showMsg(showMsg, "[" + _snmpModel.getLocalIP() + ":]" + "label.message11", true);
                        }

                    } else if (jRadioButton11.isSelected()) {
                        // All-machines mode goes through each address in ipStrList, and an
                        // IOException for one device is reported without stopping the rest.
                        for (int item = 0; item < ipStrList.size(); item++) {
                            String ip = ipStrList.get(item).trim();
                            try {
                                if (versionStr.equalsIgnoreCase("V3")) {
                                    if (_snmpModel.setUseSNMPV3(ip, encryptStr + " " + provingStr)) {
                                        ShowMsgPane.showMsg(showMsg, "[" + ip + ":]" + "label.success", true);
                                    } else {
                                        ShowMsgPane.showMsg(showMsg, "[" + ip + ":]" + "label.failure", true);
                                    }
                                } else {
                                    if (_snmpModel.setUseSNMPV3(ip, "disable")) {
                                        ShowMsgPane.showMsg(showMsg, "[" + ip + ":]" + "label.success", true);
                                    } else {
                                        ShowMsgPane.showMsg(showMsg, "[" + ip + ":]" + "label.failure", true);
                                    }
                                }
                            } catch (IOException ex) {
                                ShowMsgPane.showMsg(showMsg, "[" + ip + ":]" + "label.message11", true);
                            }
                        }
                    } else {
                        // Reached only when neither target button is selected; nothing is sent.
                        return;
                    }
                }
            }
        });
        passwordPanel.setBorder(new AATitleBorder("label.password"));
        // Changes the password for the current device or for every listed device. An old password
        // is accepted when either SearchAction.checkPassword or SendSSHCommand.isNewSnmpVersion
        // accepts it. The new password is then sent both through the SNMP action and as an SSH
        // passwd command, and a device counts as done if either route succeeds.
        pwd_submit_bt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Both passwords are read before any validation; the confirm field is read only in
                // the target branch.
                String oldpassword = new String(jPasswordField2.getPassword());
                String newpassword = new String(jPasswordField3.getPassword());
                if (jRadioButton6.isSelected()) {
                    if (_snmpModel.getLocalIP() == null || "".equals(_snmpModel.getLocalIP())) {
                        return;
                    }
                    SearchAction action = new SearchAction(_snmpModel.getLocalIP());
                    action.setShowMsg(showMsg);
                    try {
                        // 判断表单数据的完整性
                        if (SnmpModel.checkPasswordData(jPasswordField2, jPasswordField3, jPasswordField4)) {
                            // The two accepted routes are checked in order, so the SSH check runs
                            // only when the SNMP check rejects the old password.
                            if (action.checkPassword(oldpassword) || SendSSHCommand.isNewSnmpVersion(_snmpModel.getLocalIP(), oldpassword)) {
                                String confirmpassword = new String(jPasswordField4.getPassword());
                                if (newpassword.equals(confirmpassword)) {
                                    int ifyes = MyDialog.showConfirmDialog("label.message4@ " + _snmpModel.getLocalIP());
                                    if (ifyes == JOptionPane.YES_OPTION) {
                                        // The quoted password keeps shell characters literal
                                        // inside the command below.
                                        String quotedPassword = shellQuote(newpassword);
                                        // passwd asks for the new password twice, so it is echoed
                                        // twice with a one-second pause between, and the output of
                                        // the subshell is piped to passwd for root.
                                        String command = "(echo " + quotedPassword + "; sleep 1; echo " + quotedPassword + ") | passwd root";
                                        String ip = _snmpModel.getLocalIP();
                                        // Both changes are called before their results are
                                        // combined, so the device gets the SNMP route and the SSH
                                        // route even when the first succeeds.
                                        boolean oldSnmp = action.changePassword(_snmpModel.getLocalIP(), oldpassword, newpassword);
                                        boolean newSnmp = SendSSHCommand.changePassword(ip, oldpassword, command);
                                        if (oldSnmp || newSnmp) {
                                            ShowMsgPane.showMsg(showMsg, "[" + _snmpModel.getLocalIP() + ":]" + "label.success", true);
                                            jPasswordField2.setText("");
                                            jPasswordField3.setText("");
                                            jPasswordField4.setText("");
                                        } else {
                                            ShowMsgPane.showMsg(showMsg, "[" + _snmpModel.getLocalIP() + ":]" + "label.failure", true);
                                        }
                                    }
                                }
                            } else {
                                // A rejected old password reports label.message12 and moves focus
                                // to the old-password field.
                                ShowMsgPane.showMsg(showMsg, "[" + _snmpModel.getLocalIP() + ":]" + "label.message12", true);
                                jPasswordField2.requestFocus();
                            }

                        }
                    } catch (IOException e) {
                        ShowMsgPane.showMsg(showMsg, "[" + _snmpModel.getLocalIP() + ":]" + "label.message11", true);
                    }
                } else if (jRadioButton7.isSelected()) {
                    // The fields are validated once for the whole loop. Each device then checks
                    // the old password and asks its own confirmation, so the user may skip single
                    // devices.
                    if (SnmpModel.checkPasswordData(jPasswordField2, jPasswordField3, jPasswordField4)) {
                        for (int item = 0; item < ipStrList.size(); item++) {
                            String ip = ipStrList.get(item).trim();
                            SearchAction action = new SearchAction(ip);
                            try {
                                if (action.checkPassword(oldpassword) || SendSSHCommand.isNewSnmpVersion(ip, oldpassword)) {
                                    int ifyes = MyDialog.showConfirmDialog("label.message4@ " + ip);
                                    if (ifyes == JOptionPane.YES_OPTION) {
                                        String quotedPassword = shellQuote(newpassword);
                                        String command = "(echo " + quotedPassword + "; sleep 1; echo " + quotedPassword + ") | passwd root";
                                        boolean oldSnmp = action.changePassword(ip, oldpassword, newpassword);
                                        boolean newSnmp = SendSSHCommand.changePassword(ip, oldpassword, command);
                                        if (oldSnmp || newSnmp) {
                                            ShowMsgPane.showMsg(showMsg, "[" + ip + ":]" + "label.success", true);
                                        } else {
                                            ShowMsgPane.showMsg(showMsg, "[" + ip + ":]" + "label.failure", true);
                                        }
                                    }
                                } else {
                                    ShowMsgPane.showMsg(showMsg, "[" + ip + ":]" + "label.message12", true);
                                }
                            } catch (IOException e) {
                                ShowMsgPane.showMsg(showMsg, "[" + ip + ":]" + "label.message11", true);
                            }
                        }
                        // After the loop the fields are cleared whatever each device's result was.
                        jPasswordField2.setText("");
                        jPasswordField3.setText("");
                        jPasswordField4.setText("");
                        return;
                    }

                } else {
                    return;
                }
            }
        });

        // Loads the clicked device into every tab. The row index maps to ipStrList, and setLocalIP
        // makes that address the current device for all per-device handlers. A single click then
        // reads IpInfo with initOne and SNMPInfo by MAC, fills the fields, stores oldIpInfo,
        // queries version and status, and unlocks the controls.
        jTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                System.out.println("jTable1  点击了");
                versionComboBox.setEnabled(false);
                // Returns while an upgrade runs, before the current device is changed, so an
                // upgrade keeps its target.
                if (IS_UPGRADING) {
                    return;
                }
                int index = jTable1.rowAtPoint(evt.getPoint());
                String itemString = ipStrList.get(index);
                // The current device is set for every click count, but the fields below are
                // refreshed only on the first click.
                _snmpModel.setLocalIP(itemString);
                if (evt.getClickCount() == 1) {
                    try {
                        // The table is disabled while the device data is fetched and filled in. It
                        // is enabled again at the end of the try block, or when the fetch fails.
                        jTable1.setEnabled(false);
                        // IpInfo supplies the network, MAC and trap values; the MAC is then the
                        // key for the model's stored SNMPInfo (name, address, description).
                        IpInfo info = _snmpModel.initOne();
                        SNMPInfo snmpInfo = _snmpModel.getSnmpInfo(info.getMacAddress());
                        macaddress_tf.setText(info.getMacAddress());
                        radioButton_dhcp.setSelected(info.isDhcp());
                        radioButton_staticIP.setSelected(!info.isDhcp());
                        ip.setText(info.getIpAddress());
                        mask.setText(info.getMask());
                        gateway.setText(info.getGateway());

                        trap_jTextField1.setText(info.getTrapip1());
                        trap_jTextField2.setText(info.getTrapip2());

                        trapport_jTextField1.setText(info.getTrapport());
                        System.out.println("trap1 ==" + info.getTrapip1());
                        System.out.println("trap2 ==" + info.getTrapip2());
                        System.out.println("trap3 ==" + info.getTrapport());

                        base_IP.setText(info.getIpAddress());
                        base_Mac.setText(info.getMacAddress());

                        base_Name.setText(snmpInfo.getName());
                        base_Address.setText(snmpInfo.getAddress());
                        base_Description.setText(snmpInfo.getDescription());

                        // Saved as the baseline for ipInfohavechange and the trap-port check, so
                        // later edits are compared with what the device reported.
                        oldIpInfo = info;
                        setVersionInfo();
                        setStatus();
                        // setEnabledAll turns on nearly every control, so the lines below lock
                        // again what the loaded state does not allow: the security boxes under V2,
                        // proving in all cases, and the address fields under DHCP.
                        setEnabledAll(true);

                        if (versionComboBox.getSelectedIndex() == 0) {
                            encryptComboBox.setEnabled(false);
                            provingComboBox.setEnabled(false);
                        } else {
                            encryptComboBox.setEnabled(true);
                            provingComboBox.setEnabled(false);
                        }

                        allowrestart_ch.setEnabled(true);

                        if (radioButton_dhcp.isSelected()) {
                            ip.setEnabled(false);
                            mask.setEnabled(false);
                            gateway.setEnabled(false);
                        } else {
                            ip.setEnabled(true);
                            mask.setEnabled(true);
                            gateway.setEnabled(true);
                        }
                        jTable1.setEnabled(true);
                    } catch (Exception e) {
                        // Any exception during the load is reported as label.message11, and the
                        // table is enabled again so another row can be tried.
                        ShowMsgPane.showMsg(showMsg, "label.message11", true);
                        jTable1.setEnabled(true);
                    }
                }
            }
        });

        // Target mode allows submit with cancel off, matching the submit handler, which keeps
        // cancel off for a single device.
        jRadioButton3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent arg0) {
                if (jRadioButton3.isSelected()) {
                    bt_onlineSetting_submit.setEnabled(true);
                    bt_onlineSetting_cancel.setEnabled(false);
                }
            }
        });

        // Both all-devices modes allow submit and cancel.
        jRadioButton4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent arg0) {
                if (jRadioButton4.isSelected()) {
                    bt_onlineSetting_submit.setEnabled(true);
                    bt_onlineSetting_cancel.setEnabled(true);
                }
            }
        });

        jRadioButton5.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent arg0) {
                if (jRadioButton5.isSelected()) {
                    bt_onlineSetting_submit.setEnabled(true);
                    bt_onlineSetting_cancel.setEnabled(true);
                }
            }
        });

        // Selecting all machines enables the three password fields and the scan button.
        jRadioButton7.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent arg0) {
                if (jRadioButton7.isSelected()) {
                    jPasswordField2.setEnabled(true);
                    jPasswordField3.setEnabled(true);
                    jPasswordField4.setEnabled(true);
                    bt_scanSnmp.setEnabled(true);
                }
            }
        });

        // Selecting all machines enables the trap address fields and their apply button.
        jRadioButton9.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent arg0) {
                if (jRadioButton9.isSelected()) {
                    trap_jTextField1.setEnabled(true);
                    trap_jTextField2.setEnabled(true);
                    trap_jButton.setEnabled(true);
                }
            }
        });
        // Layout is built last, after every component exists and has its text.
        showLayout();
    }

    /**
     * Builds a GroupLayout for each panel and finally for the content pane, then packs the frame.
     * The left panel holds the device table, the status and restart row, a separator, and the scan
     * list with its three buttons. The right panel stacks the tab pane over the output window.
     * System manager puts the version and password panels side by side, and the trap tab does the
     * same with the trap address and trap port panels.
     */
    private void showLayout() {
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The table is fixed at a preferred width of 433. The list at 175 wide is indented by 64,
        // with the scan, add and delete buttons sharing one width beside it.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addGap(80, 80, 80).addComponent(statusLabelC).addGap(15, 15, 15).addComponent(statusLabelV).addGap(35, 35, 35).addComponent(allowrestart_ch).addGap(15, 15, 15).addComponent(restart_bt)).addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(jSeparator2, GroupLayout.DEFAULT_SIZE, 433, Short.MAX_VALUE)).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 433, GroupLayout.PREFERRED_SIZE)).addGroup(jPanel1Layout.createSequentialGroup().addGap(64, 64, 64).addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(bt_scanSnmp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(addIP_bt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(delIP_bt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))).addContainerGap()));


        // Top to bottom: the table at height 234, the status row, a 10-pixel separator, then the
        // list beside the three buttons.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(restart_bt).addComponent(allowrestart_ch).addComponent(statusLabelV).addComponent(statusLabelC)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addGap(4, 4, 4).addComponent(bt_scanSnmp).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(addIP_bt).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(delIP_bt)).addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(20, Short.MAX_VALUE)));

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        // Labels are right-aligned in one column, and the five fields share one column at least
        // 124 wide, with Apply under it.
        jPanel8Layout.setHorizontalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel8Layout.createSequentialGroup().addGap(23, 23, 23).addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(base_Apply).addGroup(jPanel8Layout.createSequentialGroup().addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel23).addComponent(jLabel22).addComponent(jLabel21).addComponent(jLabel20).addComponent(jLabel19)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(base_IP, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE).addComponent(base_Mac).addComponent(base_Name).addComponent(base_Address).addComponent(base_Description)))).addContainerGap(264, Short.MAX_VALUE)));

        jPanel8Layout.setVerticalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel8Layout.createSequentialGroup().addGap(18, 18, 18).addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel19).addComponent(base_IP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(base_Mac, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel20)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(base_Name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel21)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(base_Address, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel22)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel8Layout.createSequentialGroup().addComponent(base_Description, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(base_Apply)).addComponent(jLabel23)).addContainerGap(71, Short.MAX_VALUE)));

        /*IP*/
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);

        // The MAC row sits above a separator; below are the DHCP and static buttons and the
        // labelled address fields, with their red error labels in a column to the right.
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addGap(46, 46, 46).addComponent(jLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(macaddress_tf, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(changeMac).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(submitmac_bt)).addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 437, Short.MAX_VALUE)).addGroup(jPanel3Layout.createSequentialGroup().addGap(91, 91, 91).addGroup(jPanel3Layout.createParallelGroup().addComponent(radioButton_staticIP).addComponent(radioButton_dhcp))).addGroup(jPanel3Layout.createSequentialGroup().addGap(37, 37, 37).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addGroup(jPanel3Layout.createSequentialGroup()).addComponent(bt_ipSubmit, GroupLayout.Alignment.TRAILING).addGroup(jPanel3Layout.createSequentialGroup().addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel2).addComponent(jLabel3).addComponent(jLabel4)).addGap(18, 18, 18).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(ip, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE).addComponent(mask).addComponent(gateway)))).addGap(18, 18, 18).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(errorGatewayLable).addComponent(errorMaskLable).addComponent(errorIpLabel)))).addContainerGap()));

        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel1).addComponent(macaddress_tf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(changeMac).addComponent(submitmac_bt)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(radioButton_dhcp).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(radioButton_staticIP).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(ip, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel2).addComponent(errorIpLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(mask, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(errorMaskLable)).addComponent(jLabel3)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(gateway, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(errorGatewayLable)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(bt_ipSubmit)).addComponent(jLabel4)).addContainerGap(28, Short.MAX_VALUE)));

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);

        // The path field (at least 274 wide) and the progress bar share one column next to the
        // browse button; the three mode buttons and the submit and cancel pair line up under them.
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel4Layout.createSequentialGroup().addGap(18, 18, 18).addComponent(jLabel8).addGap(18, 18, 18).addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel4Layout.createSequentialGroup().addComponent(bt_onlineSetting_submit).addGap(18, 18, 18).addComponent(bt_onlineSetting_cancel)).addComponent(jRadioButton5).addComponent(jRadioButton4).addComponent(jRadioButton3).addGroup(jPanel4Layout.createSequentialGroup().addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(jProgressBar1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(filepath, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(bt_ftpserverpath))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel4Layout.createSequentialGroup().addGap(19, 19, 19).addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel8).addComponent(filepath, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(bt_ftpserverpath)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jRadioButton3).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jRadioButton4).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jRadioButton5).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(bt_onlineSetting_submit).addComponent(bt_onlineSetting_cancel)).addContainerGap(65, Short.MAX_VALUE)));

        GroupLayout versionSetPanelLayout = new GroupLayout(versionSetPanel);
        versionSetPanel.setLayout(versionSetPanelLayout);

        // Same pattern as the password panel: labels, then a column with the three boxes, the two
        // target buttons and Apply; jLabel32 to jLabel34 sit beside the boxes.
        versionSetPanelLayout.setHorizontalGroup(
                versionSetPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(versionSetPanelLayout.createSequentialGroup().addGap(10, 10, 10).addGroup(versionSetPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(versionLabel).addComponent(encryptLabel).addComponent(provingLabel)).addGap(10, 10, 10).addGroup(versionSetPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jRadioButton11).addGroup(versionSetPanelLayout.createSequentialGroup().addGroup(versionSetPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(provingComboBox).addComponent(encryptComboBox).addComponent(versionComboBox, GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE).addComponent(jRadioButton10).addComponent(version_submit_bt, GroupLayout.Alignment.TRAILING)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(versionSetPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel32).addComponent(jLabel33).addComponent(jLabel34)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addGap(10, 10, 10)));

        versionSetPanelLayout.setVerticalGroup(
                versionSetPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(versionSetPanelLayout.createSequentialGroup().addGap(31, 31, 31).addGroup(versionSetPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(versionLabel).addComponent(versionComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel32)).addGap(10, 10, 10).addGroup(versionSetPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(encryptLabel).addComponent(encryptComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel33)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(versionSetPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(provingLabel).addComponent(provingComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel34)).addGap(9, 9, 9).addComponent(jRadioButton10).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jRadioButton11).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(version_submit_bt).addContainerGap(51, Short.MAX_VALUE)));

        GroupLayout passwordPanelLayout = new GroupLayout(passwordPanel);
        passwordPanel.setLayout(passwordPanelLayout);

        passwordPanelLayout.setHorizontalGroup(
                passwordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(passwordPanelLayout.createSequentialGroup().addGap(10, 10, 10).addGroup(passwordPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel11).addComponent(jLabel10).addComponent(jLabel9)).addGap(10, 10, 10).addGroup(passwordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jRadioButton7).addGroup(passwordPanelLayout.createSequentialGroup().addGroup(passwordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(jPasswordField4).addComponent(jPasswordField3).addComponent(jPasswordField2, GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE).addComponent(jRadioButton6).addComponent(pwd_submit_bt, GroupLayout.Alignment.TRAILING)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(passwordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel12).addComponent(jLabel13).addComponent(jLabel14)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addGap(10, 10, 10)));

        passwordPanelLayout.setVerticalGroup(
                passwordPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(passwordPanelLayout.createSequentialGroup().addGap(31, 31, 31).addGroup(passwordPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel9).addComponent(jPasswordField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel12)).addGap(10, 10, 10).addGroup(passwordPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel10).addComponent(jPasswordField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel13)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(passwordPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel11).addComponent(jPasswordField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel14)).addGap(9, 9, 9).addComponent(jRadioButton6).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jRadioButton7).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(pwd_submit_bt).addContainerGap(51, Short.MAX_VALUE)));

        GroupLayout systemMrgPanelLayout = new GroupLayout(systemMrgPanel);
        systemMrgPanel.setLayout(systemMrgPanelLayout);

        // Version and password panels share the width equally and grow together.
        systemMrgPanelLayout.setHorizontalGroup(
                systemMrgPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(systemMrgPanelLayout.createSequentialGroup().addContainerGap().addComponent(versionSetPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(passwordPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));

        systemMrgPanelLayout.setVerticalGroup(
                systemMrgPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(systemMrgPanelLayout.createSequentialGroup().addContainerGap().addGroup(systemMrgPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(passwordPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(versionSetPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));



        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        // Trap labels on the left; fields, target buttons and Apply in the middle; error labels to
        // the right of their fields.
        jPanel9Layout.setHorizontalGroup(
                jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel9Layout.createSequentialGroup()
                                .addGap(25, 25, 25)
                                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel15)
                                        .addComponent(jLabel16))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jRadioButton9)
                                        .addComponent(jRadioButton8)
                                        .addGroup(jPanel9Layout.createSequentialGroup()
                                                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(trap_jTextField2)
                                                        .addComponent(trap_jTextField1, GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE)
                                                        .addComponent(trap_jButton, GroupLayout.Alignment.TRAILING))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(trap_error2)
                                                        .addComponent(trap_error1))))
                                .addContainerGap(31, Short.MAX_VALUE))
        );
        jPanel9Layout.setVerticalGroup(
                jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel9Layout.createSequentialGroup()
                                .addGap(19, 19, 19)
                                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel15)
                                        .addComponent(trap_error1)
                                        .addComponent(trap_jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(8, 8, 8)
                                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(trap_jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(trap_error2)
                                        .addComponent(jLabel16))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jRadioButton8)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jRadioButton9)
                                .addGap(18, 18, 18)
                                .addComponent(trap_jButton)
                                .addContainerGap(42, Short.MAX_VALUE))
        );

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        // The port field is 130 wide, with the error label and Apply under it aligned to the
        // right.
        jPanel10Layout.setHorizontalGroup(
                jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel10Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(trapport_jLabel1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel10Layout.createSequentialGroup()
                                                .addComponent(trapport_jLabel2)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(trapport_button))
                                        .addComponent(trapport_jTextField1, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(78, Short.MAX_VALUE))
        );
        jPanel10Layout.setVerticalGroup(
                jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel10Layout.createSequentialGroup()
                                .addGap(21, 21, 21)
                                .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(trapport_jLabel1)
                                        .addComponent(trapport_jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(20, 20, 20)
                                .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(trapport_button)
                                        .addComponent(trapport_jLabel2))
                                .addContainerGap(121, Short.MAX_VALUE))
        );
        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        // Trap address and trap port panels sit side by side and stretch to fill the tab.
        jPanel6Layout.setHorizontalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel6Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel6Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jPanel10, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jPanel9, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The tab pane is at least 462 wide, and the output panel spans the full width beneath it.
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup().addContainerGap().addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 462, Short.MAX_VALUE).addContainerGap()).addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        // The tabs keep a preferred height of 290, and the output panel takes the rest, at least
        // 240.
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 290, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The device panel keeps its preferred width, and the right panel takes the remaining
        // width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(18, 18, 18)));

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE));

        jPanel7Layout.setVerticalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel7Layout.createSequentialGroup().addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE).addContainerGap()));

        // Sizes the frame from the preferred sizes; runSNMPService later sets an explicit size of
        // 1120 by 635.
        pack();
    }

    /**
     * Normal entry: gets the shared frame and starts the service, which shows it, runs the first
     * scan and starts the UDP listener.
     */
    public static void main(String[] args) {
        SNMPMainJFrame frame = SNMPMainJFrame.getNewInstants();
        frame.runSNMPService();
    }

    /**
     * 启动线程，执行扫描指令，初始化socket监听线程
     */
    public void runSNMPService() {
        // MainUDPThread is constructed before anything is shown, so if the constructor throws, the
        // catch below runs with the window still hidden. Once shown, the first scan covers every
        // listed address, and only then is the listener given the frame and started on its own
        // thread.
        try {
            //启动创建主socket监听
            MainUDPThread mainthread = new MainUDPThread();
            setTitle("SNMP Manager");
            setIconImage(Constants.SNMPIMG);
            setSize(1120, 635);
            //居中显示
            setLocationRelativeTo(null);
            setVisible(true);
            autoRun(getAllIPList());
            mainthread.setMainFrame(snmpMainJFrame);
            Thread thread = new Thread(mainthread);
            thread.start();
        } catch (Exception e) {
            //通知主socket
            sendUdp(MainUDPThread.ACTIVE);
            // A second, unshown frame goes without the CLOSE of dispose, so the first keeps its
            // listener; a second SNMPMainJFrame.main then ends by itself.
            if (!isVisible()) {
                snmpMainJFrame = null;
                super.dispose();
            }
        }
    }

    /**
     * Clears every row and ipStrList by passing an empty list to setTableData.
     */
    public void clearTable() {
        List<SNMPInfo> list = new ArrayList<SNMPInfo>();
        setTableData(list);
    }

    /**
     * Turns the scan list into concrete addresses. An entry with four or more dot-separated parts
     * is kept as is; any other entry is a prefix expanded to .1 through .255. For example, "a.b.c"
     * yields "a.b.c.1" up to "a.b.c.255", 255 entries, while "0" as the last part is never
     * produced.
     */
    public List<String> getAllIPList() {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < ipListModel.toArray().length; i++) {
            String ip = ipListModel.toArray()[i].toString();
            String[] oldipStr = ip.split("\\.");
            if (oldipStr.length > 3) {
                list.add(ip);
            } else {
                //处理网段
                for (int item = 1; item <= 255; item++) {
                    list.add(ip + "." + item);
                }
            }
        }
        return list;
    }

    /**
     * Starts a fresh scan: empties the table and form, locks the controls, and runs SearchIP over
     * the given addresses on its own thread. afterScanSetEnable unlocks only the list, table, add
     * and scan controls.
     */
    public void autoRun(List<String> ipList) {
        clearTable();
        clearValue();
        setEnabledAll(false);
        SearchIP search = new SearchIP(ipList, _snmpModel, false);
        search.start();
    }

    /**
     * Shows the device's status text, or "---" when the query returns null or empty or throws an
     * IOException.
     */
    public void setStatus() {
        SearchAction action = new SearchAction(_snmpModel.getLocalIP());
        action.setShowMsg(showMsg);
        try {
            String re = action.getStatus(_snmpModel.getLocalIP());
            if (re == null || "".equals(re))
                statusLabelV.setText("---");
            else
                statusLabelV.setText(re);
        } catch (IOException e) {
            statusLabelV.setText("---");
        }
    }

    /**
     * Sets the three boxes from the device's V3 setting. "disable" and "Illegal command" mean V2
     * with None for both. Any other reply selects V3 and is split on spaces: a first token of "0"
     * selects no encryption, anything else DES. Proving is set to index 1 in both cases of the
     * second token. An IOException falls back to V2 and None.
     */
    public void setVersionInfo() {
        SearchAction action = new SearchAction(_snmpModel.getLocalIP());
        action.setShowMsg(showMsg);
        try {
            String re = action.getUseSNMPV3();
            if (re.equalsIgnoreCase("disable") || re.equalsIgnoreCase("Illegal command")) {
                versionComboBox.setSelectedIndex(0);
                encryptComboBox.setSelectedIndex(0);
                provingComboBox.setSelectedIndex(0);
            } else {
                versionComboBox.setSelectedIndex(1);
                String[] re2 = re.split(" ");
                if (re2[0].equalsIgnoreCase("0")) {
                    encryptComboBox.setSelectedIndex(0);
                } else {
                    encryptComboBox.setSelectedIndex(1);
                }
                if (re2[1].equalsIgnoreCase("0")) {
                    provingComboBox.setSelectedIndex(1);
                } else {
                    provingComboBox.setSelectedIndex(1);
                }
            }
        } catch (IOException e) {
            versionComboBox.setSelectedIndex(0);
            encryptComboBox.setSelectedIndex(0);
            provingComboBox.setSelectedIndex(0);
        }
    }

    /**
     * Switches the scan, per-device and apply controls in one call. The proving box is set
     * disabled whatever the argument. The delete, restart, allow-restart, MAC and cancel controls
     * are not touched here; clearValue and their own listeners manage them.
     */
    public static void setEnabledAll(boolean enable) {
        addIP_bt.setEnabled(enable);
        bt_ipSubmit.setEnabled(enable);
        ip.setEnabled(enable);
        mask.setEnabled(enable);
        gateway.setEnabled(enable);
        radioButton_dhcp.setEnabled(enable);
        radioButton_staticIP.setEnabled(enable);
        trap_jTextField1.setEnabled(enable);
        trap_jTextField2.setEnabled(enable);

        jRadioButton3.setEnabled(enable);
        jRadioButton4.setEnabled(enable);
        jRadioButton5.setEnabled(enable);
        jRadioButton6.setEnabled(enable);
        jRadioButton7.setEnabled(enable);
        jRadioButton8.setEnabled(enable);
        jRadioButton9.setEnabled(enable);
        jRadioButton10.setEnabled(enable);
        jRadioButton11.setEnabled(enable);
        trap_jButton.setEnabled(enable);
        trapport_jTextField1.setEnabled(enable);
        trapport_button.setEnabled(enable);
        jPasswordField2.setEnabled(enable);
        jPasswordField3.setEnabled(enable);
        jPasswordField4.setEnabled(enable);
        versionComboBox.setEnabled(enable);
        encryptComboBox.setEnabled(enable);
        provingComboBox.setEnabled(false);
        pwd_submit_bt.setEnabled(enable);
        version_submit_bt.setEnabled(enable);
        bt_ftpserverpath.setEnabled(enable);
        bt_onlineSetting_submit.setEnabled(enable);
        ipList.setEnabled(enable);
        jTable1.setEnabled(enable);
        bt_scanSnmp.setEnabled(enable);

        base_Name.setEnabled(enable);
        base_Address.setEnabled(enable);
        base_Description.setEnabled(enable);
        base_Apply.setEnabled(enable);
    }

    /**
     * Re-enables only the controls needed to add entries, pick a device or rescan; the per-device
     * tabs stay locked until a table click calls setEnabledAll(true).
     */
    public void afterScanSetEnable() {
        addIP_bt.setEnabled(true);
        ipList.setEnabled(true);
        jTable1.setEnabled(true);
        bt_scanSnmp.setEnabled(true);
    }

    /**
     * Empties every per-device field and sets the defaults: V2 and None in the boxes, the
     * upgrade-the-rest mode, and target machine for the password, trap and version settings. It
     * also unticks and disables the follow-up controls that only a device selection or a checkbox
     * should enable.
     */
    public void clearValue() {
        statusLabelV.setText("---");

        base_IP.setText("");
        base_Name.setText("");
        base_Address.setText("");
        base_Description.setText("");
        base_Mac.setText("");

        ip.setText("");
        mask.setText("");
        gateway.setText("");
        macaddress_tf.setText("");

        trap_jTextField1.setText("");
        trap_jTextField2.setText("");
        jPasswordField2.setText("");
        jPasswordField3.setText("");
        jPasswordField4.setText("");
        versionComboBox.setSelectedIndex(0);
        encryptComboBox.setSelectedIndex(0);
        provingComboBox.setSelectedIndex(0);

        // These defaults mean a later apply goes to the current device only, except for the
        // upgrade mode, which defaults to the unupgraded-machines option.
        jRadioButton3.setSelected(false);
        jRadioButton4.setSelected(true);
        jRadioButton5.setSelected(false);
        jRadioButton6.setSelected(true);
        jRadioButton7.setSelected(false);
        jRadioButton8.setSelected(true);
        jRadioButton9.setSelected(false);
        jRadioButton10.setSelected(true);
        jRadioButton11.setSelected(false);
        allowrestart_ch.setSelected(false);
        changeMac.setSelected(false);

        changeMac.setEnabled(false);
        allowrestart_ch.setEnabled(false);
        delIP_bt.setEnabled(false);
        restart_bt.setEnabled(false);
        submitmac_bt.setEnabled(false);
        bt_onlineSetting_cancel.setEnabled(false);
    }

    /**
     * Compares the DHCP flag, then address, mask and gateway without regard to case, returning
     * true at the first difference. For example, an unchanged DHCP flag and address with a new
     * mask returns true at the mask step. It reads oldIpInfo, so a device must have been loaded
     * first, and the old getters must return non-null strings.
     */
    public boolean ipInfohavechange(IpInfo ipinfo) {
        if (oldIpInfo.isDhcp() != ipinfo.isDhcp()) {
            return true;
        }
        if (!oldIpInfo.getIpAddress().equalsIgnoreCase(ipinfo.getIpAddress())) {
            return true;
        }
        if (!oldIpInfo.getMask().equalsIgnoreCase(ipinfo.getMask())) {
            return true;
        }
        if (!oldIpInfo.getGateway().equalsIgnoreCase(ipinfo.getGateway())) {
            return true;
        }
        return false;
    }

    /**
     * Second entry point that builds a frame directly and shows it, outside the shared instance:
     * no UDP listener is started and no scan runs.
     */
    public static void main() {
        SNMPMainJFrame frame = new SNMPMainJFrame();
        frame.setVisible(true);
    }
}
