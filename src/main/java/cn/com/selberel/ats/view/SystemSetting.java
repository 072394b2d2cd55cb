/*
 * Shows the GlobalConfig values from Config as text. On Save, after requireLogin returns true, it
 * parses the seven numeric fields and writes everything with Config.updateProperties. It then
 * sends SocketService.UPDATE_VIEWPOWER_PROPERTIES through notifyService and closes.
 */
package cn.com.selberel.ats.view;

import cn.com.selberel.ats.ben.GlobalConfig;
import cn.com.selberel.ats.communicate.UdpClient;
import cn.com.selberel.ats.componet.DisplayMessage;
import cn.com.selberel.ats.componet.FormDialog;
import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.thread.SocketService;
import cn.com.selberel.ats.util.Config;

import java.awt.Frame;

import javax.swing.JTextField;

/**
 * <pre>
 * 系统设置
 * </pre>
 * System > Basic: the GlobalConfig settings. Saved to config/config.properties; SocketService is
 * told to reload them.
 */
public class SystemSetting extends FormDialog {
	private static final long serialVersionUID = 1L;
	private final JTextField pageRefresh = new JTextField(20);
	private final JTextField dataRecord = new JTextField(20);
	private final JTextField addresses = new JTextField(20);
	private final JTextField searchSnmp = new JTextField(20);
	private final JTextField arpSleep = new JTextField(20);
	private final JTextField invalidIp = new JTextField(20);
	private final JTextField saveTimeout = new JTextField(20);
	private final JTextField trapPort = new JTextField(20);

	public SystemSetting(Frame owner, boolean modal) {
		super(owner, modal, "Basic setting");
		GlobalConfig gc = Config.getGlobalConfig();
		pageRefresh.setText(String.valueOf(gc.getPageRefreshInterval()));
		dataRecord.setText(String.valueOf(gc.getDataRecordInterval()));
		addresses.setText(gc.getUpsTreeIpAddress());
		searchSnmp.setText(String.valueOf(gc.getSearchSnmpTime()));
		arpSleep.setText(String.valueOf(gc.getArpSleepTime()));
		invalidIp.setText(String.valueOf(gc.getSearchInvalidIPtime()));
		saveTimeout.setText(String.valueOf(gc.getSaveToMysqltime()));
		trapPort.setText(gc.getTrapPort());
		showForm(new Object[][] { { "Page refresh interval (s):", pageRefresh }, { "Data record interval (s):", dataRecord },
				{ "SNMP card addresses (a;b.c.d):", addresses }, { "Card search interval (ms):", searchSnmp },
				{ "Segment search interval (ms):", arpSleep }, { "Searches a card may miss:", invalidIp },
				{ "Database time out (s):", saveTimeout }, { "Trap port:", trapPort } },
				button("Save", e -> save()), button("Cancel", e -> dispose()));
	}

	private void save() {
		if (!requireLogin()) {
			return;
		}
		GlobalConfig gc = Config.getGlobalConfig();
		try {
			// All seven fields are parsed before any setter runs, so one bad field such as "0" or
			// "abc" sets nothing and keeps the dialog open; the array order decides which index
			// each setter reads.
			int[] values = { positive(pageRefresh), positive(dataRecord), positive(searchSnmp), positive(arpSleep),
					positive(invalidIp), positive(saveTimeout), positive(trapPort) };
			gc.setPageRefreshInterval(values[0]);
			gc.setDataRecordInterval(values[1]);
			gc.setSearchSnmpTime(values[2]);
			gc.setArpSleepTime(values[3]);
			gc.setSearchInvalidIPtime(values[4]);
			gc.setSaveToMysqltime(values[5]);
			// The trap port is checked as a positive int but stored back as text, so " 2000 "
			// becomes "2000".
			gc.setTrapPort(String.valueOf(values[6]));
		} catch (NumberFormatException ex) {
			DisplayMessage.showErrorDialog("Intervals and port must be whole numbers above 0!");
			return;
		}
		// The address list is only trimmed, never parsed.
		gc.setUpsTreeIpAddress(addresses.getText().trim());
		Config.updateProperties(gc);
		notifyService(SocketService.UPDATE_VIEWPOWER_PROPERTIES);
		DisplayMessage.showInfoDialog("Save successful!");
		dispose();
	}

	private static int positive(JTextField field) {
		// Trims first, so " 30 " gives 30. Zero and negatives throw NumberFormatException, so
		// save's single catch handles them together with non-numbers.
		int value = Integer.parseInt(field.getText().trim());
		if (value <= 0) {
			throw new NumberFormatException();
		}
		return value;
	}

	/** Tells the tray's SocketService (UDP 51222) that the settings changed. */
	static void notifyService(String message) {
		// Declared outside the try so finally can disconnect it; it stays null if the constructor
		// throws.
		UdpClient client = null;
		try {
			client = new UdpClient(Constants.LOCALIP, String.valueOf(Constants.MONITOR_SOCKET_PORT));
			client.send(message);
		} catch (Exception ex) {
			// A failed send is only printed, and save still reports success.
			ex.printStackTrace();
		} finally {
			if (client != null) {
				client.disconnect();
			}
		}
	}
}
