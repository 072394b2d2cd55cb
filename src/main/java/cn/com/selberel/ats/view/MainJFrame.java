/*
 * Builds the main Swing window of an ATS monitor and fills it from whichever MonitorProcesser
 * CommConnector reports as current. getNewInstance installs a JTattoo Smart theme, then creates
 * one shared frame and keeps it in the static mainFrame. refreshWorkInfo(WorkInfo),
 * setDefaultValues and every dialog-opening listener reach the frame through mainFrame, so it must
 * be set before they run. initComponents lays out a toolbar row, a device list on the left, and
 * two tabs on the right: a power-flow view with absolutely placed images and value panels, and an
 * EMDPanel. The refresh methods copy WorkInfo and EmdData into the fields, refreshDeviceList keeps
 * the left list in step with CommConnector, and a double-click on a list entry asks CommConnector
 * to switch the current device.
 */
package cn.com.selberel.ats.view;

import cn.com.selberel.ats.ben.EmdData;
import cn.com.selberel.ats.ben.WorkInfo;
import cn.com.selberel.ats.communicate.CommConnector;
import cn.com.selberel.ats.componet.DisplayMessage;
import cn.com.selberel.ats.componet.MyTextField;
import cn.com.selberel.ats.console.MainConsole;
import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.dao.AliasDao;
import cn.com.selberel.ats.monitor.MonitorProcesser;

import com.jtattoo.plaf.smart.SmartLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;

/**
 *
 * @Description:主界面
 *
 */
public class MainJFrame extends JFrame {

	private static final long serialVersionUID = 3560490204443552284L;

	/**
	 * The one shared frame, assigned by getNewInstance after construction.
	 * refreshWorkInfo(WorkInfo), setDefaultValues and the dialog listeners write to or pass this
	 * field rather than this, so it has to point at the frame on screen.
	 */
	private static MainJFrame mainFrame=null;
	/**
	 * Left-hand device list backed by listModel; a double-click on an entry selects the device to
	 * monitor.
	 */
	private JList atsList;
	//背景logo
    private JLabel backgroundImg; //背景
    private JPanel centerPanel; 
    private JButton datasButton; //历史数据
    /**
     * center1Img to center3Img, input1Img, input2Img, outputImg, selectAImg and selectBImg all
     * start hidden in initComponents. They are public, so code outside this class can reach them.
     */
    public  JLabel center2Img;
    public  JLabel center3Img;
    private JButton eventsButton; //历史事件
    /**
     * Static and public, so code outside this instance can switch its icon and tooltip between
     * login and logout. initComponents reassigns it on every construction.
     */
    public  static  JButton loginButton; //登录按钮
    public JLabel input2Img;
    public JLabel input1Img;
    private JLabel inputFrenquency2U;
    private JLabel inputFrequency1C;
    private JLabel inputFrequency1U;
    private JTextField inputFrequency1V;
    private JLabel powerAC;
    private JTextField powerAV;
    private JLabel powerBC;
    private JTextField powerBV;
    private JLabel inputFrequency2C;
    private JTextField inputFrequency2V;
    private JPanel inputInfoPanel1;
    private JPanel inputInfoPanel2;
    private JLabel inputVoltage1C;
    private JLabel inputVoltage1U;
    private JTextField inputVoltage1V;
    private JLabel inputVoltage2C;
    private JLabel inputVoltage2U;
    private JTextField inputVoltage2V;
    private JSplitPane jSplitPane1;
    private JScrollPane leftScrollPane;
    private JPanel mainPanel; //主面板
    private JLabel monitoredCLabel; 
    /**
     * Static like loginButton; it shows Administrator or Guest to match MainConsole.isLogin.
     */
    public  static JLabel loginLabel; //用户标签
    private JLabel monitoredVLabel;
    private JPanel northPanel;//上部面板
    private JLabel outputCurrentC;
    private JLabel outputCurrentU;
    private JTextField outputCurrentV;
    private JLabel outputFrequencyC;
    private JLabel outputFrequencyU;
    private JTextField outputFrequencyV;
    public JLabel outputImg; //变电流背景
    public JLabel selectAImg; //负载在A路提示
    public JLabel selectBImg; //负载在B路提示
    private JPanel outputInfoPanel; //输出信息面板（包括电压、频率、电流、负载率）
    private JLabel outputLoadC;
    private JLabel outputLoadU;
    private JTextField outputLoadV;
    private JLabel outputVoltageC;
    private JLabel outputVoltageU;
    private JTextField outputVoltageV;
    private JPanel rightPanel; //右面板
    /**
     * Contents of the second tab; refreshEmdData and setDefaultValues pass their work on to it.
     */
    private EMDPanel emdPanel; //环境面板
    private JTabbedPane jTabbedPane; //右侧选项卡面板
    private JScrollPane rightScrollPane; //右侧功率流动面板
    private JScrollPane emdScrollPane; //右侧环境检测面板
    private JButton ratingButton; //额定信息
    private JButton settingButton; //参数设置按钮
    private JLabel statusCLabel; 
    public  JLabel statusVLabel;
    private JLabel angleCLabel;
    private JLabel angleUlabel;
    private JLabel angleVLabel;
    public  JLabel center1Img;
    /**
     * Model behind atsList. initDeviceList fills it once, and refreshDeviceList then edits it in
     * place rather than replacing it.
     */
    private DefaultListModel listModel;
    /**
     * Monitor for getNewInstance. It is a boxed Integer held in a static field, so every call
     * synchronizes on that same object.
     */
    private static Integer lock=1;
    
