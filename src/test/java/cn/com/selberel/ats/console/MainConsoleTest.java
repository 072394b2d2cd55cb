/*
 * Drives the whole tray program end to end. start() serves one AtsStandIn on the pty and another
 * behind a loopback TCP socket, sets up a CardStandIn with its trap settings, writes the config
 * that points the program at them, then calls MainConsole.main. The tests, sorted by name, share
 * that single running program and its static fixtures, so each relies on what earlier ones left
 * behind: the device list, the current device, the login state and the trap port. Helpers read the
 * searched processers from CommConnector and read Swing fields through Gui. stop() shuts the
 * fixtures down and deletes the rows the run wrote for its serial numbers.
 */
package cn.com.selberel.ats.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.com.selberel.ats.ben.GlobalConfig;
import cn.com.selberel.ats.communicate.CommConnector;
import cn.com.selberel.ats.communicate.UdpClient;
import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.dao.EmdManagerDao;
import cn.com.selberel.ats.dao.EventRecordDao;
import cn.com.selberel.ats.dao.WorkDataDao;
import cn.com.selberel.ats.monitor.MonitorProcesser;
import cn.com.selberel.ats.util.Config;
import cn.com.selberel.ats.view.EventInfoDialog;
import cn.com.selberel.ats.view.HistoryDataDialog;
import cn.com.selberel.ats.view.LoginJDialog;
import cn.com.selberel.ats.view.MainJFrame;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import stubs.AtsStandIn;
import stubs.CardStandIn;
import support.Gui;
import support.Pty;

