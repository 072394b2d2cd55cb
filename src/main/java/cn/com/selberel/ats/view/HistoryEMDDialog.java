/*
 * Offers a device combo, a from–to date range and a read-only table. Query asks EmdManagerDao for
 * the chosen device's readings between the two dates, keeps them in list and shows them. Clear
 * deletes that device's readings in the range after requireLogin and a confirmation. Save as
 * writes list, not the table, to a PDF. Because both date fields are read-only, dates come only
 * from the calendar popup.
 */
package cn.com.selberel.ats.view;

import cn.com.selberel.ats.ben.EmdData;
import cn.com.selberel.ats.componet.DisplayMessage;
import cn.com.selberel.ats.componet.FormDialog;
import cn.com.selberel.ats.componet.MyCalendarPanel;
import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.dao.EmdManagerDao;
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

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * <pre>
 * EMD 历史记录
 * </pre>
 * Log > EMD logs: the EMD readings that RecordHandler stores, by device and date range; cleared
 * or saved as PDF.
 */
public class HistoryEMDDialog extends FormDialog {
	private static final long serialVersionUID = 1L;
	private static final String[] TITLES = { "Time", "Temperature(°C)", "Humidity(%)", "Smoke(%)" };
	private final EmdManagerDao dao = new EmdManagerDao();
	/**
	 * Built during field initialization from dao, which is why dao is declared above it; the
	 * device ids are read once, when the dialog is created.
	 */
	private final JComboBox<String> device = new JComboBox<String>(new Vector<String>(dao.selectEmdIds()));
	private final JTextField from = dateField();
	private final JTextField to = dateField();
	private final DefaultTableModel model = new DefaultTableModel(TITLES, 0) {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	/**
	 * Rows of the last successful query, which createPdf writes; clear empties it, so a later PDF
	 * holds only the header row.
	 */
	private List<EmdData> list = new ArrayList<EmdData>();

	public HistoryEMDDialog(Frame owner, boolean modal) {
		super(owner, modal, "History EMD datas");
		JScrollPane scroll = new JScrollPane(new JTable(model));
		scroll.setPreferredSize(new Dimension(640, 380));
		JPanel range = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
		addPicker(range, from);
		range.add(new JLabel("--"));
		addPicker(range, to);
		showForm(new Object[][] { { "EMD:", device }, { "Select date:", range }, { scroll } }, button("Query", e -> query()),
				button("Clear", e -> clear()), button("Save as", e -> saveAs()), button("Close", e -> dispose()));
	}

	/** A read-only date of today. */
	private static JTextField dateField() {
		// Starts at DateUtils.getNowDate(), so a Query before any choice covers today to today.
		JTextField field = new JTextField(DateUtils.getNowDate(), 9);
		field.setEditable(false);
		return field;
	}

	/** The field and its date.png icon: a click on either opens the calendar. */
	private static void addPicker(JPanel panel, JTextField field) {
		JLabel icon = new JLabel(new ImageIcon("images/date.png"));
		MouseAdapter open = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				MyCalendarPanel calendar = new MyCalendarPanel(field);
				// Places the calendar at the field's left edge, just below it on screen.
				calendar.setLocation(field.getLocationOnScreen().x, field.getLocationOnScreen().y + field.getHeight());
				calendar.setVisible(true);
			}
		};
		field.addMouseListener(open);
		icon.addMouseListener(open);
		panel.add(field);
		panel.add(icon);
	}

	private Date date(JTextField field) throws Exception {
		// Text not in yyyy-MM-dd form throws ParseException, which the callers catch.
		return new SimpleDateFormat("yyyy-MM-dd").parse(field.getText());
	}

	private void query() {
		// An empty combo, when EmdManagerDao returned no ids, leaves nothing to query.
		if (device.getSelectedItem() == null) {
			return;
		}
		try {
			// On a failed parse or query the exception is printed, and the table and list keep
			// their old rows.
			list = dao.selectEmdData(date(from), date(to), device.getSelectedItem().toString());
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
		model.setRowCount(0);
		for (EmdData data : list) {
			model.addRow(new Object[] { DateUtils.getFormatTimestamp(data.getTrandate()), data.getTemperature(), data.getHumidity(),
					data.getSmogPercent() });
		}
	}

	private void clear() {
		// Checked left to right, so the confirmation is asked only when a device exists and
		// requireLogin returned true; any answer but Yes ends the clear.
		if (device.getSelectedItem() == null || !requireLogin()
				|| DisplayMessage.showConfirmDialog("Confirm clear it?", "Tip") != JOptionPane.YES_OPTION) {
			return;
		}
		try {
			if (dao.deleteEmdData(device.getSelectedItem().toString(), date(from), date(to))) {
				list = new ArrayList<EmdData>();
				model.setRowCount(0);
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Reached both when deleteEmdData returns false and when it throws, since only the success
		// path returns early.
		DisplayMessage.showErrorDialog("Clear failure!");
	}

	private void saveAs() {
		JFileChooser chooser = new JFileChooser();
		PDFFileFilter filter = new PDFFileFilter();
		chooser.addChoosableFileFilter(filter);
		chooser.setFileFilter(filter);
		chooser.setSelectedFile(new File("History_EMD_datas.pdf"));
		if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = chooser.getSelectedFile();
		// Declining to overwrite reopens the chooser by calling saveAs again, so the user picks
		// another name or cancels.
		if (file.exists() && DisplayMessage.showConfirmDialog("The file already exists, you sure you want to overwrite it?",
				"Tip") != JOptionPane.YES_OPTION) {
			saveAs();
			return;
		}
		createPdf(file.getPath());
	}

	/** The rows of the last query, as the other history dialogs write them. */
	public void createPdf(String path) {
		Document pdf = new Document(PageSize.A4);
		try {
			PdfWriter.getInstance(pdf, new FileOutputStream(path));
			pdf.addTitle("History EMD datas");
			pdf.addAuthor("ATS Monitor");
			pdf.open();
			// Loads index 1 of the simsun.ttc collection under Constants.PDF_STYLE_PATH with
			// IDENTITY_H encoding so Unicode text maps through; the final false means the font is
			// not embedded.
			BaseFont bf = BaseFont.createFont(Constants.PDF_STYLE_PATH + "simsun.ttc,1", BaseFont.IDENTITY_H, false);
			Font datafont = new Font(bf, 12, Font.NORMAL, BaseColor.BLACK);
			// Four columns, one per title; each data row below adds exactly four cells, so rows
			// stay aligned.
			PdfPTable table = new PdfPTable(TITLES.length);
			for (String title : TITLES) {
				PdfPCell cell = new PdfPCell(new Paragraph(title, datafont));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(cell);
			}
			for (EmdData data : list) {
				table.addCell(new Paragraph(DateUtils.getFormatTimestamp(data.getTrandate()), datafont));
				table.addCell(new Paragraph(data.getTemperature(), datafont));
				table.addCell(new Paragraph(data.getHumidity(), datafont));
				table.addCell(new Paragraph(data.getSmogPercent(), datafont));
			}
			table.setWidthPercentage(100);
			pdf.add(table);
		} catch (Exception ex) {
			// Any failure, from opening the file to building the table, shows one error message;
			// finally closes the document either way.
			DisplayMessage.showErrorDialog("Save failure!");
		} finally {
			pdf.close();
		}
	}
}
