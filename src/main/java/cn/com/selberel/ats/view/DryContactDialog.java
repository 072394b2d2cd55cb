/*
 * Manages dry-contact text messages and EMD alarm limits in a three-tab Swing dialog. The first
 * two tabs each pair a read-only table with an edit form. initEventTable or initConfigTable fills
 * the table from EmdManagerDao, and clicking a row copies its cells into the form and switches the
 * buttons to edit mode. Add, Modify or Delete then write through the DAO, rebuild the table and
 * reset the form. The third tab binds four bounded spinners to temperature and humidity limits,
 * which are read and written through EmdWarnDao, and each handler that writes first checks
 * MainConsole.isLogin and opens a login dialog instead when it is false.
 */
package cn.com.selberel.ats.view;

import cn.com.selberel.ats.ben.EmdConfig;
import cn.com.selberel.ats.ben.EmdInfo;
import cn.com.selberel.ats.componet.DisplayMessage;
import cn.com.selberel.ats.console.MainConsole;
import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.dao.DeviceDao;
import cn.com.selberel.ats.dao.EmdManagerDao;
import cn.com.selberel.ats.dao.EmdWarnDao;
import cn.com.selberel.ats.util.VolUtil;
import cn.com.selberel.snmp.bean.SNMPInfo;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DryContactDialog extends JDialog {

	private static final long serialVersionUID = 2963248719831563989L;
	private JButton addButton;
    private JPanel alarmPanel;
    private JScrollPane alarmScrollPane;
    private JButton clearButton;
    private JScrollPane configScrollPane;
    /**
     * Items are "None","1","2","3","4", so the selected index equals the node number stored in an
     * EmdInfo: index 0 means node 0, index 3 means node 3.
     */
    private JComboBox defaultDryComboBox;
    private JLabel defaultdryLabel;
    private JButton deleteButton;
    private JScrollPane eventScrollPane;
    private JSplitPane eventSplitPane;
    private JTable eventTable;
    /**
     * The three level buttons share no ButtonGroup; their action listeners select one and clear
     * the other two to keep exactly one chosen.
     */
    private JRadioButton faultRadioButton;
    
    private JButton selectButton;
    /**
     * jButton10 and jButton11, like jSpinner5, jSpinner6 and jLabel10 to jLabel12, are placed in
     * the alarm layout but made invisible in initComponents.
     */
    private JButton jButton10;
    private JButton jButton11;
    
    private JButton clearButton2;
    private JButton addButton2;
    private JButton modifyButton2;
    private JButton deleteButton2;
    
    private JButton temperUButton;
    private JButton temperLButton;
    private JButton humidityUButton;
    private JButton humidityLButton;
    /**
     * Filled once from getEmdIDList; its selected string is stored as the EmdId of a
     * configuration.
     */
    private JComboBox atsComboBox;
    /**
     * Offers only "1" to "4"; the selected string is parsed to the node number, so a configuration
     * cannot be added for node 0 from this form.
     */
    private JComboBox dryconfigComboBox;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JButton closeButton;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    /**
     * All four limit spinners are replaced in initComponents by getJSpinner instances with range 0
     * to 100 and a read-only text field, and their change listeners keep each upper limit at or
     * above its lower limit.
     */
    private JSpinner temperUSpinner;
    private JSpinner temperLSpinner;
    private JSpinner humidityUSpinner;
    private JSpinner humidityLSpinner;
    private JSpinner jSpinner5;
    private JSpinner jSpinner6;
    private JSplitPane jSplitPane1;
    private JTabbedPane jTabbedPane;
    private JTable configTable;
    private JTextArea jTextArea1;
    private JTextArea jTextArea2;
    /**
     * Never added to a layout, so it is a hidden holder for the message ID of the configuration
     * being edited; a row click or EmdSelectDialog sets it, and the configuration tab's Add and
     * Modify handlers read it.
     */
    private JLabel messageIdLabel;
    private JLabel levelLabel;
    private JRadioButton messageRadioButton;
    private JScrollPane messageScrollPane;
    private JButton modifyButton;
    private JPanel setPanel;
    private JScrollPane setScrollPane;
    private JScrollPane tableScrollPane;
    private JLabel textLabel;
    private JRadioButton warningRadioButton;
    
    
    /**
     * Replaced by initEventTable on each reload; the event table's click handler reads its cells
     * by model index.
     */
    private DefaultTableModel tableModel1 = null;
    /**
     * Every event handler relies on this column order: 0 message ID (hidden), 1 level word, 2 node
     * or "None", 3 text.
     */
    private String[] tableTile1 = { "Message ID", "Level","Default dry","Text message"};
	
    /**
     * Replaced by initConfigTable on each reload; column 0 holds the hidden message ID, 1 the EMD
     * ID, 2 the node, 3 the text.
     */
    private DefaultTableModel tableModel2 = null; 
    private String[] tableTile2 = {"Message ID", "ATS","Dry contact","Text message"};
    
    
	/** 
	 * Creates new form DryContactDialog 
	 */
	public DryContactDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		 // The whole widget tree is built before the title, icon and position are set.
		 initComponents();
	        setTitle("EMD manager");
	        setIconImage(Constants.CONNECTEDIMG);
	        // Passing null centers the dialog on the screen rather than on the parent frame.
	        setLocationRelativeTo(null);
	        // When modal is true, setVisible(true) blocks until the dialog is disposed, so the
	        // constructor returns only after the user closes it.
	        setVisible(true);
	}
	
	
	/**
	 * Copies the stored limits into the spinners, calling EmdWarnDao.getEmdWarnData once per
	 * value. Upper limits are set before lower limits because each lower spinner's listener clamps
	 * it to its upper spinner. With a stored range of 10 to 30, setting the lower first would
	 * compare 10 with the initial upper of 0 and clamp it to 0, while setting 30 first lets 10
	 * stand. Each setValue also fires a listener that enables the matching Apply button, so the
	 * caller disables those buttons afterwards.
	 */
	private void initEmdWarnData() {
		 temperUSpinner.setValue(EmdWarnDao.getEmdWarnData().getMaxTemp());
	     temperLSpinner.setValue(EmdWarnDao.getEmdWarnData().getMinTemp());
	     humidityUSpinner.setValue(EmdWarnDao.getEmdWarnData().getMaxHumidity());
	     humidityLSpinner.setValue(EmdWarnDao.getEmdWarnData().getMinHumidity());
		
	}
	
	
	/**
	 * Rebuilds the event table from EmdManagerDao.selectEmdInfo, turning stored codes into the
	 * text the row-click handler parses back: levels 1, 2 and 3 become "fault", "warning" and
	 * "information", and node 0 becomes "None". A level outside 1 to 3 leaves that cell null.
	 */
	private void initEventTable() {
    	EmdManagerDao emdDao = new EmdManagerDao();
    	List<EmdInfo> emdlist = emdDao.selectEmdInfo();
		// Four cells per record in the order of tableTile1; an empty result gives a zero-row table
		// that shows only headers.
		Object[][] object = new Object[emdlist.size()][4];
		for (int i = 0; i < emdlist.size(); i++) {
			object[i][0] = emdlist.get(i).getMessageId();
			int level = emdlist.get(i).getLevel();
			if(level==1){
				object[i][1] = "fault";
			}else if(level==2){
				object[i][1] = "warning";
			}else if(level==3){
				object[i][1] = "information";
			}
			if(emdlist.get(i).getNode()==0){
				 object[i][2] ="None";
			}else{
				 object[i][2] = emdlist.get(i).getNode();
			}
			
			object[i][3] = emdlist.get(i).getMessage();

		}

		// Cells are read-only, so changes go only through the form and the DAO.
		tableModel1 = new DefaultTableModel(object, tableTile1) {
			private static final long serialVersionUID = -4444769250474742659L;

			public boolean isCellEditable(int row, int column) {
				return false;// 不让table中的单元格能编辑
			}
		};
		eventTable.setModel(tableModel1);
		// JTable rebuilds its column model from a new model on setModel, so the hidden ID column
		// and the widths must be reapplied after every reload.
		setTableFormate();
		// With no records nothing can be selected, so the buttons drop to add mode; when records
		// exist, button states are left as the caller set them.
		if(emdlist.size()==0){
			clearButton.setEnabled(true);
        	addButton.setEnabled(true);
        	modifyButton.setEnabled(false);
        	deleteButton.setEnabled(false);
		}
	}
    
	/**
	 * Hides the message ID column by pinning its minimum, maximum, current and preferred width to
	 * 0; without the zero maximum the column could be dragged open. The ID stays in the model and
	 * in view column 0, where Modify and Delete read it.
	 */
	public void setTableFormate() {
		TableColumnModel tcm = eventTable.getColumnModel();
		TableColumn tc0 = tcm.getColumn(0);
		TableColumn tc1 = tcm.getColumn(1);
		TableColumn tc2 = tcm.getColumn(2);
		TableColumn tc3 = tcm.getColumn(3);
		tc0.setMinWidth(0);
		tc0.setMaxWidth(0);
		tc0.setWidth(0);
		tc0.setPreferredWidth(0);
		// Preferred widths of 30, 50 and 250 divide the visible width roughly in those proportions
		// under the table's default auto-resize mode.
		tc1.setPreferredWidth(30);
		tc2.setPreferredWidth(50);
		tc3.setPreferredWidth(250);

	}
	
	/**
	 * Hides the message ID column of the configuration table the same way, giving 90 to the ATS
	 * column, which holds device IDs or IP addresses.
	 */
	public void setTableFormate2() {
		TableColumnModel tcm = configTable.getColumnModel();
		TableColumn tc0 = tcm.getColumn(0);
		TableColumn tc1 = tcm.getColumn(1);
		TableColumn tc2 = tcm.getColumn(2);
		TableColumn tc3 = tcm.getColumn(3);
		tc0.setMinWidth(0);
		tc0.setMaxWidth(0);
		tc0.setWidth(0);
		tc0.setPreferredWidth(0);
		tc1.setPreferredWidth(90);
		tc2.setPreferredWidth(50);
		tc3.setPreferredWidth(250);

	}
	
	/**
	 * Returns the event form to its initial state: empty text, node "None" and level warning, the
	 * same defaults initComponents sets.
	 */
	private void clearTextMessage(){
		jTextArea1.setText("");
		defaultDryComboBox.setSelectedIndex(0);
		faultRadioButton.setSelected(false);
		warningRadioButton.setSelected(true);
		messageRadioButton.setSelected(false);
	}
	
	private void clearTextMessage2(){
		// setSelectedIndex(0) on an empty combo box throws IllegalArgumentException, which would
		// happen when getEmdIDList found nothing; -1 clears the selection instead.
		atsComboBox.setSelectedIndex(atsComboBox.getItemCount() > 0 ? 0 : -1);
		// dryconfigComboBox always has four items, so index 0, item "1", exists.
		dryconfigComboBox.setSelectedIndex(0);
		// Clearing the hidden ID means a later Add sends an empty message ID unless
		// EmdSelectDialog sets one.
		messageIdLabel.setText("");
		jTextArea2.setText("");
	}
	
	/**
	 * Rebuilds the configuration table from EmdManagerDao.selectEmdConfig; node 0 is shown as
	 * "None" as in the event table, and the same empty-list rule resets the buttons to add mode.
	 */
	private void initConfigTable(){
		EmdManagerDao emdDao = new EmdManagerDao();
    	List<EmdConfig> emdlist = emdDao.selectEmdConfig();
		Object[][] object = new Object[emdlist.size()][4];
		for (int i = 0; i < emdlist.size(); i++) {
			object[i][0] = emdlist.get(i).getMessageId();
			object[i][1] = emdlist.get(i).getEmdId();
			if(emdlist.get(i).getNode()==0){
				object[i][2] ="None";
			}else{
			    object[i][2] = emdlist.get(i).getNode();
			}
			object[i][3] = emdlist.get(i).getMessage();
			
		}
		
		tableModel2 = new DefaultTableModel(object, tableTile2) {
			private static final long serialVersionUID = -4444769250474742659L;

			public boolean isCellEditable(int row, int column) {
				return false;// 不让table中的单元格能编辑
			}
		};
		configTable.setModel(tableModel2);
		setTableFormate2();
		if(emdlist.size()==0){
			clearButton2.setEnabled(true);
			addButton2.setEnabled(true);
			modifyButton2.setEnabled(false);
			deleteButton2.setEnabled(false);
		}
	}


	/**
	 * Builds the ATS choices as an ordered list drawn from three sources: IP addresses of the SNMP
	 * devices from DeviceDao first, then EMD IDs found in configurations, then those from
	 * selectEmdIds, each added only if not already present. Example: devices A and B, configured
	 * IDs B and C, and EMD IDs C and D give A, B, C, D. Repeats within the device list itself are
	 * kept, since the first loop does not check.
	 */
	public String[] getEmdIDList() {
		List<String> list = new ArrayList<String>();
		DeviceDao deviceDao = new DeviceDao();
		List<SNMPInfo> deviceList = deviceDao.querySNMPList();
		for (SNMPInfo bean : deviceList) {
			list.add(bean.getIpAddress());
		}
		
		EmdManagerDao dao = new EmdManagerDao();
		// Including every configured ID means each configuration row loaded at startup finds its
		// ATS among the combo box items.
		List<String> configList = dao.selectEmdIdsInConfig();
		for (String emdid : configList) {
			if (!list.contains(emdid)) {
				list.add(emdid);
			}
		}
		
		
		List<String> emdids = dao.selectEmdIds();
		for (String emdid : emdids) {
			if (!list.contains(emdid)) {
				list.add(emdid);
			}
		}

		
		// Copies the list into the array form that DefaultComboBoxModel takes.
		String[] arr = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			arr[i] = list.get(i);
		}
		
		return arr;
	}
	
	
	
    /**
     * Creates every widget first, then configures each tab in turn and packs the dialog. The order
     * matters: initEventTable and initConfigTable run only after their buttons exist, getJSpinner
     * creates the limit spinners before initEmdWarnData fills them, and the Apply buttons are
     * disabled only after that fill.
     */
    private void initComponents() {

        jTabbedPane = new JTabbedPane();
        eventScrollPane = new JScrollPane();
        eventSplitPane = new JSplitPane();
        tableScrollPane = new JScrollPane();
        eventTable = new JTable();
        setScrollPane = new JScrollPane();
        setPanel = new JPanel();
        textLabel = new JLabel();
        messageScrollPane = new JScrollPane();
        jTextArea1 = new JTextArea();
        levelLabel = new JLabel();
        messageIdLabel = new JLabel();
        faultRadioButton = new JRadioButton();
        warningRadioButton = new JRadioButton();
        messageRadioButton = new JRadioButton();
        defaultdryLabel = new JLabel();
        defaultDryComboBox = new JComboBox();
        clearButton = new JButton();
        addButton = new JButton();
        modifyButton = new JButton();
        deleteButton = new JButton();
        configScrollPane = new JScrollPane();
        jSplitPane1 = new JSplitPane();
        jScrollPane1 = new JScrollPane();
        configTable = new JTable();
        jScrollPane2 = new JScrollPane();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        atsComboBox = new JComboBox();
        jLabel2 = new JLabel();
        dryconfigComboBox = new JComboBox();
        jLabel3 = new JLabel();
        jScrollPane3 = new JScrollPane();
        jTextArea2 = new JTextArea();
        selectButton = new JButton();
        clearButton2 = new JButton();
        addButton2 = new JButton();
        modifyButton2 = new JButton();
        deleteButton2 = new JButton();
        closeButton = new JButton();
        alarmScrollPane = new JScrollPane();
        alarmPanel = new JPanel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        temperUButton = new JButton();
        jLabel6 = new JLabel();
        temperLButton = new JButton();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        humidityUButton = new JButton();
        jLabel9 = new JLabel();
        humidityLButton = new JButton();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jSpinner5 = new JSpinner();
        jSpinner6 = new JSpinner();
        jButton10 = new JButton();
        jButton11 = new JButton();

        // Closing from the title bar disposes only this dialog rather than ending the application.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Loads the DAO data into the empty JTable created above before it goes into its scroll
        // pane.
        initEventTable();
        // Modify and Delete read cells through eventTable.getValueAt, which follows view column
        // order, so column dragging stays off to keep index 0 the message ID and index 2 the node.
        eventTable.getTableHeader().setReorderingAllowed(false);
        tableScrollPane.setViewportView(eventTable);
        eventTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
            	// The view row is used directly as a model row; no sorter is installed, so the two
            	// indices agree.
            	int index = eventTable.rowAtPoint(evt.getPoint());
            	String level = tableModel1.getValueAt(index, 1).toString().trim();
            	String node = tableModel1.getValueAt(index, 2).toString().trim();
            	String message = tableModel1.getValueAt(index, 3).toString().trim();
            	jTextArea1.setText(message);
            	// Reverses initEventTable's node mapping: "None" gives 0, any other cell is
            	// parsed, and the number becomes the combo index because the items run
            	// "None","1".."4". A node of 3 selects index 3, item "3".
            	int nn = 0;
            	if(node.equals("None")){
            		nn = 0;
            	}else{
            		nn = VolUtil.parseInt(node);
            	}
            	defaultDryComboBox.setSelectedIndex(nn);
            	
            	// Each level word selects one radio button and clears the other two, the reverse
            	// of initEventTable's code mapping.
            	if(level.equals("fault")){
            		faultRadioButton.setSelected(true);
            		warningRadioButton.setSelected(false);
                    messageRadioButton.setSelected(false);
            	}
            	else if(level.equals("warning")){
            		faultRadioButton.setSelected(false);
            		warningRadioButton.setSelected(true);
                    messageRadioButton.setSelected(false);
            	}
            	else if(level.equals("information")){
            		faultRadioButton.setSelected(false);
                    warningRadioButton.setSelected(false);
                    messageRadioButton.setSelected(true);
            	}
            	// Edit mode: a row is loaded, so Add is off and Modify and Delete act on the
            	// selected row.
            	addButton.setEnabled(false);
            	modifyButton.setEnabled(true);
            	deleteButton.setEnabled(true);
            }
        });
        eventSplitPane.setLeftComponent(tableScrollPane);

        textLabel.setText("Text message:");

        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        messageScrollPane.setViewportView(jTextArea1);

        levelLabel.setText("Level:");

        faultRadioButton.setText("fault");
        faultRadioButton.setSelected(false);
        // Each level listener selects its own button and clears the other two in place of a
        // ButtonGroup; clicking a button that is already selected leaves it selected.
        faultRadioButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				faultRadioButton.setSelected(true);
        		warningRadioButton.setSelected(false);
                messageRadioButton.setSelected(false);
				
			}
		});
        
        warningRadioButton.setText("warning");
        warningRadioButton.setSelected(true);
        warningRadioButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				faultRadioButton.setSelected(false);
        		warningRadioButton.setSelected(true);
                messageRadioButton.setSelected(false);
				
			}
		});

        messageRadioButton.setText("information");
        messageRadioButton.setSelected(false);
        messageRadioButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				faultRadioButton.setSelected(false);;
        		warningRadioButton.setSelected(false);
                messageRadioButton.setSelected(true);
				
			}
		});
        
        defaultdryLabel.setText("Default dry contact:");

        // Index order defines the stored node number: "None" is 0 and "1" to "4" are 1 to 4.
        defaultDryComboBox.setModel(new DefaultComboBoxModel(new String[] {"None","1","2","3", "4" }));
        
        clearButton.setText("Clear");
        clearButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Resets the form, reloads the table (which also drops the selection) and returns
				// the buttons to add mode.
				clearTextMessage();
				initEventTable();
            	addButton.setEnabled(true);
            	modifyButton.setEnabled(false);
            	deleteButton.setEnabled(false);
			}
		});

        addButton.setText("Add");
        addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Without login the action is dropped once the login dialog closes; the user has
				// to press the button again.
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}
				// Trimmed, so text made only of spaces counts as blank and is rejected below.
				String message = jTextArea1.getText().toString().trim();
				if(message!=null && !"".equals(message)){
					// Level 2 is the fallback if no level button is selected, though the listeners
					// normally keep one selected.
					int level = 2;
					if(faultRadioButton.isSelected()){
						level = 1;
					}else if(warningRadioButton.isSelected()){
						level = 2;
					}else if(messageRadioButton.isSelected()){
						level = 3;
					}

					
					int node = 0;
					// The combo index is the node number, 0 for "None".
					node = defaultDryComboBox.getSelectedIndex();
					EmdInfo info = new EmdInfo();
					// A new record carries an empty message ID.
					info.setMessageId("");
					info.setMessage(message);
					info.setLevel(level);
					info.setNode(node);
					EmdManagerDao emdDao = new EmdManagerDao();
					// The insert runs only when existEmdInfo reports no record for this node,
					// keeping one default message per node value; otherwise a warning is shown and
					// nothing is written.
					if (!emdDao.existEmdInfo(node)) {
					boolean re =	emdDao.insertEmdInfo(info);
					if(re){
						// After a successful insert the table is rebuilt and the form reset, while
						// Add stays enabled for the next entry.
						initEventTable();
						clearTextMessage();
						modifyButton.setEnabled(false);
		            	deleteButton.setEnabled(false);
					}else{
						// 提示：操作失败
						DisplayMessage.showErrorDialog("Option failure!");
					}
					}else{
						// 提示：已存在
						DisplayMessage.showWarningDialog("A default text message has already existed for this dry contact.");
						
					}
					
				}else{
					// 提示：内容为空
					DisplayMessage.showWarningDialog("Text message should not be left blank.");
				}

			}
		});

        modifyButton.setText("Modify");
        modifyButton.setEnabled(false);
        modifyButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}
				
				
				// The selected view row is the record being changed; its node cell gives the node
				// it has now, and the combo box gives the node it will have.
				int row = eventTable.getSelectedRow();
				if(row>=0){
					// Column 0 is hidden only by width, so the view still returns the message ID
					// here.
					String messageId = eventTable.getValueAt(row, 0).toString();
					String nnStr = eventTable.getValueAt(row, 2).toString();
					int nn = 0;
					if(nnStr.equals("None")){
						nn =0;
					}else{
						nn = VolUtil.parseInt(nnStr);
					}
					
					EmdManagerDao emdDao = new EmdManagerDao();
					String message = jTextArea1.getText().toString().trim();
					if(message!=null && !"".equals(message)){
						int level = 2;
						if(faultRadioButton.isSelected()){
							level = 1;
						}else if(warningRadioButton.isSelected()){
							level = 2;
						}else if(messageRadioButton.isSelected()){
							level = 3;
						}
					int node = 0;
					node = defaultDryComboBox.getSelectedIndex();
					
					EmdInfo info = new EmdInfo();
					info.setMessageId(messageId);
					info.setMessage(message);
					info.setLevel(level);
					info.setNode(node);
					boolean exist = false;
					// The duplicate check runs only when the node changes, so keeping the same
					// node never collides with the record itself. Moving a record from node 2 to
					// node 3 asks existEmdInfo(3); leaving it at 2 skips the check.
					if(nn!=node){
						if(emdDao.existEmdInfo(node)){
							exist = true;
						}else{
							exist = false;
						}
					}
					
					if(!exist){
					// Updates the record identified by the message ID taken from the hidden
					// column.
					boolean re =	emdDao.updateEmdInfo(info);
					
					if(re){
					// Button states are not changed here unless the reload comes back empty, so
					// Modify and Delete stay enabled and, with no row selected, report "Please
					// select item." until a row is clicked.
					initEventTable();
					clearTextMessage();
					}else{
						// 提示：操作失败
						DisplayMessage.showErrorDialog("Option failure!");
					}
					}else{
						// 提示：已存在
						DisplayMessage.showWarningDialog("A default text message has already existed for this dry contact.");
					}
					}else{
						// 提示：内容为空
						DisplayMessage.showWarningDialog("Text message should not be left blank.");
					}
				}else{
					// 提示：未选中一笔数据行
					DisplayMessage.showWarningDialog("Please select item.");
				}
			}
		});

        deleteButton.setText("Delete");
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}
				// Deletion is keyed only by the hidden message ID of the selected row; the form
				// contents are ignored.
				int row = eventTable.getSelectedRow();
				if(row>=0){
				String messageId = eventTable.getValueAt(row, 0).toString();
				EmdManagerDao emdDao = new EmdManagerDao();
				boolean re =	emdDao.deleteEmdInfo(messageId);
				if(re){
				initEventTable();
				clearTextMessage();
				}else{
					// 提示：操作失败
					DisplayMessage.showErrorDialog("Option failure!");
				}
				}else{
					// 提示：未选中一笔数据行
					DisplayMessage.showWarningDialog("Please select item.");
				}
			}
		});

        // Labels form one right-aligned column and the controls a left-aligned column beside them,
        // with the four buttons in a single row.
        GroupLayout setPanelLayout = new GroupLayout(setPanel);
        setPanel.setLayout(setPanelLayout);
        setPanelLayout.setHorizontalGroup(
            setPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(setPanelLayout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addGroup(setPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(textLabel)
                    .addComponent(defaultdryLabel)
                    .addComponent(levelLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(setPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(setPanelLayout.createSequentialGroup()
                        .addComponent(clearButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(modifyButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton))
                    .addComponent(messageScrollPane, GroupLayout.PREFERRED_SIZE, 244, GroupLayout.PREFERRED_SIZE)
                    .addGroup(setPanelLayout.createSequentialGroup()
                        .addComponent(faultRadioButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(warningRadioButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(messageRadioButton))
                    .addComponent(defaultDryComboBox, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(90, Short.MAX_VALUE))
        );
        // Rows from top: text area, level buttons, node combo box, buttons; each row's label and
        // controls share a baseline except the text area row, which aligns at the top.
        setPanelLayout.setVerticalGroup(
            setPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(setPanelLayout.createSequentialGroup()
                .addGap(32, 32, 32)
                .addGroup(setPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(messageScrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(textLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(setPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(faultRadioButton)
                    .addComponent(warningRadioButton)
                    .addComponent(messageRadioButton)
                    .addComponent(levelLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(setPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(defaultdryLabel)
                    .addComponent(defaultDryComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(setPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(clearButton)
                    .addComponent(addButton)
                    .addComponent(modifyButton)
                    .addComponent(deleteButton))
                .addContainerGap(200, Short.MAX_VALUE))
        );

        // The form scrolls inside the split pane's right side, and the whole split pane scrolls
        // inside the first tab.
        setScrollPane.setViewportView(setPanel);

        eventSplitPane.setRightComponent(setScrollPane);

        eventScrollPane.setViewportView(eventSplitPane);

        jTabbedPane.addTab("Dry contact event", eventScrollPane);

        initConfigTable();
        configTable.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(configTable);

        // Copies the clicked row into the configuration form and locks both combo boxes, so Modify
        // keeps the record's ATS and node pair, the same key Delete uses.
        configTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
            	int index = configTable.rowAtPoint(evt.getPoint());

            	// Prints the clicked row index to standard output.
            	System.out.println("index:"+index);
            	String atsString = tableModel2.getValueAt(index, 1).toString().trim();
            	String dryString = tableModel2.getValueAt(index,2).toString().trim();
            	String messageString = tableModel2.getValueAt(index, 3).toString().trim();
            	// For a non-editable combo box, setSelectedItem leaves the current item unchanged
            	// when the value is not in its list.
            	atsComboBox.setSelectedItem(atsString);
            	// A "None" node is not among the items "1" to "4", so for such a row
            	// dryconfigComboBox keeps whatever item it had.
            	dryconfigComboBox.setSelectedItem(dryString);
            	jTextArea2.setText(messageString);
            	// The hidden label receives the message ID so that Modify sends the same ID back.
            	messageIdLabel.setText(tableModel2.getValueAt(index, 0).toString());
            	atsComboBox.setEnabled(false);
            	dryconfigComboBox.setEnabled(false);
            	addButton2.setEnabled(false);
            	modifyButton2.setEnabled(true);
            	deleteButton2.setEnabled(true);
            	
            }
        });
        jSplitPane1.setLeftComponent(jScrollPane1);

        jLabel1.setText("ATS:");

        jLabel2.setText("Dry contact:");

        // Built once here; devices or EMD IDs added later appear only when the dialog is opened
        // again.
        atsComboBox.setModel(new DefaultComboBoxModel(getEmdIDList()));
        
        dryconfigComboBox.setModel(new DefaultComboBoxModel(new String[] { "1", "2", "3", "4" }));

        jLabel3.setText("Text message:");

        jTextArea2.setColumns(20);
        jTextArea2.setRows(5);
        // Not editable: the text comes only from a row click or through EmdSelectDialog.
        jTextArea2.setEditable(false);
        jScrollPane3.setViewportView(jTextArea2);

        selectButton.setText("Please select");
        selectButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Hands jTextArea2 and messageIdLabel to EmdSelectDialog; they are the two widgets
				// the Add handler reads for the text and the message ID.
				new EmdSelectDialog(null,true,jTextArea2,messageIdLabel);
			}
		});

        clearButton2.setText("Clear");
        clearButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Also unlocks the two combo boxes that a row click disabled.
				clearTextMessage2();
				initConfigTable();
				atsComboBox.setEnabled(true);
            	dryconfigComboBox.setEnabled(true);
            	addButton2.setEnabled(true);
            	modifyButton2.setEnabled(false);
            	deleteButton2.setEnabled(false);
            	
			}
		});

        addButton2.setText("Add");
        addButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}
				
				
				// getSelectedItem returns null when the ATS list is empty, which is reported as no
				// device.
				if(atsComboBox.getSelectedItem()!=null){
					
					// The message ID comes from the hidden label, which is empty after Clear
					// unless EmdSelectDialog filled it.
					String messageId = messageIdLabel.getText().toString().trim();
					String atsString = atsComboBox.getSelectedItem().toString().trim();
					String dryString = dryconfigComboBox.getSelectedItem().toString().trim();
					String messageString = jTextArea2.getText().trim();
					if(messageString!=null && !"".equals(messageString)){
						EmdManagerDao emdDao = new EmdManagerDao();
						EmdConfig config = new EmdConfig();
						config.setMessageId(messageId);
						config.setEmdId(atsString);
						// The item is one of "1" to "4", giving node 1 to 4.
						int node = VolUtil.parseInt(dryString);
						config.setNode(node);
						config.setMessage(messageString);
						// A configuration is unique per ATS and node pair; the insert runs only
						// when existEmdConfig reports none.
						if (!emdDao.existEmdConfig(atsString, node)) {
							boolean re = emdDao.insertEmdConfig(config);
							if(re){
								initConfigTable();
								clearTextMessage2();
							}else{
								// 提示：操作失败
								DisplayMessage.showErrorDialog("Option failure!");
							}
						}else{
							// 提示：已存在
							DisplayMessage.showWarningDialog("A default text message has already existed for this dry contact.");
						}
					}else{
						// 提示：内容为空
						DisplayMessage.showWarningDialog("Text message should not be left blank.");
					}
					
				}else{
					// 提示：未选中机台
					DisplayMessage.showWarningDialog("None device!");
				}

			}
		});
        modifyButton2.setText("Modify");
        modifyButton2.setEnabled(false);
        modifyButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}
				// A table row must be selected, although the values written come from the form,
				// which the row click filled and locked.
				int row = configTable.getSelectedRow();
				if(row>=0){
				
				EmdManagerDao emdDao = new EmdManagerDao();
				String messageId = messageIdLabel.getText().toString().trim();
				String message = jTextArea2.getText().toString().trim();
				// Both combo boxes have been disabled since the row click, so the update keeps the
				// ATS and node of the loaded row.
				String atsId = atsComboBox.getSelectedItem().toString().trim();
				int node =VolUtil.parseInt(dryconfigComboBox.getSelectedItem().toString().trim());
				if(message!=null && !"".equals(message)){
					EmdConfig info = new EmdConfig();
					info.setMessageId(messageId);
					info.setMessage(message);
					info.setEmdId(atsId);
					info.setNode(node);
					
					boolean re =	emdDao.updateEmdConfig(info);
					if(re){
					initConfigTable();
					clearTextMessage2();
					}else{
						// 提示：操作失败
						DisplayMessage.showErrorDialog("Option failure!");
					}
				}else{
					// 提示：内容为空
					DisplayMessage.showWarningDialog("Text message should not be left blank.");
				}
				}else{
					// 提示：未选中一笔数据行
					DisplayMessage.showWarningDialog("Please select item.");
				}

			}
		});

        deleteButton2.setText("Delete");
        deleteButton2.setEnabled(false);
        deleteButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}
				
				
				int row = configTable.getSelectedRow();
				if(row>=0){
				// Reads the key from view columns 1 and 2 of the selected row rather than from the
				// form.
				String emdId = configTable.getValueAt(row, 1).toString();
				int node = VolUtil.parseInt(configTable.getValueAt(row, 2).toString());
				EmdManagerDao emdDao = new EmdManagerDao();
				boolean re =emdDao.deleteEmdConfig(emdId,node);
				if(re){
				initConfigTable();
				clearTextMessage2();
				}else{
					// 提示：操作失败
					DisplayMessage.showErrorDialog("Option failure!");
				}
				}else{
					// 提示：未选中一笔数据行
					DisplayMessage.showWarningDialog("Please select item.");
				}
			}
		});

        // The same two-column arrangement as the event form; the ATS and node combo boxes are
        // stretched to one shared width, and the select button sits to the right of the text area.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(31, 31, 31)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel2)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(clearButton2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(addButton2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(modifyButton2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton2))
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(dryconfigComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(atsComboBox, 0, 139, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 244, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(selectButton)))
                .addContainerGap(20, Short.MAX_VALUE))
        );
        // Rows from top: ATS, dry contact, text area with its select button, then the four
        // buttons.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(37, 37, 37)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(atsComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(dryconfigComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(selectButton)
                    .addComponent(jLabel3)
                    .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(clearButton2)
                    .addComponent(addButton2)
                    .addComponent(modifyButton2)
                    .addComponent(deleteButton2))
                .addContainerGap(200, Short.MAX_VALUE))
        );

        // The form scrolls inside the split pane's right side, and the split pane scrolls inside
        // the second tab.
        jScrollPane2.setViewportView(jPanel1);

        jSplitPane1.setRightComponent(jScrollPane2);

        configScrollPane.setViewportView(jSplitPane1);

        jTabbedPane.addTab("Dry conact configuration", configScrollPane);

        jLabel4.setText("EMD alarming temperature range");

        jLabel5.setText("Upper limit:");
        // Upper temperature limit, 0 to 100 in steps of 1, starting at 0 until initEmdWarnData
        // loads the stored value.
        temperUSpinner = getJSpinner(0, 100, 1, 0);
        // Any change enables Apply, and an upper value below the lower one is pushed back up. With
        // the lower limit at 20, stepping the upper from 20 to 19 resets it to 20; the
        // stateChanged raised by that setValue compares 20 with 20 and stops.
        temperUSpinner.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				temperUButton.setEnabled(true);
				int upperV = VolUtil.parseInt(temperUSpinner.getValue().toString());
            	int lowerV = VolUtil.parseInt(temperLSpinner.getValue().toString());
            	if(upperV<lowerV){
            		temperUSpinner.setValue(lowerV);
            	}
			}
		});

        temperUButton.setText("Apply");
        temperUButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}
				
				// Sends the spinner value as text under the key "maxtemp"; Apply turns off only
				// when the write succeeds, so a failed write leaves it available to retry.
				boolean re = EmdWarnDao.updateData("maxtemp", temperUSpinner.getValue().toString().trim());
				if(re){
					temperUButton.setEnabled(false);
				}else{
					// 提示：操作失败
					DisplayMessage.showErrorDialog("Option failure!");
				}
			}
		});

        jLabel6.setText("Lower limit:");

        temperLSpinner = getJSpinner(0, 100, 1, 0);
        // Mirror of the upper rule: a lower value above the upper one is pulled down. With the
        // upper limit at 30, stepping the lower to 31 sets it back to 30.
        temperLSpinner.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				temperLButton.setEnabled(true);
            	int upperV = VolUtil.parseInt(temperUSpinner.getValue().toString());
            	int lowerV = VolUtil.parseInt(temperLSpinner.getValue().toString());
            	if(upperV<lowerV){
            		temperLSpinner.setValue(upperV);
            	}
			}
		});

        temperLButton.setText("Apply");
        temperLButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}
				
				// Same write pattern as the upper limit, under the key "mintemp".
				boolean re = EmdWarnDao.updateData("mintemp", temperLSpinner.getValue().toString().trim());
				if(re){
					temperLButton.setEnabled(false);
				}else{
					// 提示：操作失败
					DisplayMessage.showErrorDialog("Option failure!");
				}
				
			}
		});

        jLabel7.setText("EMD alarming humidity range");

        jLabel8.setText("Upper limit:");
        humidityUSpinner = getJSpinner(0, 100, 1, 0);
        // Humidity limits follow the same 0 to 100 range and the same clamping as temperature: the
        // upper value is pushed back up to the lower one.
        humidityUSpinner.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				humidityUButton.setEnabled(true);
            	int upperV = VolUtil.parseInt(humidityUSpinner.getValue().toString());
            	int lowerV = VolUtil.parseInt(humidityLSpinner.getValue().toString());
            	if(upperV<lowerV){
            		humidityUSpinner.setValue(lowerV);
            	}
			}
		});

        humidityUButton.setText("Apply");
        humidityUButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}
				
				// Writes the upper humidity limit under the key "maxhumidity"; Apply stays enabled
				// if the write fails.
				boolean re = EmdWarnDao.updateData("maxhumidity", humidityUSpinner.getValue().toString().trim());
				if(re){
					humidityUButton.setEnabled(false);
				}else{
					// 提示：操作失败
					DisplayMessage.showErrorDialog("Option failure!");
				}
				
			}
		});

        jLabel9.setText("Lower limit:");

        humidityLSpinner = getJSpinner(0, 100, 1, 0);
        // A lower humidity value above the upper one is pulled down to it.
        humidityLSpinner.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				humidityLButton.setEnabled(true);
            	int upperV = VolUtil.parseInt(humidityUSpinner.getValue().toString());
            	int lowerV = VolUtil.parseInt(humidityLSpinner.getValue().toString());
            	if(upperV<lowerV){
            		humidityLSpinner.setValue(upperV);
            	}
			}
		});

        humidityLButton.setText("Apply");
        humidityLButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}
				
				// Writes the lower humidity limit under the key "minhumidity".
				boolean re = EmdWarnDao.updateData("minhumidity", humidityLSpinner.getValue().toString().trim());
				if(re){
					humidityLButton.setEnabled(false);
				}else{
					// 提示：操作失败
					DisplayMessage.showErrorDialog("Option failure!");
				}
				
			}
		});

        // A second block is built and laid out under the temperature limits but kept hidden; it
        // reuses the temperature label text.
        jLabel10.setText("EMD alarming temperature range");
        jLabel10.setVisible(false);
        jLabel11.setText("Upper limit:");
        jLabel11.setVisible(false);
        
        jLabel12.setText("Lower limit:");
        jLabel12.setVisible(false);

        jSpinner5.setVisible(false);

        jSpinner6.setVisible(false);

        jButton10.setText("Apply");
        jButton10.setVisible(false);

        jButton11.setText("Apply");
        jButton11.setVisible(false);
        
        // Loading fires each spinner's change listener, which enables its Apply button, so all
        // four are disabled again right after to show that nothing is pending.
        initEmdWarnData();
        temperUButton.setEnabled(false);
        temperLButton.setEnabled(false);
        humidityUButton.setEnabled(false);
        humidityLButton.setEnabled(false);

        // Temperature controls sit on the left and humidity on the right after a fixed 134-pixel
        // gap; the hidden block lies under the temperature rows.
        GroupLayout alarmPanelLayout = new GroupLayout(alarmPanel);
        alarmPanel.setLayout(alarmPanelLayout);
        alarmPanelLayout.setHorizontalGroup(
            alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(alarmPanelLayout.createSequentialGroup()
                .addGap(82, 82, 82)
                .addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel5)
                    .addComponent(jLabel11)
                    .addComponent(jLabel12))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addGroup(alarmPanelLayout.createSequentialGroup()
                        .addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(temperLSpinner, GroupLayout.Alignment.LEADING)
                            .addComponent(temperUSpinner, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(temperLButton)
                            .addComponent(temperUButton)))
                    .addComponent(jLabel10)
                    .addGroup(alarmPanelLayout.createSequentialGroup()
                        .addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jSpinner6, GroupLayout.Alignment.LEADING)
                            .addComponent(jSpinner5, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jButton11)
                            .addComponent(jButton10))))
                .addGap(134, 134, 134)
                .addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel8)
                    .addComponent(jLabel9))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7)
                    .addGroup(alarmPanelLayout.createSequentialGroup()
                        .addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(humidityLSpinner)
                            .addComponent(humidityUSpinner, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(humidityLButton)
                            .addComponent(humidityUButton))))
                .addContainerGap(260, Short.MAX_VALUE))
        );
        // Both limit sets share rows: headings, then upper limits, then lower limits, followed by
        // the hidden block.
        alarmPanelLayout.setVerticalGroup(
            alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(alarmPanelLayout.createSequentialGroup()
                .addGap(40, 40, 40)
                .addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(temperUSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(temperUButton)
                    .addComponent(humidityUSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8)
                    .addComponent(humidityUButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(temperLSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(temperLButton)
                    .addComponent(jLabel9)
                    .addComponent(humidityLSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(humidityLButton))
                .addGap(71, 71, 71)
                .addComponent(jLabel10)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jSpinner5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton10)
                    .addComponent(jLabel11))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(alarmPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jSpinner6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12)
                    .addComponent(jButton11))
                .addContainerGap(250, Short.MAX_VALUE))
        );

        alarmScrollPane.setViewportView(alarmPanel);

        jTabbedPane.addTab("Alarm settings", alarmScrollPane);

        // The tabs fill the center, and the panel holding the Close button is added along the
        // south edge.
        getContentPane().add(jTabbedPane, java.awt.BorderLayout.CENTER);

        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				 // Releases this dialog and its resources.
				 dispose();
			}
		});

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The 903-pixel preferred container gap pushes the Close button to the right edge.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(903, Short.MAX_VALUE)
                .addComponent(closeButton)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(closeButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        // Sizes the dialog to the preferred sizes of the layouts above before the constructor
        // positions it.
        pack();
    }
    
    /**
     * Builds a bounded integer spinner whose text field is read-only, so the user changes the
     * value only with the arrow buttons, which stop at min and max. The empty model is given its
     * bounds, step and starting value one by one.
     */
    private JSpinner getJSpinner(int min,int max,int step,int value){
        SpinnerNumberModel model = new SpinnerNumberModel();
        model.setMinimum(min);
        model.setMaximum(max);
        model.setStepSize(step);
        model.setValue(value);
        JSpinner jSpinner = new JSpinner(model);
        // Replaces the default editor with one whose text field can then be locked.
        JSpinner.NumberEditor numberEditor = new JSpinner.NumberEditor(jSpinner);
        numberEditor.getTextField().setEditable(false);
        jSpinner.setEditor(numberEditor);
        return jSpinner;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the dialog */
        EventQueue.invokeLater(new Runnable() {

            // Runs on the Swing event thread, where Swing components are meant to be created.
            @Override
            public void run() {
                // Non-modal, so the constructor's own setVisible does not block and the window
                // listener can be added afterwards.
                DryContactDialog dialog = new DryContactDialog(new JFrame(), false);
                dialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        // Ends the JVM when the window is closed from its title bar in this
                        // standalone launch.
                        System.exit(0);
                    }
                });
                // The dialog is already shown by its constructor by this point.
                dialog.setVisible(true);
            }
        });
    }

}
