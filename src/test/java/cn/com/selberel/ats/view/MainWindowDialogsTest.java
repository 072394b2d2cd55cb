/*
 * Drives the main window's dialogs through support.Gui. Each dialog is built on a background
 * thread with Gui.later, found with Gui.window, filled in on the event thread, and answered
 * through the message boxes it raises. The tests share process-wide state: the login flag,
 * config/config.properties and the database. NAME_ASCENDING makes the login test a_ run before the
 * rest. Database rows carry the per-run serial number SN, and most tests restore or delete what
 * they changed. Effects that happen after a queued click are polled with Gui.waitFor rather than
 * assumed done.
 */
package cn.com.selberel.ats.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.selberel.ats.ben.EmdConfig;
import cn.com.selberel.ats.ben.EmdData;
import cn.com.selberel.ats.ben.EmdInfo;
import cn.com.selberel.ats.ben.EventDataRecord;
import cn.com.selberel.ats.componet.MyCalendarPanel;
import cn.com.selberel.ats.console.MainConsole;
import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.dao.AliasDao;
import cn.com.selberel.ats.dao.EmdManagerDao;
import cn.com.selberel.ats.dao.EventCfgDao;
import cn.com.selberel.ats.dao.EventRecordDao;
import cn.com.selberel.ats.util.Config;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import support.Gui;

