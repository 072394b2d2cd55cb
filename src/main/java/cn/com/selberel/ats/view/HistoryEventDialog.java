/*
 * A Swing dialog lets the user pick a device and a date range, then list, delete or export to PDF
 * the stored event records for that range. The constructor runs initComponents, which fills the
 * device combo through queryDevices and wires the Query, Clear, Save as and Close buttons to
 * queryHistoryEventRecord, clearEvents, saveAs and dispose. Two fields carry state between calls:
 * devicelist is index-aligned with the combo entries, and eventlist holds the last query result.
 * Both the table's selection rule and createPdf read eventlist, so the PDF only has rows after a
 * query and is empty again after a successful clear.
 */
package cn.com.selberel.ats.view;

import cn.com.selberel.ats.ben.EventData;
import cn.com.selberel.ats.ben.EventDataRecord;
import cn.com.selberel.ats.componet.DisplayMessage;
import cn.com.selberel.ats.componet.MyCalendarPanel;
import cn.com.selberel.ats.console.MainConsole;
import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.dao.AliasDao;
import cn.com.selberel.ats.dao.EventDataDao;
import cn.com.selberel.ats.dao.EventRecordDao;
import cn.com.selberel.ats.util.DateUtils;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Modal or modeless dialog, chosen by the caller; each instance reloads the device list and shows
 * one device's event history at a time.
 */
public class HistoryEventDialog extends javax.swing.JDialog {
   
	private static final long serialVersionUID = -6956910136215540246L;

	/** device list*/
	private List<String> devicelist;
	
	/** query dao*/
	private EventRecordDao eventDao=null;

    /** table model */
    private DefaultTableModel tableModel = null;
    
    /** history event list*/
    private List<EventDataRecord> eventlist = new ArrayList<EventDataRecord>();
    
    /** one page event size */
    private final int MAX_SIZE = 24;
    
    /** the table coloum size */
    private final int MAX_COLUMN = 4;
    
    /** the table tile */
    private String [] tableTile = {"ID","Level","Time","Event name"};

    /** file chooser used when saving the pdf file */
    private JFileChooser fDialog;