/**
 * The tray program in this JVM, as main starts it, with an ATS on a pty, one through the USB
 * stand-in library and a card on 127.0.0.2. The tests run in order, as a user goes on.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainConsoleTest {
	/**
	 * PTY_ATS serves the ".dev" end of this pair; b_ expects the program to find that device under
	 * the name ats-test-ats.
	 */
	private static Pty pty;
	private static final AtsStandIn PTY_ATS = new AtsStandIn("TRAY-PTY");
	private static final AtsStandIn USB_ATS = new AtsStandIn("TRAY-USB");
	/**
	 * Loopback port 15097, served by USB_ATS; h_ closes it so that device disappears.
	 */
	private static ServerSocket usbServer;
	private static CardStandIn card;

	@BeforeClass
	public static void start() throws Exception {
		pty = new Pty("/tmp/ats-test-ats");
		Gui.later(() -> PTY_ATS.servePty(pty.path + ".dev"));
		usbServer = new ServerSocket(15097, 10, InetAddress.getLoopbackAddress());
		Gui.later(() -> USB_ATS.serveTcp(usbServer));
		card = new CardStandIn("127.0.0.2", "TRAY-CARD");
		card.start();
		// The card takes the two set commands that follow only after this login.
		card.command("login 12345678", null);
		card.command("set trapip1 127.0.0.1", null);
		card.command("set trapport 16162", null);
		// The 253 reads back as temperature 25.3 in d_ and f_.
		card.control("emd 253 456 0");
		GlobalConfig gc = Config.getGlobalConfig();
		gc.setUpsTreeIpAddress("127.0.0.2");
		gc.setTrapPort("16162");
		// Short record and search intervals, so the records and searches the later tests wait for
		// arrive within those waits.
		gc.setDataRecordInterval(1);
		gc.setSearchSnmpTime(1000);
		Config.updateProperties(gc);
		Config.updateProperty("DB.service", "");
		// Runs the program in this JVM, so the tests reach its singletons (MainJFrame,
		// CommConnector, SystemConsoleTray) directly.
		MainConsole.main(new String[0]);
	}

	@AfterClass
	public static void stop() throws Exception {
		card.stop();
		pty.close();
		// Every serial this run can write rows for, including the two cards g_ starts.
		for (String sn : new String[] { "TRAY-PTY", "TRAY-USB", "TRAY-CARD", "TRAY-CARD3", "TRAY-CARD33" }) {
			new EventRecordDao().deleteEventRecord(sn, new Date(), new Date());
			new WorkDataDao().deleteWorkData(sn, new Date(), new Date());
		}
		// EMD rows are deleted by the card's address, not by a serial.
		new EmdManagerDao().deleteEmdData("127.0.0.2", new Date(), new Date());
	}

	/**
	 * Device names of every processer CommConnector currently holds; b_, g_ and h_ poll this list.
	 */
	private static List<String> names() {
		List<String> names = new ArrayList<String>();
		for (MonitorProcesser p : CommConnector.getInstance().getProcessersCopy()) {
			names.add(p.getDeviceName());
		}
		return names;
	}

	/**
	 * Reads the monitor window's atsList model by field name; its entries have the form
	 * name_serial, such as ats-test-ats_TRAY-PTY.
	 */
	private static List<String> listEntries() throws Exception {
		JList<?> list = Gui.field(MainJFrame.getNewInstance(), "atsList");
		List<String> entries = new ArrayList<String>();
		for (int i = 0; i < list.getModel().getSize(); i++) {
			entries.add(String.valueOf(list.getModel().getElementAt(i)));
		}
		return entries;
	}

	private static String text(String field) throws Exception {
		return ((JTextField) Gui.field(MainJFrame.getNewInstance(), field)).getText();
	}

	/**
	 * Sends one message to a local UDP port and returns the trimmed reply; the client is
	 * disconnected even when receive throws.
	 */
	private static String ask(String port, String message) throws Exception {
		UdpClient client = new UdpClient(Constants.LOCALIP, port);
		try {
			client.send(message);
			return new String(client.receive()).trim();
		} finally {
			client.disconnect();
		}
	}

	@Test
	public void a_trayIconHasItsMenu() throws Exception {
		TrayIcon[] icons = SystemTray.getSystemTray().getTrayIcons();
		assertEquals(1, icons.length);
		PopupMenu menu = icons[0].getPopupMenu();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < menu.getItemCount(); i++) {
			// Separators, labelled "-", are skipped, so only the three commands are compared.
			if (!"-".equals(menu.getItem(i).getLabel())) {
				items.add(menu.getItem(i).getLabel());
			}
		}
		assertEquals(List.of("SNMP Manager", "Open Monitor", "Exit"), items);
	}

	@Test
	public void b_searchFindsPtyUsbAndCard() throws Exception {
		// Allows up to 40 s for the search to find all three devices; on failure, the message
		// shows the names that were found.
		assertTrue(names().toString(), Gui.waitFor(() -> names().size() == 3, 40000));
		assertTrue(names().containsAll(List.of("ats-test-ats", "USB7", "127.0.0.2")));
	}

	@Test
	public void c_openMonitorShowsListAndReadings() throws Exception {
		// Hidden first, so that isVisible afterwards proves the menu item opened the window.
		MainJFrame.getNewInstance().setVisible(false);
		MenuItem open = SystemConsoleTray.popup.getItem(2);
		open.getActionListeners()[0].actionPerformed(new ActionEvent(open, ActionEvent.ACTION_PERFORMED, "Open Monitor"));
		assertTrue(MainJFrame.getNewInstance().isVisible());
		assertTrue(Gui.waitFor(() -> {
			try {
				return listEntries().containsAll(List.of("ats-test-ats_TRAY-PTY", "USB7_TRAY-USB", "127.0.0.2_TRAY-CARD"));
			} catch (Exception ex) {
				return false;
			}
		}, 20000));
		String current = CommConnector.getInstance().getCurrentProcesser().getDeviceName();
		MonitorProcesser processer = CommConnector.getInstance().getCurrentProcesser();
		// This wait's result is not asserted; the assertEquals below then fails with the current
		// device's name as its message.
		Gui.waitFor(() -> {
			try {
				return text("inputVoltage1V").equals(processer.getWorkInfo().getInputVoltage1()) && !"0.0".equals(text("inputVoltage1V"));
			} catch (Exception ex) {
				return false;
			}
		}, 10000);
		assertEquals(current, "230.0", text("inputVoltage1V"));
	}

	@Test
	public void d_doubleClickMakesCardCurrentWithItsReadingsAndEnvironment() throws Exception {
		// Set before the switch; 2111 must show as 211.1 once the card is current.
		card.control("reading 0 2111");
		JList<?> list = Gui.field(MainJFrame.getNewInstance(), "atsList");
		int index = ((DefaultListModel<?>) list.getModel()).indexOf("127.0.0.2_TRAY-CARD");
		// A synthetic double click (click count 2) a few pixels inside the card's cell, passed
		// straight to the list's mouse listeners on the EDT.
		Gui.onEdt(() -> {
			Rectangle cell = list.getCellBounds(index, index);
			MouseEvent click = new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, cell.x + 5, cell.y + 3, 2, false);
			for (MouseListener l : list.getMouseListeners()) {
				l.mouseClicked(click);
			}
		});
		// The click alone must have made the card current, before any reading is waited for.
		assertEquals("127.0.0.2", CommConnector.getInstance().getCurrentProcesser().getDeviceName());
		assertTrue(Gui.waitFor(() -> {
			try {
				return text("inputVoltage1V").equals("211.1");
			} catch (Exception ex) {
				return false;
			}
		}, 10000));
		Object emdPanel = Gui.field(MainJFrame.getNewInstance(), "emdPanel");
		// 25.3 is the 253 that start() gave the card.
		assertEquals("25.3", ((javax.swing.JLabel) Gui.field(emdPanel, "temperatureV")).getText());
	}

	/** A click on the tray icon, and the event list it opens. */
	private static EventInfoDialog openEvents(TrayIcon icon) throws Exception {
		// A single click; the event's source is a throwaway label, because the tray icon's
		// listeners are called directly.
		MouseEvent click = new MouseEvent(new javax.swing.JLabel(), MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false);
		Gui.onEdt(() -> {
			for (MouseListener l : icon.getMouseListeners()) {
				l.mouseClicked(click);
			}
		});
		return Gui.window(EventInfoDialog.class);
	}

	@Test
	public void e_statusTrapRaisesEventShownFromTheTray() throws Exception {
		TrayIcon icon = SystemTray.getSystemTray().getTrayIcons()[0];
		EventInfoDialog dialog = openEvents(icon);// the events of the start are read
		assertTrue(dialog.getEventTextPanel().getText().contains("Communication restore."));
		Gui.click(dialog.jButton1);
		// Closing the event list must return the icon to the connected image.
		assertTrue(Gui.waitFor(() -> !dialog.isShowing() && icon.getImage() == Constants.CONNECTEDIMG, 5000));

		card.control("status 0104");// overload fault
		assertTrue(Gui.waitFor(() -> icon.getImage() == Constants.HASEVENT, 10000));
		// The overload fault must be stored as event 1015 under TRAY-CARD before the list shows
		// it.
		assertTrue(new EventRecordDao().queryEvent("TRAY-CARD", new Date(), new Date()).stream().anyMatch(r -> r.getEventId().equals("1015")));
		assertTrue(openEvents(icon).getEventTextPanel().getText().contains("[TRAY-CARD]\n     Overload fault"));
		// Opening the list sets the icon back to the connected image straight away.
		assertTrue(icon.getImage() == Constants.CONNECTEDIMG);
		Gui.click(dialog.jButton1);
		assertTrue(Gui.waitFor(() -> !dialog.isShowing(), 5000));
	}

	@Test
	public void ea_trapPortChangeRestartsTheTrapListener() throws Exception {
		// The config and the card both move to port 16163, and the resettrap message tells the
		// program to listen again; the sleep gives the program a second before the fault trap is
		// sent.
		Config.getGlobalConfig().setTrapPort("16163");
		new UdpClient(Constants.LOCALIP, String.valueOf(Constants.MONITOR_SOCKET_PORT)).send("updateATS#resettrap");
		card.command("set trapport 16163", null);
		Thread.sleep(1000);
		card.control("status 0108");// short fault
		assertTrue(Gui.waitFor(() -> new EventRecordDao().queryEvent("TRAY-CARD", new Date(), new Date()).stream()
				.anyMatch(r -> r.getEventId().equals("1014")), 10000));
	}

	@Test
	public void f_recordHandlerStoresWhatHistoryShows() throws Exception {
		// Waits until there is both a PTY work record and an EMD record of the card.
		assertTrue(Gui.waitFor(() -> !new WorkDataDao().queryWorkInfo("TRAY-PTY", new Date(), new Date()).isEmpty()
				&& !new EmdManagerDao().selectEmdData(new Date(), new Date(), "127.0.0.2").isEmpty(), 15000));
		assertEquals("25.3", new EmdManagerDao().selectEmdData(new Date(), new Date(), "127.0.0.2").get(0).getTemperature());
		Gui.later(() -> new HistoryDataDialog(MainJFrame.getNewInstance(), true));
		HistoryDataDialog history = Gui.window(HistoryDataDialog.class);
		JComboBox<?> devices = Gui.field(history, "jComboBox1");
		Gui.onEdt(() -> devices.setSelectedItem("TRAY-PTY"));
		Gui.click(Gui.button(history, "Query"));
		JTable table = Gui.field(history, "jTable1");
		// Row 0 must hold the source text in column 1 and the 230.0 voltage in column 2.
		assertTrue(Gui.waitFor(() -> Constants.ONSOURCE1.equals(table.getValueAt(0, 1)), 5000));
		assertEquals("230.0", table.getValueAt(0, 2));
		Gui.click(Gui.button(history, "Clear"));// asks for the login first
		LoginJDialog login = Gui.window(LoginJDialog.class);
		Gui.onEdt(() -> ((JTextField) Gui.field(login, "password")).setText("admin"));
		Gui.click(Gui.button(login, "Login"));
		// The second Clear, after the login, goes on to the confirm box, which is answered Yes.
		assertTrue(Gui.waitFor(() -> MainConsole.isLogin, 5000));
		Gui.click(Gui.button(history, "Clear"));
		Gui.answer("Yes");
		assertTrue(Gui.waitFor(() -> table.getValueAt(0, 1) == null, 5000));
		List<?> rows = Gui.field(history, "workInfolist");// emptied on the EDT just after the table
		assertTrue("Save as exports no cleared rows", Gui.waitFor(rows::isEmpty, 5000));
		Gui.onEdt(history::dispose);
	}

	@Test
	public void g_socketServiceCountsAndChangesTheSearchedCards() throws Exception {
		String port = String.valueOf(Constants.MONITOR_SOCKET_PORT);
		// Still three processers: b_ found them, and h_ has not yet removed USB7.
		assertEquals("UPS_NUMBER###3", ask(port, "getProcessorNumber"));
		assertEquals("monitorOK", ask(port, "SOLAR_LINK"));
		CardStandIn third = new CardStandIn("127.0.0.3", "TRAY-CARD3");
		CardStandIn longer = new CardStandIn("127.0.0.33", "TRAY-CARD33");// .3 begins its address
		third.start();
		longer.start();
		try {
			// Each address list is written to the config before its updateATS message is sent.
			Config.updateProperty("GlobalConfig.upsTreeIpAddress", "127.0.0.2;127.0.0.33");
			new UdpClient(Constants.LOCALIP, port).send("updateATS#add#127.0.0.33");
			assertTrue(Gui.waitFor(() -> names().contains("127.0.0.33"), 30000));
			Config.updateProperty("GlobalConfig.upsTreeIpAddress", "127.0.0.2;127.0.0.33;127.0.0.3");
			new UdpClient(Constants.LOCALIP, port).send("updateATS#add#127.0.0.3");
			assertTrue(Gui.waitFor(() -> names().contains("127.0.0.3"), 30000));
			Config.updateProperty("GlobalConfig.upsTreeIpAddress", "127.0.0.2");
			new UdpClient(Constants.LOCALIP, port).send("updateATS#del#127.0.0.3");// its segment: .33 too
			assertTrue(Gui.waitFor(() -> !names().contains("127.0.0.3") && !names().contains("127.0.0.33"), 15000));
			assertTrue(names().contains("127.0.0.2"));
		} finally {
			// Stopped in finally, so a failed wait leaves neither extra card running.
			third.stop();
			longer.stop();
		}
	}

	@Test
	public void ga_socketServiceAnswersOnThisMachineOnly() throws Exception {
		InetAddress outside = null;
		// Takes the last non-loopback IPv4 address of an interface that is up; with none, the test
		// is skipped rather than failed.
		for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress address : Collections.list(nic.getInetAddresses())) {
				if (nic.isUp() && !address.isLoopbackAddress() && address instanceof Inet4Address) {
					outside = address;
				}
			}
		}
		Assume.assumeNotNull(outside);
		UdpClient client = new UdpClient(outside.getHostAddress(), String.valueOf(Constants.MONITOR_SOCKET_PORT));
		try {
			client.send("getProcessorNumber");
			client.receive();
			// Any reply fails the test; only the receive timeout counts as a pass.
			fail("answered on " + outside);
		} catch (SocketTimeoutException expected) {
		} finally {
			client.disconnect();
		}
	}

	@Test
	public void h_lostDeviceRaises1027AndLeavesTheList() throws Exception {
		// Closing the server socket cuts the USB device off; within the waits it must leave both
		// the processers and the list, and event 1027 must be recorded.
		usbServer.close();
		assertTrue(Gui.waitFor(() -> !names().contains("USB7"), 30000));
		assertTrue(Gui.waitFor(() -> {
			try {
				return !listEntries().contains("USB7_TRAY-USB");
			} catch (Exception ex) {
				return false;
			}
		}, 10000));
		assertTrue(new EventRecordDao().queryEvent("TRAY-USB", new Date(), new Date()).stream().anyMatch(r -> r.getEventId().equals("1027")));
	}

	@Test
	public void i_secondStartOnlyOpensTheFirstOnesWindow() throws Exception {
		// Hides the window, then starts a second program on the same class path; that program must
		// exit within 30 s, print 托盘已经打开, and make the first program's window visible again.
		Gui.onEdt(() -> MainJFrame.getNewInstance().setVisible(false));
		Process second = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), MainConsole.class.getName()).redirectErrorStream(true).start();
		assertTrue(second.waitFor(30, TimeUnit.SECONDS));
		assertTrue(new String(second.getInputStream().readAllBytes(), "UTF-8").contains("托盘已经打开"));
		assertTrue(Gui.waitFor(() -> MainJFrame.getNewInstance().isVisible(), 10000));
	}
}