/** The main window's dialogs, opened as its menus open them, used as a user does. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainWindowDialogsTest {
	/**
	 * System.nanoTime makes the serial number differ between runs, so cleanup can delete by it
	 * without touching other rows.
	 */
	private static final String SN = "DLG" + System.nanoTime();

	/**
	 * Waits up to 10 s for the showing dialog, sets the named field on the event thread, then
	 * queues the click without waiting for it. Callers therefore follow with Gui.answer or
	 * Gui.waitFor.
	 */
	private static void typeAndPress(Class<? extends javax.swing.JDialog> type, String field, String text, String button) throws Exception {
		javax.swing.JDialog dialog = Gui.window(type);
		JTextField input = Gui.field(dialog, field);
		Gui.onEdt(() -> input.setText(text));
		Gui.click(Gui.button(dialog, button));
	}

	@Test
	public void a_loginRefusesWrongPasswordThenLogsIn() throws Exception {
		// The frame is fetched first so the dialog has an owner. The Guest label is expected
		// before any login.
		MainJFrame frame = MainJFrame.getNewInstance();
		assertEquals("Guest", MainJFrame.loginLabel.getText());
		Gui.later(() -> new LoginJDialog(frame, true));
		// The refused login leaves the same dialog showing, so the second typeAndPress finds it
		// again.
		typeAndPress(LoginJDialog.class, "password", "wrong", "Login");
		assertEquals("Wrong password!", Gui.answer("OK"));
		assertFalse(MainConsole.isLogin);
		typeAndPress(LoginJDialog.class, "password", "admin", "Login");
		// The flag changes after the queued click, off the test thread, so it is polled for up to
		// 5 s.
		assertTrue(Gui.waitFor(() -> MainConsole.isLogin, 5000));
		assertEquals(Constants.ADMIN, MainJFrame.loginLabel.getText());
	}

	@Test
	public void b_passwordChangeTakesTheNewOne() throws Exception {
		Gui.later(() -> new PasswordJDialog(MainJFrame.getNewInstance(), true));
		PasswordJDialog dialog = Gui.window(PasswordJDialog.class);
		// The three password fields are read by reflection and cast back to JPasswordField. All
		// are set in one event-thread job before OK is queued.
		Gui.onEdt(() -> {
			((JPasswordField) Gui.field(dialog, "old")).setText("admin");
			((JPasswordField) Gui.field(dialog, "fresh")).setText("s3cret");
			((JPasswordField) Gui.field(dialog, "confirm")).setText("s3cret");
		});
		Gui.click(Gui.button(dialog, "OK"));
		assertEquals("Password changed!", Gui.answer("OK"));
		assertEquals("s3cret", Config.getString(LoginJDialog.PASSWORD_KEY));
		// Writes admin back so a_ can log in with it on the next run.
		Config.updateProperty(LoginJDialog.PASSWORD_KEY, "admin");
	}

	@Test
	public void c_aboutShowsNameAndVersion() throws Exception {
		Gui.later(() -> new AboutJDialog(MainJFrame.getNewInstance(), true));
		AboutJDialog about = Gui.window(AboutJDialog.class);
		// Matches AboutJDialog.VERSION exactly against the text of every JLabel in the dialog,
		// nested ones included.
		assertTrue(Gui.all(about, JLabel.class).stream().anyMatch(l -> l.getText().equals(AboutJDialog.VERSION)));
		Gui.click(Gui.button(about, "OK"));
	}

	@Test
	public void d_historyEventsShowEmdEventsAndPickDatesAndSavePdf() throws Exception {
		// Stores a level-2 message and an event record that points to it. The record uses the
		// message id that insertEmdInfo is expected to set on info.
		EmdManagerDao emd = new EmdManagerDao();
		EmdInfo info = new EmdInfo();
		info.setLevel(2);
		info.setNode(1);
		info.setMessage("Door open");
		emd.insertEmdInfo(info);
		EventDataRecord record = new EventDataRecord();
		record.setEventId(info.getMessageId());
		record.setSerialno(SN);
		record.setTrandate(new Date());
		new EventRecordDao().insertEventRecord(record);
		try {
			Gui.later(() -> new HistoryEventDialog(MainJFrame.getNewInstance(), true));
			HistoryEventDialog history = Gui.window(HistoryEventDialog.class);
			JTextField from = Gui.field(history, "jTextField1");
			// Calls the field's last mouse listener directly with a null event to open the
			// calendar. That listener must therefore not read its event.
			Gui.onEdt(() -> from.getMouseListeners()[from.getMouseListeners().length - 1].mouseClicked(null));
			MyCalendarPanel calendar = Gui.window(MyCalendarPanel.class);
			// Picking day 1 is expected to write a date ending in -01 into the start field.
			Gui.click(Gui.button(calendar, "1"));
			assertTrue(Gui.waitFor(() -> from.getText().endsWith("-01"), 5000));

			JComboBox<?> devices = Gui.field(history, "jComboBox1");
			// Narrows the query to this run's device, so row 0 holds the event inserted above.
			Gui.onEdt(() -> devices.setSelectedItem(SN));
			Gui.click(Gui.button(history, "Query"));
			JTable table = Gui.field(history, "jTable1");
			assertTrue(Gui.waitFor(() -> "Door open".equals(table.getValueAt(0, 3)), 5000));
			// Column 3 holds the message and column 1 the level text. Level 2 is expected to show
			// as Constants.WARNING.
			assertEquals(Constants.WARNING, table.getValueAt(0, 1));

			File pdf = File.createTempFile("events", ".pdf");
			// createPdf is called directly, skipping the save-as chooser. Only the %PDF header is
			// checked.
			history.createPdf(pdf.getPath());
			assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
			assertTrue(new PDFFileFilter().accept(pdf) && !new PDFFileFilter().accept(new File("a.txt")));
			Gui.click(Gui.button(history, "Clear"));
			Gui.answer("Yes");
			// After Yes, row 0's message cell is expected to read null.
			assertTrue(Gui.waitFor(() -> table.getValueAt(0, 3) == null, 5000));
			List<?> events = Gui.field(history, "eventlist");// emptied on the EDT just after the table
			assertTrue("Save as exports no cleared events", Gui.waitFor(events::isEmpty, 5000));
			Gui.onEdt(history::dispose);
		} finally {
			// Both date bounds are now. The record was stamped now, so this range is expected to
			// cover it.
			new EventRecordDao().deleteEventRecord(SN, new Date(), new Date());
			emd.deleteEmdInfo(info.getMessageId());
		}
	}

	@Test
	public void e_systemSettingIsSaved() throws Exception {
		// The old interval is kept, because the dialog saves 33 into the shared config file that
		// ConfigTest also reads.
		int old = Config.getGlobalConfig().getDataRecordInterval();
		Gui.later(() -> new SystemSetting(MainJFrame.getNewInstance(), true));
		typeAndPress(SystemSetting.class, "dataRecord", "33", "Save");
		assertEquals("Save successful!", Gui.answer("OK"));
		assertTrue(new String(Files.readAllBytes(new File("config/config.properties").toPath()), "ISO-8859-1").contains("GlobalConfig.dataRecordInterval=33"));
		Config.getGlobalConfig().setDataRecordInterval(old);
		// Writes the old interval back through the same path the dialog saved with.
		Config.updateProperties(Config.getGlobalConfig());
	}

	@Test
	public void f_emailAndSmsSettingsAreSaved() throws Exception {
		Gui.later(() -> new EmailSetting(MainJFrame.getNewInstance(), true));
		// Each dialog is expected to save its field into Config under EmailInfo.host and
		// SmsInfo.mobileNums. Both keys are blanked at the end.
		typeAndPress(EmailSetting.class, "host", "mail.test", "Save");
		assertEquals("Save successful!", Gui.answer("OK"));
		assertEquals("mail.test", Config.getString("EmailInfo.host"));
		Gui.later(() -> new SMSSetting(MainJFrame.getNewInstance(), true));
		typeAndPress(SMSSetting.class, "mobileNums", "13800001111", "Save");
		assertEquals("Save successful!", Gui.answer("OK"));
		assertEquals("13800001111", Config.getString("SmsInfo.mobileNums"));
		Config.updateProperty("EmailInfo.host", "");
		Config.updateProperty("SmsInfo.mobileNums", "");
	}

	@Test
	public void g_eventActionIsStored() throws Exception {
		Gui.later(() -> new EventActionDialog(MainJFrame.getNewInstance(), true));
		EventActionDialog dialog = Gui.window(EventActionDialog.class);
		// Scans the model's first column for event id 1016. If no row matches, getValueAt runs
		// past the end and throws.
		DefaultTableModel model = Gui.field(dialog, "model");
		int row = 0;
		while (!"1016".equals(model.getValueAt(row, 0))) {
			row++;
		}
		// Copied into an effectively final variable so the lambdas below can use it.
		int alarm = row;
		Gui.onEdt(() -> {
			// Ticking column 3 and putting numbers in column 4 is expected to store
			// EventCfgDao.ACTION_SMS for event 1016.
			model.setValueAt(Boolean.TRUE, alarm, 3);
			model.setValueAt("13800001111", alarm, 4);
		});
		Gui.click(Gui.button(dialog, "Save"));
		assertEquals("Save successful!", Gui.answer("OK"));
		assertEquals(EventCfgDao.ACTION_SMS, new EventCfgDao().queryByEventId("1016").getAction());
		// Unticks column 3 and saves again, answering the message, so 1016 is stored without the
		// tick before the dialog closes.
		Gui.onEdt(() -> model.setValueAt(Boolean.FALSE, alarm, 3));
		Gui.click(Gui.button(dialog, "Save"));
		Gui.answer("OK");
		Gui.click(Gui.button(dialog, "Close"));
	}

	@Test
	public void h_aliasIsEditedAndDeleted() throws Exception {
		// Inserting SN first makes the dialog list it; the loop below finds its row by column 0.
		AliasDao.insertSn(SN);
		Gui.later(() -> new AliasSettingDialog(MainJFrame.getNewInstance(), true));
		AliasSettingDialog dialog = Gui.window(AliasSettingDialog.class);
		DefaultTableModel model = Gui.field(dialog, "model");
		int row = 0;
		while (!SN.equals(model.getValueAt(row, 0))) {
			row++;
		}
		int mine = row;
		Gui.onEdt(() -> model.setValueAt("Room 7", mine, 1));
		Gui.click(Gui.button(dialog, "Save"));
		assertEquals("Save successful!", Gui.answer("OK"));
		assertEquals("Room 7", AliasDao.getNamebySn(SN));
		JTable table = Gui.field(dialog, "table");
		// Delete acts on the selected table row, so the row is selected first. Delete asks Yes and
		// then shows the same success message as Save.
		Gui.onEdt(() -> table.setRowSelectionInterval(mine, mine));
		Gui.click(Gui.button(dialog, "Delete"));
		Gui.answer("Yes");
		assertEquals("Save successful!", Gui.answer("OK"));
		// Once the row is deleted, no alias is found for SN.
		assertEquals(null, AliasDao.getNamebySn(SN));
		Gui.click(Gui.button(dialog, "Close"));
	}

	/**
	 * Builds one reading stamped now with fixed humidity and smoke values. Only the id and
	 * temperature vary between callers.
	 */
	private static EmdData reading(String emdId, String temperature) {
		EmdData data = new EmdData();
		data.setEmdId(emdId);
		data.setTrandate(new Date());
		data.setTemperature(temperature);
		data.setHumidity("40.0");
		data.setSmogPercent("0.0");
		return data;
	}

	@Test
	public void i_historyEmdShowsStoredReadings() throws Exception {
		EmdManagerDao dao = new EmdManagerDao();
		dao.addEmdData(reading(SN, "21.5"));
		try {
			Gui.later(() -> new HistoryEMDDialog(MainJFrame.getNewInstance(), true));
			HistoryEMDDialog dialog = Gui.window(HistoryEMDDialog.class);
			JComboBox<?> devices = Gui.field(dialog, "device");
			Gui.onEdt(() -> devices.setSelectedItem(SN));
			Gui.click(Gui.button(dialog, "Query"));
			DefaultTableModel model = Gui.field(dialog, "model");
			// Exactly one row is expected, with the temperature in column 1, since only one
			// reading was stored under SN.
			assertTrue(Gui.waitFor(() -> model.getRowCount() == 1 && "21.5".equals(model.getValueAt(0, 1)), 5000));
			Gui.click(Gui.button(dialog, "Clear"));
			Gui.answer("Yes");
			// Clear is checked in the database itself: no readings for SN are left in today's
			// range.
			assertTrue(Gui.waitFor(() -> dao.selectEmdData(new Date(), new Date(), SN).isEmpty(), 5000));
			Gui.click(Gui.button(dialog, "Close"));
		} finally {
			// Runs whatever the outcome, so a failed Clear still leaves no reading behind.
			dao.deleteEmdData(SN, new Date(), new Date());
		}
	}

	@Test
	public void j_emdManagerConfiguresEachAtsNodeAndModifyKeepsTheMessage() throws Exception {
		EmdManagerDao dao = new EmdManagerDao();
		EmdInfo message = new EmdInfo();
		message.setLevel(2);
		message.setNode(0);
		message.setMessage("Leak " + SN);
		// The message is stored at node 0, and its id is read back from message after the insert.
		dao.insertEmdInfo(message);
		EmdConfig first = new EmdConfig();
		first.setEmdId(SN + "A");
		first.setNode(1);
		first.setMessageId(message.getMessageId());
		// SN + "A" gets node 1 bound to the message, so the modify step has an existing config row
		// to pick.
		dao.insertEmdConfig(first);
		EmdData reading = reading(SN + "B", "20.0");// makes SN + "B" one of the ATS to choose
		dao.addEmdData(reading);
		try {
			Gui.later(() -> new DryContactDialog(MainJFrame.getNewInstance(), true));
			DryContactDialog dialog = Gui.window(DryContactDialog.class);
			JComboBox<?> ats = Gui.field(dialog, "atsComboBox");
			Gui.onEdt(() -> ats.setSelectedItem(SN + "B"));// node 1, as SN + "A"
			// Opens EmdSelectDialog. The row whose column 2 matches this message is clicked, and
			// Apply returns it to the form.
			Gui.click(Gui.button(dialog, "Please select"));
			EmdSelectDialog select = Gui.window(EmdSelectDialog.class);
			JTable messages = Gui.field(select, "selectTable");
			for (int i = 0; i < messages.getRowCount(); i++) {
				if (message.getMessage().equals(messages.getValueAt(i, 2))) {
					Gui.clickRow(messages, i);
				}
			}
			Gui.click(Gui.button(select, "Apply"));
			// The add and modify buttons are fetched by field name, not by label. Add is expected
			// to bind the message to SN + "B" at node 1.
			Gui.click((AbstractButton) Gui.field(dialog, "addButton2"));
			assertTrue(Gui.waitFor(() -> message.getMessageId().equals(dao.selectMessageId(SN + "B", 1)), 5000));

			JTable configs = Gui.field(dialog, "configTable");
			for (int i = 0; i < configs.getRowCount(); i++) {
				// Clicking the SN + "A" row loads it into the form before modify.
				if ((SN + "A").equals(configs.getValueAt(i, 1))) {
					Gui.clickRow(configs, i);
				}
			}
			JTextArea shown = Gui.field(dialog, "jTextArea2");
			Gui.click((AbstractButton) Gui.field(dialog, "modifyButton2"));
			assertTrue(Gui.waitFor(() -> shown.getText().isEmpty(), 5000));// modified, the form cleared
			// Modify must leave SN + "A" node 1 on the same message id.
			assertEquals(message.getMessageId(), dao.selectMessageId(SN + "A", 1));
			Gui.onEdt(dialog::dispose);
		} finally {
			// Deletes both configs, the message and the reading. The reading's own timestamp is
			// the lower date bound.
			dao.deleteEmdConfig(SN + "A", 1);
			dao.deleteEmdConfig(SN + "B", 1);
			dao.deleteEmdInfo(message.getMessageId());
			dao.deleteEmdData(SN + "B", reading.getTrandate(), new Date());
		}
	}
}