	/**
	 * Builds every component, then sizes the window. Each axis is capped at 1280x800 or the screen
	 * size, whichever is smaller, and then shrunk by 45 and 85 pixels. The constructor itself does
	 * not set mainFrame.
	 */
	public MainJFrame(){
		initComponents();
		
		//设置主界面标题
		this.setTitle("ATS Monitor");
		//设置主界面图标
		this.setIconImage(Constants.CONNECTEDIMG);
		Dimension ds = Toolkit.getDefaultToolkit().getScreenSize();
		
		int width = 1280;
		int height = 800;
		
		// Width and height are capped separately. For example, a 1366x768 screen keeps width 1280
		// but takes height 768, which gives a window of 1235x683.
		if(ds.getWidth() < 1280) {
			width = (int) ds.getWidth();
		}
		if(ds.getHeight() < 800) {
			height = (int) ds.getHeight();
		}
		// With a screen at least 1280x800, such as 1920x1080, the window is always 1235x715.
		this.setSize(width-45, height-85);
		// Passing null centres the window on the screen before it is shown.
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}
	
	/** The frame getNewInstance built, or null while there is none; builds nothing. */
	public static MainJFrame getInstance() {
		return mainFrame;
	}

	/**
	 * Creates the frame on the first call and returns the same one afterwards. The null check and
	 * the assignment sit in one synchronized block, so threads racing here still build only one
	 * frame. The theme is installed before new MainJFrame(), so the components created in
	 * initComponents get the Smart look and feel.
	 */
	public static MainJFrame getNewInstance() {
		synchronized (lock) {
			if(MainJFrame.mainFrame==null){
				try {
					// Each colour value is three space-separated integers, the form the theme
					// reads its colour properties in.
					Properties props = new Properties();
					props.put("frameColor", "93 167 222");
					props.put("gridColor", "93 167 222");
					props.put("tooltipBackgroundColor", "218 254 230");
					props.put("selectionBackgroundColor", "180 240 197");
					props.put("menuSelectionBackgroundColor", "180 240 197");
					props.put("menuBackgroundColor", "205 231 246");
					props.put("menuColorLight", "203 231 249");
					props.put("menuColorDark", "205 231 246");
					props.put("controlColor", "218 254 230");
					props.put("controlColorLight", "218 254 230");
					props.put("controlColorDark", "180 240 197");
					props.put("buttonColor", "218 230 254");
					props.put("buttonColorLight", "255 255 255");
					props.put("buttonColorDark", "244 242 232");
					props.put("rolloverColor", "218 254 230");
					props.put("rolloverColorLight", "218 254 230");
					props.put("rolloverColorDark", "180 240 197");
					props.put("windowTitleForegroundColor", "0 0 0");
					props.put("windowTitleBackgroundColor", "93 167 222");
					props.put("windowTitleColorLight", "218 254 230");
					props.put("windowTitleColorDark", "93 167 222");
					props.put("windowBorderColor", "218 254 230");
					props.put("backgroundColor", "205 231 246");
					props.put("backgroundColorLight", "205 231 246");
					props.put("backgroundColorDark", "180 240 197");
					// setCurrentTheme runs before setLookAndFeel, so the look and feel installed
					// next uses these colours.
					SmartLookAndFeel.setCurrentTheme(props);
					UIManager.setLookAndFeel("com.jtattoo.plaf.smart.SmartLookAndFeel");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// mainFrame stays null while the constructor runs and is set only once it returns.
				MainJFrame.mainFrame=new MainJFrame();
				
				// The constructor has already made the frame visible, so this call repeats that.
				MainJFrame.mainFrame.setVisible(true);
			}
			return MainJFrame.mainFrame;
		}
   	}
	
	/**
	 * 
	 * @Description:设置默认值
	 */
	public void setDefaultValues() {
		// Restores the placeholders the frame shows before any data arrives: None for the device,
		// --- for status and power, 0.0 for the numbers, and the source A captions on the output
		// rows. Every write goes through mainFrame.
		MainJFrame.mainFrame.monitoredVLabel.setText("None");
    	MainJFrame.mainFrame.statusVLabel.setText("---");
    	MainJFrame.mainFrame.inputVoltage1V.setText("0.0");
    	MainJFrame.mainFrame.inputFrequency1V.setText("0.0");
    	MainJFrame.mainFrame.powerAV.setText("---");
    	MainJFrame.mainFrame.inputVoltage2V.setText("0.0");
    	MainJFrame.mainFrame.inputFrequency2V.setText("0.0");
    	MainJFrame.mainFrame.powerBV.setText("---");
    	MainJFrame.mainFrame.angleVLabel.setText("0.0");
    	MainJFrame.mainFrame.outputVoltageC.setText("Output A voltage:");
    	MainJFrame.mainFrame.outputFrequencyC.setText("Output A frequency:");
    	MainJFrame.mainFrame.outputVoltageV.setText("0.0");
    	MainJFrame.mainFrame.outputFrequencyV.setText("0.0");
    	MainJFrame.mainFrame.outputCurrentC.setText("Output A current:");
    	MainJFrame.mainFrame.outputLoadC.setText("Output A load:");
    	MainJFrame.mainFrame.outputCurrentV.setText("0.0");
    	MainJFrame.mainFrame.outputLoadV.setText("0.0");
    	// The environment tab resets its own fields.
    	this.emdPanel.setDefaultValues();
	}
	
	/**
	 * 
	 * @Description:刷新工作信息和环境信息
	 */
	public void refreshWorkInfo() {
		// With no device selected, processer is null. Then workInfo becomes a blank WorkInfo and
		// emdData stays null. This method is not synchronized, but both calls it makes are.
		MonitorProcesser processer = CommConnector.getInstance().getCurrentProcesser();
		WorkInfo workInfo = null;
		EmdData emdData = null;
		if(processer != null) {
			workInfo = processer.getWorkInfo();
			emdData = processer.getEmdData();
		}
		// The overload below calls methods on workInfo directly, so a blank object is passed
		// instead of null.
		if(workInfo == null) {
			workInfo = new WorkInfo();
		}
		this.refreshWorkInfo(workInfo);
		// emdData can still be null at this point; EMDPanel.refreshEMDValues receives it as it is.
		this.refreshEmdData(emdData);
	}
	
    /**
	 * 
	 * @Description:刷新环境信息
	 */
	public synchronized void refreshEmdData(EmdData emdData) {
		// Synchronized on the frame, like refreshWorkInfo(WorkInfo), so the two updates do not
		// interleave when different threads call them.
		this.emdPanel.refreshEMDValues(emdData);
	}
	
	/**
	 * @Description:刷新工作信息
	 * @param: WorkInfo
	 */
	public synchronized void refreshWorkInfo(WorkInfo workInfo ) {
		// Builds the Monitored Device text from the device name, an underscore, and then either
		// the alias AliasDao holds for the serial number or the serial number itself. For example,
		// name D, serial S and alias R give D_R, and with no alias they give D_S. With no current
		// processer the text stays empty.
		MonitorProcesser currProcesser=CommConnector.getInstance().getCurrentProcesser();
		String deviceName = "";
		if(currProcesser!=null) {
			try{
				String sn = currProcesser.getSerialno();
				String name = AliasDao.getNamebySn(sn);
				// A null or empty alias keeps the serial number in the label.
				if(name!=null && !name.equalsIgnoreCase("")) {
					sn = name;
				}
				deviceName=currProcesser.getDeviceName()+"_"+sn;
			}catch(Exception e){
				deviceName="None";
				System.err.println(e.getMessage());
			}
		}
		
		MainJFrame.mainFrame.monitoredVLabel.setText(deviceName);
		MainJFrame.mainFrame.statusVLabel.setText(workInfo.getWorkMode());
		MainJFrame.mainFrame.inputVoltage1V.setText(workInfo.getInputVoltage1());
		MainJFrame.mainFrame.inputFrequency1V.setText(workInfo.getInputFrequency1());

		// Status codes map 1 to OK, -1 to NG, and anything else, such as 0, to ---. Source B below
		// uses the same mapping.
		int astatus=workInfo.getPowerAStatus();
		if(astatus == 1) {
			MainJFrame.mainFrame.powerAV.setText("OK");
		} else  if(astatus == -1) {
			MainJFrame.mainFrame.powerAV.setText("NG"); 
		} else {
			MainJFrame.mainFrame.powerAV.setText("---"); 
		}
		
		MainJFrame.mainFrame.inputVoltage2V.setText(workInfo.getInputVoltage2());
		MainJFrame.mainFrame.inputFrequency2V.setText(workInfo.getInputFrequency2());
		
		int bstatus=workInfo.getPowerBStatus();
		if(bstatus == 1) {
			MainJFrame.mainFrame.powerBV.setText("OK");
		} else if(bstatus == -1) {
			MainJFrame.mainFrame.powerBV.setText("NG");
		} else {
			MainJFrame.mainFrame.powerBV.setText("---");
		}

		MainJFrame.mainFrame.angleVLabel.setText(workInfo.getSynchronAngle());
		// The output rows follow the active source. ONSOURCE1 labels them A and copies input A's
		// voltage and frequency, and ONSOURCE2 labels them B and copies input B's. Current and
		// load come from the same getters in every branch. getWorkMode must return non-null here
		// because equals is called on its result.
		if(workInfo.getWorkMode().equals(Constants.ONSOURCE1)) {
		    MainJFrame.mainFrame.outputVoltageC.setText("Output A voltage:");
		    MainJFrame.mainFrame.outputFrequencyC.setText("Output A frequency:");
		    MainJFrame.mainFrame.outputVoltageV.setText(workInfo.getInputVoltage1());
		    MainJFrame.mainFrame.outputFrequencyV.setText(workInfo.getInputFrequency1());
		    MainJFrame.mainFrame.outputCurrentC.setText("Output A current:");
		    MainJFrame.mainFrame.outputLoadC.setText("Output A load:");
		    MainJFrame.mainFrame.outputCurrentV.setText(workInfo.getOutputCurrent());
		    MainJFrame.mainFrame.outputLoadV.setText(workInfo.getOutputLoadLevel());
		} else if(workInfo.getWorkMode().equals(Constants.ONSOURCE2)) {
		    MainJFrame.mainFrame.outputVoltageC.setText("Output B voltage:");
		    MainJFrame.mainFrame.outputFrequencyC.setText("Output B frequency:");
		    MainJFrame.mainFrame.outputVoltageV.setText(workInfo.getInputVoltage2());
		    MainJFrame.mainFrame.outputFrequencyV.setText(workInfo.getInputFrequency2());
		    MainJFrame.mainFrame.outputCurrentC.setText("Output B current:");
		    MainJFrame.mainFrame.outputLoadC.setText("Output B load:");
		    MainJFrame.mainFrame.outputCurrentV.setText(workInfo.getOutputCurrent());
		    MainJFrame.mainFrame.outputLoadV.setText(workInfo.getOutputLoadLevel());
		} else {
		    MainJFrame.mainFrame.outputVoltageC.setText("Output A voltage:");
		    MainJFrame.mainFrame.outputFrequencyC.setText("Output A frequency:");
		    MainJFrame.mainFrame.outputVoltageV.setText(workInfo.getInputVoltage1());
		    MainJFrame.mainFrame.outputFrequencyV.setText(workInfo.getInputFrequency1());
		    MainJFrame.mainFrame.outputCurrentC.setText("Output A current:");
		    MainJFrame.mainFrame.outputLoadC.setText("Output A load:");
		    MainJFrame.mainFrame.outputCurrentV.setText(workInfo.getOutputCurrent());
		    MainJFrame.mainFrame.outputLoadV.setText(workInfo.getOutputLoadLevel());
		}
	}
	
	/**
	 * 
	 * @Description:创建菜单（系统，参数，日志，帮助）
	 */
    private JMenuBar createMenu(){

        // Builds four menus, System, ATS, Log and Help, and wires each item to open its dialog.
        // Each dialog gets mainFrame and true, the same pair the toolbar buttons pass.
        JMenuBar menuBar = new javax.swing.JMenuBar();
        //系统主菜单
        JMenu systemMenu = new javax.swing.JMenu();
        JMenuItem settingMenuItem = new javax.swing.JMenuItem(); //基本设置
        JMenuItem passwordMenuItem = new javax.swing.JMenuItem(); //密码设置
        JMenuItem emialMenuItem = new javax.swing.JMenuItem(); //邮件设置
        JMenuItem smsMenuItem = new javax.swing.JMenuItem(); //短信设置
        JMenuItem actionMenuItem =new javax.swing.JMenuItem(); //事件相应
        JMenuItem dryContactMenuItem = new javax.swing.JMenuItem();  //干接点设置
        JMenuItem quitMenuItem = new javax.swing.JMenuItem(); //关闭
        //ATS参数主菜单
        JMenu setMenu = new javax.swing.JMenu();
        JMenuItem ratingInfoMenuItem = new javax.swing.JMenuItem(); //额定信息
        JMenuItem parameterMenuItem = new javax.swing.JMenuItem(); //参数设置
        JMenuItem aliasMenuItem = new javax.swing.JMenuItem();  //别名设置
        //日志主菜单
        JMenu logMenu = new javax.swing.JMenu();
        JMenuItem datasMenuItem = new javax.swing.JMenuItem();  //历史数据
        JMenuItem eventsMenuItem = new javax.swing.JMenuItem(); //历史事件
        JMenuItem emdMenuItem = new javax.swing.JMenuItem(); //环境事件
        //帮助主菜单
        JMenu helpMenu = new javax.swing.JMenu();
        JMenuItem helpMenuItem = new javax.swing.JMenuItem(); //在线帮助
        JMenuItem aboutMenuItem = new javax.swing.JMenuItem(); //关于
	
        //添加系统主菜单
        systemMenu.setText("System");
        settingMenuItem.setText("Basic");
        passwordMenuItem.setText("Password");
        emialMenuItem.setText("E-mail");
        smsMenuItem.setText("SMS");
        actionMenuItem.setText("Event action");
        dryContactMenuItem.setText("EMD manager");
        systemMenu.add(settingMenuItem);
        systemMenu.add(passwordMenuItem);
        systemMenu.add(emialMenuItem);
        systemMenu.add(smsMenuItem);
        systemMenu.add(actionMenuItem);
        systemMenu.add(dryContactMenuItem);
        quitMenuItem.setText("Close");
        systemMenu.add(quitMenuItem);
        menuBar.add(systemMenu);
        //添加ATS主菜单
        setMenu.setText("ATS");
        ratingInfoMenuItem.setText("Rating information");
        setMenu.add(ratingInfoMenuItem);
        parameterMenuItem.setText("Parameters setting");
        setMenu.add(parameterMenuItem);
        aliasMenuItem.setText("Alias setting");
        setMenu.add(aliasMenuItem);
        menuBar.add(setMenu);
        //添加日志主菜单
        logMenu.setText("Log");
        datasMenuItem.setText("History datas");
        logMenu.add(datasMenuItem);
        eventsMenuItem.setText("History events");
        logMenu.add(eventsMenuItem);
        emdMenuItem.setText("EMD logs");
        logMenu.add(emdMenuItem);
        menuBar.add(logMenu);
        //添加帮助主菜单
        helpMenu.setText("Help");
        helpMenuItem.setText("Online help");
        helpMenu.add(helpMenuItem);
        aboutMenuItem.setText("About");
        helpMenu.add(aboutMenuItem);
        menuBar.add(helpMenu);
        
        //点击基本设置
        settingMenuItem.addActionListener(new ActionListener() {
        	// Like every listener here, this one reads mainFrame when the item is clicked, not
        	// when the menu is built, so it sees the frame getNewInstance stored.
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	new SystemSetting(mainFrame,true);         		
            }
        });
        //点击密码设置
        passwordMenuItem.addActionListener(new ActionListener() {
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	new PasswordJDialog(mainFrame,true);         		
            }
        });
        //点击邮件设置
        emialMenuItem.addActionListener(new ActionListener() {
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	new EmailSetting(mainFrame,true);         		
            }
        });

        //点击短信设置
        smsMenuItem.addActionListener(new ActionListener() {
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	new SMSSetting(mainFrame,true);         		
            }
        });
        //点击事件动作
        actionMenuItem.addActionListener(new ActionListener() {
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	new EventActionDialog(mainFrame,true);         		
            }
        });
        //点击干接点设置
        dryContactMenuItem.addActionListener(new ActionListener() {
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	new DryContactDialog(mainFrame,true);         		
            }
        });
        //关闭
        quitMenuItem.addActionListener(new ActionListener() {
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
        		// Close disposes the shared frame without exiting. Whether the process then ends
        		// depends on the other windows and threads still alive.
        		mainFrame.dispose();		
            }
        });
        //额定信息
        ratingInfoMenuItem.addActionListener(new ActionListener() {
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
        		new RatingInfoDialog(mainFrame,true);         		
            }
        });
        //参数设置
        parameterMenuItem.addActionListener(new ActionListener() {
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
        		new ParameterSetDialog(mainFrame,true);         		
            }
        });
        //别名设置
        aliasMenuItem.addActionListener(new ActionListener() {
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	new AliasSettingDialog(mainFrame,true);         		
            }
        });
        //历史数据
        datasMenuItem.addActionListener(new ActionListener() {
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
        		new HistoryDataDialog(mainFrame,true);         		
            }
        });
        //历史事件
        eventsMenuItem.addActionListener(new ActionListener() {
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
        		new HistoryEventDialog( mainFrame, true);         		
            }
        });
        //历史环境事件
        emdMenuItem.addActionListener(new ActionListener() {
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	new HistoryEMDDialog(mainFrame,true);         		
            }
        });
        //在线帮助
        helpMenuItem.addActionListener(new ActionListener() {
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	// Base path under the working directory, without an extension; openURL adds .swf,
            	// .pdf or .doc.
            	openURL(System.getProperty("user.dir") + "/help/help");         		
            }
        });
        //关于
        aboutMenuItem.addActionListener(new ActionListener() {
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
        		new AboutJDialog(mainFrame,true);         		
            }
        });
        return menuBar;
    }
    
    /**
     * 
     * @Description:刷新设备列表
     */
    public void refreshDeviceList() {
    	// Brings listModel in line with CommConnector's list without rebuilding it. It first drops
    	// entries that are no longer reported, then adds new ones at the end, so entries already
    	// shown keep their order.
    	CommConnector comm = CommConnector.getInstance();
    	List<String> list = comm.getATSList();
    	
    	// A null list empties the device list.
    	if(list == null) {
    		listModel.removeAllElements();
    		return;
    	}
    	// Each entry is checked against the reported list by equals, through indexOf.
    	for(int index=0; index < listModel.getSize(); index++) {
    		String obj = (String)listModel.getElementAt(index);
    		if(list.indexOf(obj)<0) {
    			listModel.removeElementAt(index);
				// After a removal, the next element shifts into the same slot, so index steps back
				// to recheck it. For example, model [a,b,c] against list [a,c] removes b at 1,
				// steps back to 0, then checks c at 1 and keeps it.
				index--;
    		}
    	}
    	for(int index=0; index < list.size(); index++) {
    		// The indexOf guard stops duplicates. An entry already shown, or repeated in the list,
    		// is added only once.
    		if(listModel.indexOf(list.get(index))<0) {
    			listModel.addElement(list.get(index));
    		}
    	}
    }
	 
	 /**
	     * 
	     * @Description:初始化设备列表
     */
    private void initDeviceList() {
    	// Called once from initComponents. It copies every reported entry into listModel and
    	// attaches the model to atsList. getATSList must return a non-null list at this point,
    	// since the loop walks it directly.
    	CommConnector comm = CommConnector.getInstance();
	 	List<String> list = comm.getATSList();
	 	
	 	for(String obj : list) {
        		listModel.addElement(obj);
        	}
	 	atsList.setModel(listModel);
    }
    
    /**
	 * 
	 * @Description:初始化主界面
	 */
    private void initComponents() {
        // Creates every component first. Then it builds the menu, the device list, the toolbar
        // row, the absolutely placed power-flow tab and the environment tab, and packs the frame;
        // the constructor resizes it afterwards.
        mainPanel = new JPanel();
        northPanel = new JPanel();
        ratingButton = new JButton();
        settingButton = new JButton();
        datasButton = new JButton();
        eventsButton = new JButton();
        loginButton = new JButton();
        statusCLabel = new JLabel();
        statusVLabel = new JLabel();
        angleCLabel = new JLabel();
        angleUlabel = new JLabel();
        angleVLabel = new JLabel();
        monitoredCLabel = new JLabel();
        loginLabel = new JLabel();
        monitoredVLabel = new JLabel();
        centerPanel = new JPanel();
        jSplitPane1 = new JSplitPane();
        leftScrollPane = new JScrollPane();
        atsList = new JList();
        jTabbedPane = new JTabbedPane();
        rightScrollPane = new JScrollPane();
        emdScrollPane = new JScrollPane();
        rightPanel = new JPanel();
        emdPanel = new EMDPanel();
        center1Img = new JLabel();
        center2Img = new JLabel();
        center3Img = new JLabel();
        input2Img = new JLabel();
        input1Img = new JLabel();
        outputImg = new JLabel();
        selectAImg = new JLabel();
        selectBImg = new JLabel();
        inputInfoPanel1 = new JPanel();
        inputVoltage1C = new JLabel();
        // The value boxes are MyTextField instances stored in fields of type JTextField.
        inputVoltage1V = new MyTextField();
        inputVoltage1U = new JLabel();
        inputFrequency1C = new JLabel();
        inputFrequency1V = new MyTextField();
        inputFrequency1U = new JLabel();
        powerAC = new JLabel();
        powerAV = new MyTextField();
        powerBC = new JLabel();
        powerBV = new MyTextField();
        inputInfoPanel2 = new JPanel();
        inputVoltage2C = new JLabel();
        inputFrequency2C = new JLabel();
        inputVoltage2V = new MyTextField();
        inputVoltage2U = new JLabel();
        inputFrequency2V = new MyTextField();
        inputFrenquency2U = new JLabel();
        outputInfoPanel = new JPanel();
        outputVoltageC = new JLabel();
        outputVoltageV = new MyTextField();
        outputVoltageU = new JLabel();
        outputFrequencyC = new JLabel();
        outputFrequencyV = new MyTextField();
        outputFrequencyU = new JLabel();
        outputLoadC = new JLabel();
        outputLoadV = new MyTextField();
        outputCurrentV = new MyTextField();
        outputLoadU = new JLabel();
        outputCurrentU = new JLabel();
        outputCurrentC = new JLabel();
        backgroundImg = new JLabel();
        listModel = new DefaultListModel();
        
        // initDeviceList uses listModel and atsList, which are both created above, so it has to
        // run after them.
        setJMenuBar(createMenu()); //添加选项按钮列表
        initDeviceList();
        
        atsList.setBackground(new Color(205, 231, 246));
        atsList.addMouseListener(new MouseAdapter(){
        	@Override
        	public void mouseClicked(MouseEvent evt) {
                // Only double-clicks act. locationToIndex returns the nearest row, or -1 when the
                // list is empty; getElementAt then throws, and the catch below prints it.
                if (evt.getClickCount() == 2) {
                	try {
                		int index = atsList.locationToIndex(evt.getPoint());
                		String itemString=(String)atsList.getModel().getElementAt(index);
                		System.out.println("+++++++++"+itemString);
                		// Only entries that contain an underscore are used, and the text before
                		// the last underscore is passed on. For example, X_Y_Z yields X_Y.
                		if(itemString!=null && !"".equals(itemString) && itemString.indexOf('_')!=-1) {
                			CommConnector.getInstance().setCurrentProcesserIfExist(itemString.substring(0, itemString.lastIndexOf('_')));
                		}
					}catch(Exception ex) {
						ex.printStackTrace();
					}
                }
        	}
        });
        
        

        // Hides the frame when the close box is pressed. The default close operation set next then
        // disposes it, because JFrame runs window listeners before its close operation.
        this.addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e) {
				MainJFrame.this.setVisible(false);
			}
		});
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        
        mainPanel.setLayout(new BorderLayout());

        northPanel.setBorder(BorderFactory.createEtchedBorder());
        // The four toolbar buttons open the same dialogs as the matching ATS and Log menu items.
        ratingButton.setIcon(new ImageIcon(Constants.RATINGIMG));
        ratingButton.setToolTipText("Rating information");
        ratingButton.addActionListener(new ActionListener() {
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
        		new RatingInfoDialog(mainFrame, true);       		
            }
        });

        settingButton.setIcon(new ImageIcon(Constants.SETTINGIMG));
        settingButton.setToolTipText("Parameters setting");
        settingButton.addActionListener(new ActionListener() {
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	new ParameterSetDialog(mainFrame,true);         		
            }
        });

        datasButton.setIcon(new ImageIcon(Constants.DATASIMG));
        datasButton.setToolTipText("History datas");
        datasButton.addActionListener(new ActionListener() {
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	new HistoryDataDialog(mainFrame, true);         		
            }
        });

        eventsButton.setIcon(new ImageIcon(Constants.EVENTSIMG));
        eventsButton.setToolTipText("History events");
        eventsButton.addActionListener(new ActionListener() {
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	new HistoryEventDialog(mainFrame, true);         		
            }
        });

        // The login button shows the state of MainConsole.isLogin at construction: the logout icon
        // and Administrator when logged in, the login icon and Guest otherwise.
        if(MainConsole.isLogin) {
            loginButton.setIcon(new ImageIcon(Constants.LOGOUTIMG));
            loginButton.setToolTipText("Logout");
            loginLabel.setText("Administrator");
        } else {
            loginButton.setIcon(new ImageIcon(Constants.LOGINIMG));
            loginButton.setToolTipText("Login");
            loginLabel.setText("Guest");
        }
        loginButton.addActionListener(new ActionListener() {
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // When logged out, it opens LoginJDialog and changes nothing else itself. When
                // logged in, it asks for confirmation; on YES it clears isLogin and puts the
                // button and label back to the guest state.
                if(!MainConsole.isLogin) {
                	new LoginJDialog(mainFrame, true);
                } else {
                    int result = DisplayMessage.showConfirmDialog("You are going to logout, are you sure?","Logout");
                    if (result == JOptionPane.YES_OPTION) {
                        MainConsole.isLogin = false;
                        loginButton.setIcon(new ImageIcon(Constants.LOGINIMG));
                        loginButton.setToolTipText("Login");
                        loginLabel.setText("Guest");
                    }
                }
            }
        });
        statusCLabel.setText("Device Status:");
        statusVLabel.setText("---");
        angleCLabel.setText("Synchronic angle:"); 
        monitoredCLabel.setText("Monitored Device:");
        monitoredVLabel.setText("None");
        angleUlabel.setText("°");

        // Toolbar row: five icon buttons, then the login label, then caption/value pairs for
        // device, status and synchronic angle, with 18-pixel gaps between the pairs. The trailing
        // container gap stretches to take up extra width.
        GroupLayout northPanelLayout = new GroupLayout(northPanel);
        northPanel.setLayout(northPanelLayout);
        northPanelLayout.setHorizontalGroup(
            northPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(northPanelLayout.createSequentialGroup()
            .addComponent(ratingButton)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(settingButton)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(datasButton)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(eventsButton)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(loginButton)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(loginLabel)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(monitoredCLabel)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(monitoredVLabel)
            .addGap(18, 18, 18)
            .addComponent(statusCLabel)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(statusVLabel)
            .addGap(18, 18, 18)
            .addComponent(angleCLabel)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(angleVLabel)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(angleUlabel)
            .addContainerGap(229, Short.MAX_VALUE))
            );
        // Vertically, the buttons set the row height, and all labels share one baseline 22 pixels
        // down.
        northPanelLayout.setVerticalGroup(
            northPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(ratingButton)
            .addComponent(settingButton)
            .addComponent(datasButton)
            .addComponent(eventsButton)
            .addComponent(loginButton)
            .addGroup(northPanelLayout.createSequentialGroup()
            .addGap(22, 22, 22)
            .addGroup(northPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(loginLabel)
            .addComponent(monitoredCLabel)
            .addComponent(monitoredVLabel)
            .addComponent(statusCLabel)
            .addComponent(statusVLabel)
            .addComponent(angleCLabel)
            .addComponent(angleVLabel)
            .addComponent(angleUlabel)))
            );
        mainPanel.add(northPanel, java.awt.BorderLayout.NORTH);

        centerPanel.setLayout(new BorderLayout());
        leftScrollPane.setViewportBorder(BorderFactory.createTitledBorder("ATS list"));
        leftScrollPane.setViewportView(atsList);
        
        jSplitPane1.setLeftComponent(leftScrollPane);

        // Null layout: every child below is placed in pixels with setBounds, and the positions do
        // not adapt to the tab's size.
        rightPanel.setLayout(null);

        // center1Img, center2Img and center3Img share one rectangle and all start hidden; showing
        // more than one would stack them.
        center1Img.setIcon(new ImageIcon(Constants.CENTER1));
        rightPanel.add(center1Img);
        center1Img.setBounds(383, 177, 111, 142);
        center1Img.setVisible(false);

        center2Img.setIcon(new ImageIcon(Constants.CENTER2));
        rightPanel.add(center2Img);
        center2Img.setBounds(383, 177, 111, 142);
        center2Img.setVisible(false);

        center3Img.setIcon(new ImageIcon(Constants.FAULTMODE));
        rightPanel.add(center3Img);
        center3Img.setBounds(383, 177, 111, 142);
        center3Img.setVisible(false);

        // Input A's image sits above input B's (y 115 against y 319), and both start hidden.
        input1Img.setIcon(new ImageIcon(Constants.INPUT1));
        rightPanel.add(input1Img);
        input1Img.setBounds(271, 115, 148, 62);
        input1Img.setVisible(false);

        input2Img.setIcon(new ImageIcon(Constants.INPUT2));
        rightPanel.add(input2Img);
        input2Img.setBounds(271, 319, 148, 62);
        input2Img.setVisible(false);

        outputImg.setIcon(new ImageIcon(Constants.OUTPUT));
        rightPanel.add(outputImg);
        outputImg.setBounds(494, 238, 260, 16);
        outputImg.setVisible(false);

        // Source selection markers sit by the two input images and start hidden.
        selectAImg.setIcon(new ImageIcon(Constants.SELECTA));
        selectAImg.setToolTipText("Selected A");
        rightPanel.add(selectAImg);
        selectAImg.setBounds(280, 150, 32, 32);
        selectAImg.setVisible(false);

        selectBImg.setIcon(new ImageIcon(Constants.SELECTB));
        selectBImg.setToolTipText("Selected B");
        rightPanel.add(selectBImg);
        selectBImg.setBounds(280, 320, 32, 32);
        selectBImg.setVisible(false);

        inputInfoPanel1.setBorder(BorderFactory.createTitledBorder("Input A information"));
        inputVoltage1C.setText("Input A voltage:");

        inputVoltage1U.setText("V ");

        inputFrequency1C.setText("Input A frequency:");

        inputFrequency1U.setText("Hz");

        powerAC.setText("Aux. power A status:");

        powerBC.setText("Aux. power B status:");
        // Both auxiliary power boxes start at OK; refreshWorkInfo and setDefaultValues replace the
        // value.
        powerAV.setText("OK");
        powerBV.setText("OK");

        // Three columns: right-aligned captions, value boxes fixed at 50 pixels wide, then units.
        // The power status row has no unit.
        GroupLayout inputInfoPanel1Layout = new GroupLayout(inputInfoPanel1);
        inputInfoPanel1.setLayout(inputInfoPanel1Layout);
        inputInfoPanel1Layout.setHorizontalGroup(
            inputInfoPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(inputInfoPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(inputInfoPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(inputFrequency1C, GroupLayout.Alignment.TRAILING)
            .addComponent(inputVoltage1C, GroupLayout.Alignment.TRAILING)
            .addComponent(powerAC, GroupLayout.Alignment.TRAILING))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(inputInfoPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(inputVoltage1V, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
            .addComponent(inputFrequency1V, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
            .addComponent(powerAV, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(inputInfoPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(inputVoltage1U)
            .addComponent(inputFrequency1U))
            .addContainerGap(22, Short.MAX_VALUE))
            );
        inputInfoPanel1Layout.setVerticalGroup(
            inputInfoPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(inputInfoPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(inputInfoPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(inputVoltage1C)
            .addComponent(inputVoltage1V)
            .addComponent(inputVoltage1U))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(inputInfoPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(inputFrequency1C)
            .addComponent(inputFrequency1V)
            .addComponent(inputFrequency1U))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(inputInfoPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(powerAC)
            .addComponent(powerAV))
            .addContainerGap(30, Short.MAX_VALUE))
            );
        rightPanel.add(inputInfoPanel1);
        // Input A's panel is at the top left, input B's is below it at y 315, and the output panel
        // is to the right at x 555.
        inputInfoPanel1.setBounds(30, 65, 240, 120);

        inputInfoPanel2.setBorder(BorderFactory.createTitledBorder("Input B information"));

        inputVoltage2C.setText("Input B voltage:");

        inputFrequency2C.setText("Input B frequency:");

        inputVoltage2U.setText("V");

        inputFrenquency2U.setText("Hz");

        GroupLayout inputInfoPanel2Layout = new GroupLayout(inputInfoPanel2);
        inputInfoPanel2.setLayout(inputInfoPanel2Layout);
        inputInfoPanel2Layout.setHorizontalGroup(
            inputInfoPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(inputInfoPanel2Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(inputInfoPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(inputVoltage2C, GroupLayout.Alignment.TRAILING)
            .addComponent(inputFrequency2C, GroupLayout.Alignment.TRAILING)
            .addComponent(powerBC, GroupLayout.Alignment.TRAILING))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(inputInfoPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(inputVoltage2V, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
            .addComponent(inputFrequency2V, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
            .addComponent(powerBV, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(inputInfoPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(inputVoltage2U)
            .addComponent(inputFrenquency2U))
            .addContainerGap(22, Short.MAX_VALUE))
            );
        inputInfoPanel2Layout.setVerticalGroup(
            inputInfoPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(inputInfoPanel2Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(inputInfoPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(inputVoltage2C)
            .addComponent(inputVoltage2V)
            .addComponent(inputVoltage2U))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(inputInfoPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(inputFrequency2C)
            .addComponent(inputFrequency2V)
            .addComponent(inputFrenquency2U))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(inputInfoPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(powerBC)
            .addComponent(powerBV))
            .addContainerGap(30, Short.MAX_VALUE))
            );
        rightPanel.add(inputInfoPanel2);
        inputInfoPanel2.setBounds(30, 315, 240, 120);

        outputInfoPanel.setBorder(BorderFactory.createTitledBorder("Output information"));

        outputVoltageC.setText("Output A voltage:");

        outputVoltageU.setText("V");

        outputFrequencyC.setText("Output A frequency:");

        outputFrequencyU.setText("Hz");

        outputLoadC.setText("Output A load:");

        outputLoadU.setText("%");

        outputCurrentU.setText("A");

        outputCurrentC.setText("Output A current:");

        GroupLayout outputInfoPanelLayout = new GroupLayout(outputInfoPanel);
        outputInfoPanel.setLayout(outputInfoPanelLayout);
        // The horizontal groups list load first, but the vertical groups set the row order to
        // voltage, frequency, current, load.
        outputInfoPanelLayout.setHorizontalGroup(
            outputInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(outputInfoPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(outputInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(outputLoadC, GroupLayout.Alignment.TRAILING)
            .addComponent(outputVoltageC, GroupLayout.Alignment.TRAILING)
            .addComponent(outputFrequencyC, GroupLayout.Alignment.TRAILING)
            .addComponent(outputCurrentC, GroupLayout.Alignment.TRAILING))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(outputInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(outputLoadV, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
            .addComponent(outputVoltageV, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
            .addComponent(outputFrequencyV, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
            .addComponent(outputCurrentV, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(outputInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(outputLoadU)
            .addComponent(outputVoltageU)
            .addComponent(outputFrequencyU)
            .addComponent(outputCurrentU))
            .addContainerGap(22, Short.MAX_VALUE))
            );
        outputInfoPanelLayout.setVerticalGroup(
            outputInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(outputInfoPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(outputInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(outputVoltageC)
            .addComponent(outputVoltageV)
            .addComponent(outputVoltageU))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(outputInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(outputFrequencyC)
            .addComponent(outputFrequencyV)
            .addComponent(outputFrequencyU))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(outputInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(outputCurrentC)
            .addComponent(outputCurrentV)
            .addComponent(outputCurrentU))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(outputInfoPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(outputLoadC)
            .addComponent(outputLoadV)
            .addComponent(outputLoadU))
            .addGap(13, 13, 13))
            );
        rightPanel.add(outputInfoPanel);
        outputInfoPanel.setBounds(555, 175, 240, 145);

        // Added last, so with a null layout it is painted beneath the children added before it.
        // Its rectangle, x 265 to 806 and y 70 to 414, lies behind the images and the output
        // panel.
        backgroundImg.setIcon(new ImageIcon(Constants.STATUSBG));
        rightPanel.add(backgroundImg);
        backgroundImg.setBounds(265, 70, 541, 344);

        rightScrollPane.setViewportView(rightPanel);
        // Power flow becomes tab 0 and the environment view tab 1, in the order they are added.
        jTabbedPane.add("Power flow",rightScrollPane);
        
        emdScrollPane.setViewportView(emdPanel);
        
        jTabbedPane.add("Environmental information",emdScrollPane);
        
        jSplitPane1.setRightComponent(jTabbedPane);

        // The left device pane starts 240 pixels wide.
        jSplitPane1.setDividerLocation(240);
        centerPanel.add(jSplitPane1, java.awt.BorderLayout.CENTER);
        mainPanel.add(centerPanel, java.awt.BorderLayout.CENTER);
        getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);
        // pack sets a preferred size, which the constructor then replaces with setSize.
        pack();
    }
    
    /**
	 * 
	 * @Description:用系统默认程序打开帮助文件（依次尝试 .swf、.pdf、.doc）
	 */
    private void openURL(String url)
    {
        // Tries the help file with .swf, then .pdf, then .doc, and opens only the first one that
        // exists. It uses rundll32 url.dll,FileProtocolHandler, which hands the file to its
        // associated program on Windows. If none exists it prints a message; exec failures are
        // printed.
        try
        {
        	
        	File swfFile=new File(url+".swf");
            File pdfFile=new File(url+".pdf");
            File docFile=new File(url+".doc");
            if(swfFile.exists()) {
            	Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", swfFile.toString()});
            }else if(pdfFile.exists()) {
            	Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", pdfFile.toString()});
            } else if(docFile.exists()) {
            	Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", docFile.toString()});
            }else {
            	System.out.println("文件没找到！");
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        } 
    }
    
	/**
	 * Starts the program without getNewInstance. It applies the same theme and builds a frame
	 * directly, which the constructor shows, but it never stores the frame in mainFrame.
	 */
	public static void main(String[] args) {
		try {
			Properties props = new Properties();
			props.put("frameColor", "93 167 222");
			props.put("gridColor", "93 167 222");
			props.put("tooltipBackgroundColor", "218 254 230");
			props.put("selectionBackgroundColor", "180 240 197");
			props.put("menuSelectionBackgroundColor", "180 240 197");
			props.put("menuBackgroundColor", "205 231 246");
			props.put("menuColorLight", "203 231 249");
			props.put("menuColorDark", "205 231 246");
			props.put("controlColor", "218 254 230");
			props.put("controlColorLight", "218 254 230");
			props.put("controlColorDark", "180 240 197");
			props.put("buttonColor", "218 230 254");
			props.put("buttonColorLight", "255 255 255");
			props.put("buttonColorDark", "244 242 232");
			props.put("rolloverColor", "218 254 230");
			props.put("rolloverColorLight", "218 254 230");
			props.put("rolloverColorDark", "180 240 197");
			props.put("windowTitleForegroundColor", "0 0 0");
			props.put("windowTitleBackgroundColor", "93 167 222");
			props.put("windowTitleColorLight", "218 254 230");
			props.put("windowTitleColorDark", "93 167 222");
			props.put("windowBorderColor", "218 254 230");
			props.put("backgroundColor", "205 231 246");
			props.put("backgroundColorLight", "205 231 246");
			props.put("backgroundColorDark", "180 240 197");
			SmartLookAndFeel.setCurrentTheme(props);
			UIManager.setLookAndFeel("com.jtattoo.plaf.smart.SmartLookAndFeel");
			new MainJFrame();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
