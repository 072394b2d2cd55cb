/*
 * Lets a user pick a recorded device and a start and end date, loads that device's work records
 * for the range into a read-only table, and can delete the same range or export the loaded records
 * to a PDF. The device combo box and the devicelist field are filled in the same loop, so a combo
 * index maps to a serial number, and every action reads that index and the two date fields the
 * same way. The workInfolist field is the shared state: a query replaces it, the table's selection
 * check reads it, a clear empties it, and the PDF export writes exactly its rows. Clearing and
 * exporting first check MainConsole.isLogin and open a login dialog instead when it is false.
 */
package cn.com.selberel.ats.view;

import cn.com.selberel.ats.ben.WorkInfo;
import cn.com.selberel.ats.componet.DisplayMessage;
import cn.com.selberel.ats.componet.MyCalendarPanel;
import cn.com.selberel.ats.console.MainConsole;
import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.dao.AliasDao;
import cn.com.selberel.ats.dao.WorkDataDao;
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
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Dialog to query, clear and export the historical work data of a device
 * for a chosen date range.
 */
public class HistoryDataDialog extends JDialog {

	private static final long serialVersionUID = 115849112670581892L;
	/**
	 * Raw serial numbers from WorkDataDao, in the same order as the names shown in jComboBox1, so
	 * the combo's selected index picks the serial number even when an alias is displayed.
	 */
	private List<String> devicelist;
	/**
	 * Created at the start of initComponents, before queryDevices uses it to fill the combo box.
	 */
	private WorkDataDao workDao = null;
	private JButton jButton1;
	private JButton jButton2;
	private JButton jButton3;
	private JButton jButton8;
	private JComboBox jComboBox1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JScrollPane jScrollPane1;
	private JTable jTable1;
	private JTextField jTextField1;
	private JTextField jTextField2;
	private JFileChooser fDialog;

	/**
	 * Backs jTable1; its setDataVector is the only path by which query and clear results reach the
	 * screen.
	 */
	private DefaultTableModel tableModel = null;
	// data to show in table
	private List<WorkInfo> workInfolist = new ArrayList<WorkInfo>();
	/**
	 * Minimum number of table rows; shorter results are padded with empty rows up to this count.
	 */
	private final int MAX_SIZE = 24;
	/**
	 * Must equal the length of tableTile, since each row array is built with this many cells and
	 * the PDF table takes one column per title.
	 */
	private final int MAX_COLUMN = 9;
	/**
	 * Column headers for the JTable model and for the header row of the exported PDF; each title's
	 * index matches the cell index filled in queryHistoryWorkInfo and the cell order in createPdf.
	 */
	private String tableTile[] = { "Time", "Status", "Input A voltage", "Input A frequency",
			"Input B voltage", "Input B frequency", "Output current", "Output load level",
	"Synchronic angle" };