    /**
     * Init JDialog properties
     * @param parent parent frame
     * @param modal
     */
    public HistoryEventDialog(java.awt.Frame parent, boolean modal) {
        // The owner frame is passed to JDialog; with modal true, the setVisible call at the end of
        // this constructor blocks the caller until the dialog is closed.
        super(parent, modal);
        initComponents();
        this.setTitle("History events");
        this.setIconImage(Constants.CONNECTEDIMG);
        // Passing null centres the dialog on the screen; this comes after initComponents because
        // pack there fixes the size used for centring.
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
    	// The DAO must exist before the combo model is built below, because queryDevices reads
    	// eventDao; moving this line later would throw a NullPointerException.
    	eventDao = new EventRecordDao();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jComboBox1 = new JComboBox<String>();
        jLabel2 = new JLabel();
        jTextField1 = new JTextField();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jButton3 = new JButton();
        jTextField2 = new JTextField();
        jScrollPane1 = new JScrollPane();
        jPanel2 = new JPanel();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton8 = new JButton();

        // Rows at or beyond eventlist.size() are blank padding rows, so they never show as
        // selected; for example, with 5 results, clicks on rows 5 to 23 highlight nothing.
        jTable1 = new JTable(){
			private static final long serialVersionUID = -2097364819095589911L;

			public boolean isCellSelected (int row, int column){
        	  if (row >= eventlist.size()){
        		  return false;
        	  }else{
        		  return super.isCellSelected(row, column);
        	  }
          }
        };
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The model starts with MAX_SIZE by MAX_COLUMN null cells, so the table shows 24 empty
        // rows before any query; isCellEditable returning false makes every cell read-only.
        tableModel = new DefaultTableModel(new Object[MAX_SIZE][MAX_COLUMN], 
        		tableTile){
			private static final long serialVersionUID = -4444769250474742659L;

			@Override
	      public boolean isCellEditable(int row, int column) {
	            return false;
	      }
        };
        jTable1.setModel(tableModel);
        // Widths are applied after setModel because JTable rebuilds its columns from a new model,
        // which discards earlier preferred widths.
        setTableFormate();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBorder(BorderFactory.createEtchedBorder());

        jLabel1.setText("Device:");

        // queryDevices also sets devicelist as a side effect; the combo shows aliases, but the
        // selected index later maps back to the serial number in devicelist.
        jComboBox1.setModel(new DefaultComboBoxModel<String>(queryDevices()));

        jLabel2.setText("Select date:");

        jLabel3.setIcon(new ImageIcon("images/date.png")); // NOI18N
        // Clicking the calendar icon opens a calendar panel that writes into the start-date field,
        // placed 30 pixels right of and 10 pixels below the icon's offset from the dialog's screen
        // position.
        jLabel3.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
            	MyCalendarPanel calendarPanel=new MyCalendarPanel(jTextField1);
				// 设置区域位置(x,y,width,height)
				calendarPanel.setBounds(HistoryEventDialog.this.getX()+jLabel3.getX()+30,
						HistoryEventDialog.this.getY()+jLabel3.getY()+10, 
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
            }
        });

        // The field is read-only, so a date enters only through the initial value or the calendar
        // panel; queries parse it with the pattern yyyy-MM-dd.
        jTextField1.setEditable(false);
        jTextField1.setText(DateUtils.getNowDate());
        // Clicking the start field itself opens the same calendar as the icon, at the icon-based
        // position.
        jTextField1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
            	MyCalendarPanel calendarPanel=new MyCalendarPanel(jTextField1);
				// 设置区域位置(x,y,width,height)
				calendarPanel.setBounds(HistoryEventDialog.this.getX()+jLabel3.getX()+30,
						HistoryEventDialog.this.getY()+jLabel3.getY()+10, 
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
            }
        });

        jLabel4.setText("--");

        jLabel5.setIcon(new ImageIcon("images/date.png")); // NOI18N
        // Same as the start icon, but the panel writes into the end-date field and is positioned
        // from jLabel5.
        jLabel5.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
            	MyCalendarPanel calendarPanel=new MyCalendarPanel(jTextField2);
				// 设置区域位置(x,y,width,height)
				calendarPanel.setBounds(HistoryEventDialog.this.getX()+jLabel5.getX()+30,
						HistoryEventDialog.this.getY()+jLabel5.getY()+10, 
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
            }
        });

        jTextField2.setEditable(false);
        jTextField2.setText(DateUtils.getNowDate());
        jTextField2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
            	MyCalendarPanel calendarPanel=new MyCalendarPanel(jTextField2);
				// 设置区域位置(x,y,width,height)
				calendarPanel.setBounds(HistoryEventDialog.this.getX()+jLabel5.getX()+30,
						HistoryEventDialog.this.getY()+jLabel5.getY()+10, 
						calendarPanel.getWidth(), calendarPanel.getHeight());
				calendarPanel.setVisible(true);
            }
        });

        jButton3.setText("Query");
        jButton3.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {

				queryHistoryEventRecord();
			}
        });

        jScrollPane1.setViewportView(jTable1);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally the table spans the full width (preferred 850); the filter row sits above
        // it with fixed widths of 140 for the combo and 104 for each date field.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 850, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(jLabel1)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jLabel2)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jLabel3)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jLabel4)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jLabel5)
                            .addGap(10, 10, 10)
                            .addComponent(jButton3)))
                    .addContainerGap())
            );
            // Vertically all filter controls are centre-aligned in one row, and the scroll pane
            // takes the remaining height, with a preferred height of 407.
            jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.CENTER)
                        		.addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel3)
                                .addComponent(jLabel4)
                                .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel5)
                                .addComponent(jButton3)
                                .addComponent(jLabel2)
                                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel1))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 407, Short.MAX_VALUE)
                        .addContainerGap())
                );

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel2.setBorder(BorderFactory.createEtchedBorder());

        jButton1.setText("Clear");
        jButton1.addActionListener(new ActionListener(){
        	@Override
			public void actionPerformed(ActionEvent e) {
        		// Clearing needs a logged-in user; otherwise a login dialog opens and this click
        		// returns without clearing, so the user must press Clear again after logging in.
        		if(!MainConsole.isLogin){
        			new LoginJDialog(new Frame(),true);
        			return;
        		}
  
				clearEvents();
			}
        });

        jButton2.setText("Close");
        jButton2.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				dispose();
				
			}
        });

        jButton8.setText("Save as");
        jButton8.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				// Same login gate as Clear: without a login, no file dialog appears.
				if(!MainConsole.isLogin){
        			new LoginJDialog(new Frame(),true);
        			return;
        		}
				saveAs();
			}
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The leading container gap (preferred 850, stretchable) pushes the three buttons to the
        // right edge in the order Save as, Clear, Close.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                    .addContainerGap(850, Short.MAX_VALUE)
                    .addComponent(jButton8)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jButton1)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jButton2)
                    .addGap(12, 12, 12))
            );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jButton2)
                        .addComponent(jButton1)
                        .addComponent(jButton8))
                    .addContainerGap())
            );

        getContentPane().add(jPanel2, BorderLayout.PAGE_END);

        pack();
    }

    /**
     * query histroy evets via the query condition
     */
	public void queryHistoryEventRecord() {
		// getSelectedIndex returns -1 when the combo is empty, for example when queryDevices found
		// no devices; the query then does nothing.
		int index=jComboBox1.getSelectedIndex();
		
		if(index==-1) return;
		
		// The index picks the raw serial number, not the alias shown in the combo; this works
		// because queryDevices builds both lists in the same order.
		String serialno=devicelist.get(index).trim();
		String startDate=jTextField1.getText().trim();
		String endDate=jTextField2.getText().trim();
		
		// A blank device or date aborts silently, leaving the table as it was.
		if(serialno==null || "".equals(serialno) || 
				startDate==null || "".equals(startDate) ||
				endDate==null || "".equals(endDate)){
            return;
		}
		
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		
		Date fromDate=new Date();
		Date toDate=new Date();
		
		// If parsing throws, the stack trace is printed and the dates keep their current-time
		// defaults; a failure on startDate also skips parsing endDate, so both stay at now.
		try {
			fromDate=format.parse(startDate);
			toDate=format.parse(endDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		// eventlist is replaced by the DAO result, and the code below calls size() on it directly,
		// so the DAO must return a list rather than null.
		eventlist = eventDao.queryEvent(serialno, fromDate, toDate);
		
	    // The table never has fewer than MAX_SIZE rows: 5 records give 24 rows, with 19 blank,
	    // while 30 records give 30 rows.
	    int size=eventlist.size()<MAX_SIZE?MAX_SIZE:eventlist.size();

        Object[][] obj=new Object[size][MAX_COLUMN];

        // Each record holds only an event id, so one lookup per row fetches the level and name
        // from the event definitions.
        EventDataDao dataDao = new EventDataDao();

        for (int i = 0; i < eventlist.size(); i++) {
            EventData eventData = dataDao.queryEventById(eventlist.get(i).getEventId());

            // Levels 0, 1 and 2 map to fault, warning and information; any other level is shown as
            // an empty string.
            int level=eventData.getEventLevel();
            String levelStr="";
            if(level==0) levelStr="fault";
            else if(level==1) levelStr="warning";
            else if(level==2) levelStr="information";

            obj[i][0] = eventData.getEventId();
            obj[i][1] = levelStr;
            obj[i][2] = DateUtils.getFormatTimestamp(eventlist.get(i).getTrandate());
            obj[i][3] = eventData.getEventName();
        }
        
        // Rows from eventlist.size() up to MAX_SIZE - 1 are the blank padding that the
        // isCellSelected override refuses to select.
        if(eventlist.size()<MAX_SIZE){
        	for(int i=eventlist.size();i<MAX_SIZE;i++){
        		for(int j=0;j<MAX_COLUMN;j++){
        			obj[i][j]=null;
        		}
        	}
        }

        // setDataVector replaces both rows and column identifiers, which makes JTable recreate its
        // columns, so the widths have to be applied again right after.
        tableModel.setDataVector(obj, tableTile);
        
        setTableFormate();
	}

    /**
     * set table style
     */
    public void setTableFormate(){
        // Assumes the model has at least four columns; getColumn throws for a missing index.
        // Preferred widths of 30:30:100:250 give most of the space to the event name.
        TableColumnModel tcm = jTable1.getColumnModel();

        TableColumn tc0 = tcm.getColumn(0);
        TableColumn tc1 = tcm.getColumn(1);
        TableColumn tc2 = tcm.getColumn(2);
        TableColumn tc3 = tcm.getColumn(3);

        tc0.setPreferredWidth(30);
        tc1.setPreferredWidth(30);
        tc2.setPreferredWidth(100);
        tc3.setPreferredWidth(250);
    }
	
	/**
	 * query all the devices number
	 */
	public String[] queryDevices(){
		
		// devicelist is replaced on every call; the returned array has the same order and length,
		// so combo indexes stay valid for devicelist.get.
		devicelist=eventDao.queryDevices();
		
		String[] devices=new String[devicelist.size()];
		
		for(int i=0;i<devicelist.size();i++){
			String sn=devicelist.get(i);
			String name=AliasDao.getNamebySn(sn);
			
			// A non-empty alias replaces the serial number for display only; a device with no
			// alias, or an empty one, shows its serial number.
			if(name!=null && !name.equalsIgnoreCase("")){
				sn = name;
			}
			
			devices[i]=sn;
		}
		
		return devices;
	}

	/**
	 * Clear the events
	 */
	public void clearEvents() {
		int index=jComboBox1.getSelectedIndex();
		
		if(index==-1) return;
		
		String serialno=devicelist.get(index).trim();
		String startDate=jTextField1.getText().trim();
		String endDate=jTextField2.getText().trim();
		
		// The user confirms before any validation; only a return value of 0 goes on to the delete.
		int re=DisplayMessage.showConfirmDialog("Confirm clear it?","Tip");
		

		System.out.println("re:"+re);
		
		if(re==0){
			
			// The blank-input check runs after confirmation, so confirming with a blank date
			// silently does nothing.
			if(serialno==null || "".equals(serialno) || 
					startDate==null || "".equals(startDate) ||
					endDate==null || "".equals(endDate)){
				return;
			}
			
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			
			Date fromDate=new Date();
			Date toDate=new Date();
			
			// Same parse fallback as in the query: a parse failure leaves the current time as the
			// bound, which then decides which records the delete covers.
			try {
				fromDate=format.parse(startDate);
				toDate=format.parse(endDate);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Records for the selected serial number within the parsed range are deleted; the
			// boolean result decides whether the table is reset or an error is shown.
			boolean result=eventDao.deleteEventRecord(serialno, fromDate, toDate);
			
			// On success the table is blanked back to MAX_SIZE empty rows and eventlist is emptied,
			// instead of being queried again.
			if(result){
				Object[][] obj = new Object[MAX_SIZE][MAX_COLUMN];
				
		        tableModel.setDataVector(obj, tableTile);
		        eventlist.clear();
		        
		        setTableFormate();
			}else{
				DisplayMessage.showErrorDialog("Clear failure!");
			}	
		}
	}

	/**
	 * show the save file dialog but do not save the pdf file,
	 * save the pdf file must click the ok button
	 * @return  the option chosen in the save dialog
	 */
	public int getSaveDialog(){
		// Default name offered in the chooser; the user can still type any name or folder.
		String saveFileName="History_events.pdf";
		// A new chooser is built on each call and kept in a field, because saveAs reads the
		// selected file from it after this method returns.
		fDialog = new JFileChooser();
		PDFFileFilter txtFilter=new PDFFileFilter();
		fDialog.addChoosableFileFilter(txtFilter);
        fDialog.setFileFilter(txtFilter);
        // Besides the PDF filter, the all-files filter stays available, so the chosen path may
        // lack a .pdf extension.
        fDialog.setAcceptAllFileFilterUsed(true);
        fDialog.setSelectedFile(new File(saveFileName));
		int re=fDialog.showSaveDialog(this);
		
		return re;
	}
	
	/**
	 * save the current display pdf file to disk
	 */
	public void saveAs(){
		// Only APPROVE_OPTION continues; cancel or a dialog error ends the save with nothing
		// written.
		int result=getSaveDialog();

		if(result==JFileChooser.APPROVE_OPTION){
			String filepathStr=fDialog.getSelectedFile().getPath();

			File newFile=new File(filepathStr);

			// For an existing file, confirming (0) overwrites it; any other answer reopens the
			// chooser recursively, until the user picks a new name, confirms, or cancels.
			if(newFile.exists()){
				int re=DisplayMessage.showConfirmDialog("The file already exists, you sure you want to overwrite it?","Tip");	

				if(re==0){
					createPdf(filepathStr);
				}else{
					saveAs();
				}
			}else{
				try {
					// An empty file is created first; if that fails, only the stack trace is
					// printed and createPdf still tries to write to the same path.
					newFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				createPdf(filepathStr);
			}
		}
	}

	/**
	 * the real save the pdf file to disk
	 * @param path
	 */
	public void createPdf(String path){
		// A4 page; the content is one table that spans the page width.
		Document pdf=new Document(PageSize.A4);

		try {
			//Adds a writer to this document.
			PdfWriter.getInstance(pdf, new FileOutputStream(path));
			// Title and author are written as document metadata.
			pdf.addTitle("History events");
			pdf.addAuthor("ATS Monitor");	
			//must open before add content
			pdf.open();
			
			//Get font
			BaseFont bf = BaseFont.createFont(Constants.PDF_STYLE_PATH+"simsun.ttc,1",BaseFont.IDENTITY_H, false);
			// One 12-point normal black font is used for every cell. If the font file above cannot
			// be loaded, the exception reaches the catch below and the user sees Save failure.
			Font  datafont= new Font(bf,12,Font.NORMAL,BaseColor.BLACK);//use this font to display chinese
			
			//add table
			PdfPCell cell;
			String[] titles = tableTile;
			// The column count comes from tableTile, so the PDF always has the same four columns
			// as the on-screen table; the header cells are centred.
			PdfPTable table = new PdfPTable(titles.length);

			for(int i=0;i<titles.length;i++){
				cell=new PdfPCell(new Paragraph(titles[i],datafont));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(cell);
			}

			EventDataDao dataDao = new EventDataDao();

			// Rows come from eventlist, not from the table model, and each row queries its event
			// definition again; an empty eventlist gives a table with only the header row.
			for(int row=0;row<eventlist.size();row++){
				EventData eventData = dataDao.queryEventById(eventlist.get(row).getEventId());

				int level = eventData.getEventLevel();
				String levelStr="";
				// Each level label is padded with spaces to the 11-character length of
				// information, so fault and warning match its width.
				if(level==0) levelStr="fault      ";
				else if(level==1) levelStr="warning    ";
				else if(level==2) levelStr="information";

				table.addCell(new Paragraph(eventData.getEventId(),datafont));
				table.addCell(new Paragraph(levelStr,datafont));
				table.addCell(new Paragraph(DateUtils.getFormatTimestamp(eventlist.get(row).getTrandate()),datafont));
				table.addCell(new Paragraph(eventData.getEventName(),datafont));
			}
			table.setWidthPercentage(100);
			pdf.add(table);
			// This pauses the calling thread for 1.5 seconds; saveAs is called from a button
			// listener, so the dialog stops responding during that time.
			java.lang.Thread.sleep(1500);
		}catch(Exception ie){
			// Any failure, including file, font, DAO and interruption errors, ends in the same
			// Save failure dialog.
			DisplayMessage.showErrorDialog("Save failure!");
		}finally{
			try{
				// close runs in finally, so the document is finished and the stream released even
				// after a failure part way through.
				if(pdf!=null) pdf.close();
			}catch(Exception pe){
				pe.printStackTrace();
			}
		}
	}

    // Variables declaration
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton8;
    /**
     * Entries here are aliases or serial numbers, in the same order as devicelist.
     */
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Holds the anonymous JTable subclass created in initComponents, whose isCellSelected depends
     * on eventlist.
     */
    private javax.swing.JTable jTable1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField2;
    // End of variables declaration
}