	/**
	 * Creates new form HistoryDataDialog
	 */
	public HistoryDataDialog(java.awt.Frame parent, boolean modal) {
		// create dialog
		super(parent, modal);
		// Components, the device list and the initial empty 24-row table are built before the
		// dialog is titled, centered and shown.
		initComponents();
		setTitle("History datas");
		setIconImage(Constants.CONNECTEDIMG);
		setLocationRelativeTo(null);
		// Shown from inside the constructor, so for a modal dialog the constructor call does not
		// return until the dialog is closed.
		setVisible(true);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		// init the workDao object using to query data from database
		workDao = new WorkDataDao();
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		jComboBox1 = new JComboBox();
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

		jTable1 = new JTable() {
			private static final long serialVersionUID = -2097364819095589911L;

			// rows beyond the loaded data cannot be selected
			public boolean isCellSelected(int row, int column) {
				// With 5 loaded records, row 5 and higher return false; the check uses the size of
				// workInfolist, so after a clear no row can be selected.
				if (row >= workInfolist.size()) {
					return false;
				} else {
					return super.isCellSelected(row, column);
				}
			};
		};
		jTable1.getTableHeader().setReorderingAllowed(false); //不可改变列顺序
		jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 

		// populate for data displayed in table
		tableModel = new DefaultTableModel(new Object[MAX_SIZE][MAX_COLUMN],
				tableTile) {
			private static final long serialVersionUID = -4444769250474742659L;

			// override the isCellEditable method in order to unable table
			// editable
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		jTable1.setModel(tableModel);

		// set the disposable dialog
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		jPanel1.setBorder(BorderFactory.createEtchedBorder());

		// select available device
		jLabel1.setText("Device:");
		// queryDevices also fills devicelist in the same order as the returned names; an empty
		// list gives an empty combo box, whose selected index of -1 makes query and clear do
		// nothing.
		jComboBox1.setModel(new DefaultComboBoxModel(queryDevices()));

		// select exact date
		jLabel2.setText("Select date:");
		jLabel3.setIcon(new ImageIcon("images/date.png"));
		jLabel3.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Calendar popup bound to jTextField1, placed 30 pixels right of and 10 pixels
				// below the icon, offset by the dialog's own position from getX and getY.
				MyCalendarPanel calendarPanel = new MyCalendarPanel(jTextField1);
				calendarPanel.setBounds(getX() + jLabel3.getX() + 30, getY()
						+ jLabel3.getY() + 10, calendarPanel.getWidth(),
						calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});
		// Read-only, so the start date changes only through the calendar popup; it starts at
		// today's date from DateUtils.getNowDate.
		jTextField1.setEditable(false);
		jTextField1.setText(DateUtils.getNowDate());
		jTextField1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Clicking the start field itself opens the same popup at the same spot as its
				// icon, next to jLabel3.
				MyCalendarPanel calendarPanel = new MyCalendarPanel(jTextField1);
				calendarPanel.setBounds(getX() + jLabel3.getX() + 30, getY()
						+ jLabel3.getY() + 10, calendarPanel.getWidth(),
						calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});
		jLabel4.setText("--");
		jLabel5.setIcon(new ImageIcon("images/date.png"));
		jLabel5.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Same popup logic for the end date, writing into jTextField2 and positioned from
				// jLabel5.
				MyCalendarPanel calendarPanel = new MyCalendarPanel(jTextField2);
				calendarPanel.setBounds(getX() + jLabel5.getX() + 30, getY()
						+ jLabel5.getY() + 10, calendarPanel.getWidth(),
						calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});
		// The end date is likewise read-only and also starts at today, so both fields hold the
		// same day until the user changes one.
		jTextField2.setEditable(false);
		jTextField2.setText(DateUtils.getNowDate());
		jTextField2.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				MyCalendarPanel calendarPanel = new MyCalendarPanel(jTextField2);
				calendarPanel.setBounds(getX() + jLabel5.getX() + 30, getY()
						+ jLabel5.getY() + 10, calendarPanel.getWidth(),
						calendarPanel.getHeight());
				calendarPanel.setVisible(true);
			}
		});

		// query button
		jButton3.setText("Query");
		jButton3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Reads the combo selection and both date fields as they are at click time.
				queryHistoryWorkInfo();
			}
		});

		// table display
		jScrollPane1.setViewportView(jTable1);

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// One row of controls (device, start date, icon, separator, end date, icon, Query) sits
		// above the scrolling table, which starts 850 pixels wide and grows with the dialog.
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
				Alignment.LEADING).addGroup(
						jPanel1Layout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								jPanel1Layout
								.createParallelGroup(Alignment.LEADING)
								.addComponent(jScrollPane1,
										GroupLayout.DEFAULT_SIZE, 850,
										Short.MAX_VALUE)
										.addGroup(
												jPanel1Layout
												.createSequentialGroup()
												.addComponent(jLabel1)
												.addPreferredGap(
														ComponentPlacement.RELATED)
														.addComponent(jComboBox1,
																GroupLayout.PREFERRED_SIZE,
																140,
																GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		ComponentPlacement.RELATED)
																		.addComponent(jLabel2)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																				.addComponent(
																						jTextField1,
																						GroupLayout.PREFERRED_SIZE,
																						104,
																						GroupLayout.PREFERRED_SIZE)
																						.addPreferredGap(
																								ComponentPlacement.RELATED)
																								.addComponent(jLabel3)
																								.addPreferredGap(
																										ComponentPlacement.RELATED)
																										.addComponent(
																												jLabel4)
																												.addPreferredGap(
																														ComponentPlacement.RELATED)
																														.addComponent(
																																jTextField2,
																																GroupLayout.PREFERRED_SIZE,
																																104,
																																GroupLayout.PREFERRED_SIZE)
																																.addPreferredGap(
																																		ComponentPlacement.RELATED)
																																		.addComponent(
																																				jLabel5)
																																				.addGap(10,
																																						10,
																																						10)
																																						.addComponent(
																																								jButton3)))
																																								.addContainerGap()));
		// Vertically the control row is center-aligned and the table takes the remaining height,
		// starting at 407 pixels.
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
				Alignment.LEADING).addGroup(
						jPanel1Layout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								jPanel1Layout
								.createParallelGroup(Alignment.CENTER)
								.addComponent(jButton3)
								.addComponent(jLabel5)
								.addComponent(jTextField2,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
										.addComponent(jLabel4)
										.addComponent(jLabel3)
										.addComponent(jTextField1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
												.addComponent(jLabel2)
												.addComponent(jComboBox1,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel1))
														.addPreferredGap(ComponentPlacement.RELATED)
														.addComponent(jScrollPane1,
																GroupLayout.DEFAULT_SIZE,
																407, Short.MAX_VALUE)
																.addContainerGap()));
		getContentPane().add(jPanel1, BorderLayout.CENTER);

		jPanel2.setBorder(BorderFactory.createEtchedBorder());

		// clear button
		jButton1.setText("Clear");
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Without a login only the login dialog opens; the clear is not retried
				// afterwards, so the user has to press Clear again.
				if(!MainConsole.isLogin){
					new LoginJDialog(new java.awt.Frame(), true);
				}else{
					clearEvents();  //清除历史事件
				}
			}
		});

		// close button
		jButton2.setText("Close");
		jButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		// save as button
		jButton8.setText("Save as");
		jButton8.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Same login gate as Clear: the export runs only when MainConsole.isLogin is
				// already true.
				if(!MainConsole.isLogin){
					new LoginJDialog(new java.awt.Frame(), true);
				}else{
					saveAs();
				}
			}
		});

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		// The flexible leading gap of at least 850 pixels pushes Save as, Clear and Close to the
		// right edge.
		jPanel2Layout.setHorizontalGroup(jPanel2Layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						Alignment.TRAILING,
						jPanel2Layout
						.createSequentialGroup()
						.addContainerGap(850, Short.MAX_VALUE)
						.addComponent(jButton8)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(jButton1)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(jButton2).addGap(12, 12, 12)));
		jPanel2Layout.setVerticalGroup(jPanel2Layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						Alignment.TRAILING,
						jPanel2Layout
						.createSequentialGroup()
						.addContainerGap(GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)
								.addGroup(
										jPanel2Layout
										.createParallelGroup(Alignment.BASELINE)
										.addComponent(jButton2)
										.addComponent(jButton1)
										.addComponent(jButton8)).addContainerGap()));

		getContentPane().add(jPanel2, BorderLayout.PAGE_END);

		// Sizes the dialog from the preferred sizes of both panels before the constructor centers
		// it.
		pack();
	}

	// query historical data from database and display
	// them to table
	public void queryHistoryWorkInfo() {
		// The combo index is also the index into devicelist, which is why the serial number, not
		// the displayed alias, is passed to the DAO.
		int index = jComboBox1.getSelectedIndex();
		if (index != -1) {
			String serialno = devicelist.get(index).trim();
			String startDate = jTextField1.getText().trim();
			String endDate = jTextField2.getText().trim();
			if (serialno != null && !"".equals(serialno) && startDate != null
					&& !"".equals(startDate) && endDate != null
					&& !"".equals(endDate)) {
				// convert the string data to date format: yyyy-MM-dd
				DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Date fromDate = new Date();
				Date toDate = new Date();
				// If either text fails to parse, the exception is only printed and that date keeps
				// the current moment from new Date(), so the query still runs.
				try {
					fromDate = format.parse(startDate);
					toDate = format.parse(endDate);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// query historical table data from database
				workInfolist = workDao.queryWorkInfo(serialno, fromDate, toDate);
				// table displayed size is 24 at least
				int size = workInfolist.size();
				// Example: 5 records give 24 rows, 5 filled and 19 blank; 30 records give 30 rows
				// with no padding.
				if (size < MAX_SIZE) {
					size = MAX_SIZE;
				}
				// set table display values
				Object[][] obj = new Object[size][MAX_COLUMN];
				// Cell order must match tableTile: time formatted by DateUtils, then mode, voltage
				// and frequency of input A and input B, output current, load level and angle.
				for (int i = 0; i < workInfolist.size(); i++) {
					obj[i][0] = DateUtils.getFormatTimestamp(workInfolist.get(i).getCurrentTime());
					obj[i][1] = workInfolist.get(i).getWorkMode();

					obj[i][2] = workInfolist.get(i).getInputVoltage1();
					obj[i][3] = workInfolist.get(i).getInputFrequency1();
					obj[i][4] = workInfolist.get(i).getInputVoltage2();
					obj[i][5] = workInfolist.get(i).getInputFrequency2();
					obj[i][6] = workInfolist.get(i).getOutputCurrent();
					obj[i][7] = workInfolist.get(i).getOutputLoadLevel();
					obj[i][8] = workInfolist.get(i).getSynchronAngle();


				}
				// table display size is 24 at least
				// fill the residual table with null values
				if (workInfolist.size() < MAX_SIZE) {
					// Sets every cell from the record count up to row MAX_SIZE minus one to null,
					// leaving those rows blank.
					for (int i = workInfolist.size(); i < MAX_SIZE; i++) {
						for (int j = 0; j < MAX_COLUMN; j++) {
							obj[i][j] = null;
						}
					}
				}
				// Replaces the whole model data with tableTile as headers; workInfolist already
				// holds the same records, so the export and the row selection check match what is
				// displayed.
				tableModel.setDataVector(obj, tableTile);
			}
		}
	}

	// set table display formate and style
	public void setTableFormate() {
		// Sets preferred widths for the first four columns only; clearEvents calls it right after
		// resetting the data vector.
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

	// retrieve all devices and display them to combo box
	public String[] queryDevices() {
		String[] devices;
		// Replaces devicelist on each call, so the combo model built from the returned array and
		// devicelist share index positions.
		devicelist = workDao.queryDevices();
		devices = new String[devicelist.size()];
		for (int i = 0; i < devicelist.size(); i++) {
			String sn = devicelist.get(i);
			// A non-empty alias from AliasDao replaces the serial number for display only, while
			// devicelist keeps the serial; a null or empty alias leaves the serial number shown.
			String name = AliasDao.getNamebySn(sn);
			if (name != null && !name.equalsIgnoreCase("")) {
				sn = name;
			}
			devices[i] = sn;
		}
		return devices;
	}

	// clear historical events from database
	public void clearEvents() {
		int index = jComboBox1.getSelectedIndex();
		if (index != -1) {
			String serialno = devicelist.get(index).trim();
			String startDate = jTextField1.getText().trim();
			String endDate = jTextField2.getText().trim();
			// Asked before the device and date values are checked; deletion goes ahead only when
			// the dialog returns 0.
			int re = DisplayMessage.showConfirmDialog("Confirm clear it?", "Tip");
			System.out.println("re:" + re);
			if (re == 0 && serialno != null && !"".equals(serialno)
					&& startDate != null && !"".equals(startDate)
					&& endDate != null && !"".equals(endDate)) {
				// convert string date to date format: yyyy-MM-dd
				DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				// Same parse fallback as in queryHistoryWorkInfo: an unparsable date keeps the
				// current moment and the delete still runs with it.
				Date fromDate = new Date();
				Date toDate = new Date();
				try {
					fromDate = format.parse(startDate);
					toDate = format.parse(endDate);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// delete historical work datas from database
				boolean result = workDao.deleteWorkData(serialno, fromDate, toDate);
				// On success the table and workInfolist are reset together; on failure both stay
				// as they were and only the error dialog appears.
				if (result) {
					// refresh table displayed values
					Object[][] obj = new Object[MAX_SIZE][MAX_COLUMN];
					// After a delete, the table goes back to MAX_SIZE empty rows, and workInfolist,
					// which Save as exports, is emptied with it.
					tableModel.setDataVector(obj, tableTile);
					workInfolist.clear();
					// Reapplies the column widths after setDataVector has rebuilt the table's
					// columns.
					setTableFormate();
				} else {
				    DisplayMessage.showErrorDialog("Clear failure!");
				}
			}
		}
	}

	// get the save path
	public int getSaveDialog() {
		// Default name suggested in the chooser; the user can change it.
		String saveFileName = "History_datas.pdf";
		// Kept in the fDialog field so saveAs can read the chosen file after this method returns.
		fDialog = new JFileChooser();
		// PDFFileFilter is selected by default while the accept-all filter stays available; saveAs
		// uses the chosen path as is, without adding an extension.
		PDFFileFilter txtFilter = new PDFFileFilter();
		fDialog.addChoosableFileFilter(txtFilter);
		fDialog.setFileFilter(txtFilter);
		fDialog.setAcceptAllFileFilterUsed(true);
		fDialog.setSelectedFile(new File(saveFileName));
		// Returns the JFileChooser result code; saveAs proceeds only on APPROVE_OPTION.
		return fDialog.showSaveDialog(this);
	}

	// select save path
	public void saveAs() {
		int result = getSaveDialog();
		if (result == JFileChooser.APPROVE_OPTION) {
			String filepathStr = fDialog.getSelectedFile().getPath();
			File newFile = new File(filepathStr);
			// An existing file needs confirmation: 0 overwrites it, and any other answer reopens
			// the chooser by calling saveAs again, repeating until the user confirms, picks a new
			// name or cancels.
			if (newFile.exists()) { // check if the file already exist
				int re = DisplayMessage.showConfirmDialog("The file already exists, you sure you want to overwrite it?", "Tip");
				if (re == 0) {
					createPdf(filepathStr);
				} else {
					saveAs();
				}
			} else { // not exits
				try {
					// Creates the empty file first; a failure is only printed and createPdf still
					// tries to open the path.
					newFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				createPdf(filepathStr);
			}
		}
	}

	// create PDF document save to disk
	public void createPdf(String path) {
		// Builds an A4 document whose single table has a centered header row from tableTile and
		// then one row of nine cells per record in workInfolist, so it exports what the last query
		// loaded and none of the blank padding rows.
		Document pdf = new Document(PageSize.A4);
		try {
			// The writer is bound to the document and the title and author are set before open()
			// is called.
			PdfWriter.getInstance(pdf, new FileOutputStream(path));
			pdf.addTitle("History datas");
			pdf.addAuthor("ATS Monitor");
			pdf.open();
			// The font comes from a file under Constants.PDF_STYLE_PATH with IDENTITY_H encoding
			// and is not embedded (last argument false); a missing font file throws and ends in
			// the Save failure dialog.
			BaseFont bf = BaseFont.createFont(Constants.PDF_STYLE_PATH + "simsun.ttc,1",BaseFont.IDENTITY_H,false);
			Font datafont = new Font(bf, 12, Font.NORMAL, BaseColor.BLACK);
			String[] titles = tableTile;
			// write headers
			PdfPTable table = new PdfPTable(titles.length);
			for (int i = 0; i < titles.length; i++) {
				PdfPCell cell = new PdfPCell(new Paragraph(titles[i], datafont));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(cell);
			}
			// write datas
			for (int i = 0; i < workInfolist.size(); i++) {
				table.addCell(new Paragraph(DateUtils.getFormatTimestamp(workInfolist.get(i).getCurrentTime()),datafont));
				table.addCell(new Paragraph(workInfolist.get(i).getWorkMode(), datafont));

				table.addCell(new Paragraph(workInfolist.get(i).getInputVoltage1(), datafont));
				table.addCell(new Paragraph(workInfolist.get(i).getInputFrequency1(), datafont));
				table.addCell(new Paragraph(workInfolist.get(i).getInputVoltage2(), datafont));
				table.addCell(new Paragraph(workInfolist.get(i).getInputFrequency2(), datafont));
				table.addCell(new Paragraph(workInfolist.get(i).getOutputCurrent(), datafont));
				table.addCell(new Paragraph(workInfolist.get(i).getOutputLoadLevel(), datafont));
				table.addCell(new Paragraph(workInfolist.get(i).getSynchronAngle(), datafont));
			}
			table.setWidthPercentage(100);
			pdf.add(table);
			// Pauses 1.5 seconds on the calling thread, which is the Swing event thread when
			// reached from the Save as button, before the finally block closes the document.
			Thread.sleep(1500);
		} catch (Exception ie) {
			// Any failure, from opening the stream to loading the font, shows only this generic
			// message; the document is still closed in the finally block.
			DisplayMessage.showErrorDialog("Save failure!");
		} finally {
			try {
				if (pdf != null) {
					// Closing the document finishes writing the PDF content to the file stream.
					pdf.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
