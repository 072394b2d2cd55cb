/*
 * Runs the SNMP Manager in this JVM against three CardStandIn stubs that are started before any
 * test. GlobalConfig.upsTreeIpAddress is pointed at the stubs, and the window is opened through
 * SNMPMainJFrame.main. The frame and its SnmpModel are held in static fields shared by every test,
 * and later tests rely on earlier ones. For example, g_ moves the .5 card to .8 and h_ then
 * addresses .8. ask opens a short SearchAction, so each change is checked on the card rather than
 * in the window. After the class, the stubs are stopped and the device row with the first card's
 * MAC is deleted.
 */
package cn.com.selberel.snmp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.com.selberel.ats.dao.DeviceDao;
import cn.com.selberel.ats.dbtools.DBManager;
import cn.com.selberel.ats.util.Config;
import cn.com.selberel.ats.view.MainJFrame;
import cn.com.selberel.snmp.bean.IpInfo;
import cn.com.selberel.snmp.bean.SNMPInfo;
import cn.com.selberel.snmp.componet.I18NBundle;
import cn.com.selberel.snmp.componet.ShowMsgPane;
import cn.com.selberel.snmp.dialog.LoginDialog;
import cn.com.selberel.snmp.dialog.MyDialog;
import cn.com.selberel.snmp.ip.SearchAfterReset;
import cn.com.selberel.snmp.udp.SearchAction;
import cn.com.selberel.snmp.udp.UpgradeFile;
import cn.com.selberel.snmp.utilities.MyConstants;
import cn.com.sellato.ssh.SendSSHCommand;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.swing.JButton;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import stubs.CardStandIn;
import support.Gui;

/**
 * The SNMP Manager started alone by its main, with a card at 127.0.0.5 and two "Linux" cards (SSH)
 * at 127.0.0.6 and .7. The tests run in order, as a user goes on.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SnmpManagerTest {
	/**
	 * Kept so stop can end each stub that start created.
	 */
	private static final List<CardStandIn> CARDS = new ArrayList<CardStandIn>();
	private static SNMPMainJFrame frame;
	private static SnmpModel model;

	@BeforeClass
	public static void start() throws Exception {
		CARDS.add(CardStandIn.create("--ip", "127.0.0.5"));
		CARDS.add(CardStandIn.create("--ip", "127.0.0.6", "--linux"));
		CARDS.add(CardStandIn.create("--ip", "127.0.0.7", "--linux"));
		for (CardStandIn card : CARDS) {
			card.start();
		}
		// The addresses are written to the config file and wrapProperties is applied to
		// GlobalConfig before main runs. a_ then expects exactly these three addresses in the scan
		// list.
		Config.updateProperty("GlobalConfig.upsTreeIpAddress", "127.0.0.5;127.0.0.6;127.0.0.7");
		Config.wrapProperties(Config.getGlobalConfig());
		SNMPMainJFrame.main(new String[0]);
		// getNewInstants returns the frame that main opened. Its _snmpModel drives the card
		// operations below.
		frame = SNMPMainJFrame.getNewInstants();
		model = frame._snmpModel;
	}

	@AfterClass
	public static void stop() throws Exception {
		for (CardStandIn card : CARDS) {
			card.stop();
		}
		// Removes the device row for the first card's MAC, which h_ stores with the Room 3
		// address.
		try (PreparedStatement ps = DBManager.getConnection().prepareStatement("delete from device where macaddress=?")) {
			ps.setString(1, "00:11:22:33:00:05");
			ps.executeUpdate();
		}
	}

	/**
	 * Sends one text command to the card and returns its reply. close runs even when the command
	 * throws.
	 */
	private static String ask(String ip, String command) throws Exception {
		SearchAction action = new SearchAction(ip);
		try {
			return action.executeCommand(command);
		} finally {
			action.close();
		}
	}

	/**
	 * The table row is taken as the IP's index in ipStrList. An IP missing from the list gives -1,
	 * and the row selection then throws.
	 */
	private static void select(String ip) throws Exception {
		List<?> ips = Gui.field(frame, "ipStrList");
		// jTable1 is a static field, so it is read from the class rather than the frame.
		JTable table = Gui.field(SNMPMainJFrame.class, "jTable1");
		Gui.clickRow(table, ips.indexOf(ip));
	}

	private static String output() throws Exception {
		// An empty event-thread job waits until updates already queued there have reached the
		// pane.
		Gui.onEdt(() -> { });
		return ((JTextPane) Gui.field(frame, "showMsg")).getText();
	}

	@Test
	public void a_scanFindsTheCardsAndTheWindowStaysSingle() throws Exception {
		List<?> ips = Gui.field(frame, "ipStrList");
		// The scan runs in the background, so the list is polled for up to 30 s.
		assertTrue(Gui.waitFor(() -> ips.size() == 3, 30000));
		assertEquals(Arrays.asList("127.0.0.5", "127.0.0.6", "127.0.0.7"), ips);
		try {
			// The running window holds the lock port, so building another MainUDPThread is
			// expected to throw.
			new MainUDPThread();
			fail("a second window must not bind the lock port");
		} catch (Exception expected) {
		}
		frame.runSNMPService();// the tray's menu item again: the open window stays
		assertTrue(frame.isDisplayable());
		Gui.onEdt(() -> frame.setVisible(false));
		// Starts the program again in a new JVM with the same classpath. That start must exit
		// within 30 s and make the hidden first window visible again.
		Process second = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), SNMPMainJFrame.class.getName()).redirectErrorStream(true).start();
		assertTrue("a second start ends by itself", second.waitFor(30, TimeUnit.SECONDS));
		assertTrue(Gui.waitFor(frame::isVisible, 5000));
		Gui.onEdt(() -> frame.setVisible(false));
		SNMPMainJFrame.sendUdp(MainUDPThread.ACTIVE);// the first keeps its listener
		assertTrue(Gui.waitFor(frame::isVisible, 5000));
	}

	@Test
	public void b_selectingACardShowsItsInfo() throws Exception {
		select("127.0.0.5");
		JTextField mac = Gui.field(frame, "base_Mac");
		assertTrue(Gui.waitFor(() -> "00:11:22:33:00:05".equals(mac.getText()), 5000));
		assertEquals("255.0.0.0", ((JTextField) Gui.field(frame, "mask")).getText());
		assertEquals("0", ((javax.swing.JLabel) Gui.field(frame, "statusLabelV")).getText());
		assertTrue("V2 or V3 can be chosen", ((java.awt.Component) Gui.field(SNMPMainJFrame.class, "versionComboBox")).isEnabled());
	}

	@Test
	public void c_textsFollowTheLanguage() throws Exception {
		JButton scan = Gui.field(frame, "bt_scanSnmp");
		// The scan button's label is expected to follow each language switch within 5 s.
		I18NBundle.changeCN();
		assertTrue(Gui.waitFor(() -> "扫描".equals(scan.getText()), 5000));
		I18NBundle.changeUS();
		assertTrue(Gui.waitFor(() -> "Scan".equals(scan.getText()), 5000));
		JTextPane pane = new JTextPane();
		ShowMsgPane.showMsg(pane, "[10.0.0.2:]label.success", true);
		Gui.onEdt(() -> assertEquals("[10.0.0.2:]Success\n", pane.getText()));
		Gui.later(() -> MyDialog.showConfirmDialog("label.message4@ 10.0.0.2"));
		assertEquals("Change the password of the card? 10.0.0.2", Gui.answer("No"));
		assertTrue(MyConstants.checkIPS("10.0.3.7", new String[] { "10.0.0.1", "10.0.3" }));
		assertFalse(MyConstants.checkIPS("10.0.30.7", new String[] { "10.0.3" }));
	}

	@Test
	public void d_publicLoginThenTrapAddressToAllCards() throws Exception {
		// After Login, SnmpModel._publicPwd is expected to hold the typed password.
		Gui.later(() -> model.showLoginView(true));
		LoginDialog login = Gui.window(LoginDialog.class);
		Gui.onEdt(() -> ((JPasswordField) Gui.field(login, "password")).setText("12345678"));
		Gui.click(Gui.button(login, "Login"));
		assertTrue(Gui.waitFor(() -> "12345678".equals(SnmpModel._publicPwd), 5000));

		select("127.0.0.5");// a plain card selected, Linux cards among the targets
		Gui.waitFor(() -> "127.0.0.5".equals(model.getLocalIP()), 5000);
		// Runs on a daemon thread because a password prompt would block it. If the thread is still
		// alive after 30 s, the test fails instead of hanging.
		Thread trap = new Thread(() -> {
			// The trap port goes to .5 and .7 and the trap IP to all three cards. The port is also
			// expected to be saved in GlobalConfig.
			model.setTrapPort(Arrays.asList("127.0.0.5", "127.0.0.7"), "16299");
			model.setTrapIP(Arrays.asList("127.0.0.5", "127.0.0.6", "127.0.0.7"), "127.0.0.1", "");
		});
		trap.setDaemon(true);
		trap.start();
		trap.join(30000);
		assertFalse("asked again for the right password", trap.isAlive());
		assertEquals("16299", ask("127.0.0.7", "get trapport"));
		assertEquals("16299", Config.getGlobalConfig().getTrapPort());
		for (String ip : Arrays.asList("127.0.0.5", "127.0.0.6", "127.0.0.7")) {
			assertEquals(ip, "127.0.0.1", ask(ip, "get trapip1"));
		}
	}

	@Test
	public void da_loginToALinuxCard() throws Exception {
		model.setIsPublic(false);
		// With public mode off, the Linux stub at .6 refuses a wrong password and accepts
		// 12345678.
		assertFalse(model.login("wrong", null, "127.0.0.6"));
		assertTrue(model.login("12345678", null, "127.0.0.6"));// what the login prompt calls
		IpInfo info = new IpInfo();
		info.setIpAddress("127.0.0.9");
		info.setMask("255.0.0.0");
		info.setGateway("127.0.0.1");
		assertFalse("a refused login sets no static IP", SendSSHCommand.setStaticIP("127.0.0.6", "wrong", info));
	}

	@Test
	public void e_snmpVersionAndPasswordChange() throws Exception {
		select("127.0.0.5");
		Gui.waitFor(() -> "127.0.0.5".equals(model.getLocalIP()), 5000);
		// The value 1 1 is expected to be read back unchanged from the card.
		assertTrue(model.setUseSNMPV3("127.0.0.5", "1 1"));
		assertEquals("1 1", ask("127.0.0.5", "get use snmpv3"));
		Thread all = new Thread(() -> {// All machines: the Linux card .7 is logged in to itself
			try {
				model.setUseSNMPV3("127.0.0.7", "1 1");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		});
		all.setDaemon(true);
		all.start();
		all.join(30000);
		assertFalse("asked again for the right password", all.isAlive());
		assertEquals("1 1", ask("127.0.0.7", "get use snmpv3"));
		SearchAction action = new SearchAction("127.0.0.5");
		// Changes the password and back again, so the stub keeps 12345678 for later tests. In
		// between, the old password must fail checkPassword.
		assertTrue(action.changePassword("127.0.0.5", "12345678", "abcdefgh"));
		assertFalse(action.checkPassword("12345678"));
		assertTrue(action.changePassword("127.0.0.5", "abcdefgh", "12345678"));
		action.close();
	}

	@Test
	public void f_upgradeOverUdpAndSsh() throws Exception {
		// The version the card reports afterwards, 0103, matches the number in the file name.
		File bin = new File(Files.createTempDirectory("fw").toFile(), "snmp0103.bin");
		Files.write(bin.toPath(), new byte[3000]);
		JButton submit = new JButton();
		JProgressBar bar = new JProgressBar();
		UpgradeFile udp = new UpgradeFile(Arrays.asList("127.0.0.5"), bin.getPath(), bin.getName(), false, false,
				new JTextPane(), model, submit, bar);
		udp.start();
		udp.join(30000);
		assertTrue(Gui.waitFor(() -> bar.getValue() == 100, 5000));
		Thread.sleep(3500);// the card restarts
		assertEquals("0103", ask("127.0.0.5", "get version"));

		File folder = new File(bin.getParentFile(), "snmp_0105");
		folder.mkdir();
		new File(folder, "install.sh").createNewFile();
		// Packs a snmp_0105 folder holding an empty install.sh with the system tar tool. The Linux
		// card at .6 is expected to report 0105 after the SSH upgrade.
		new ProcessBuilder("tar", "czf", "snmp_0105.tar.gz", "snmp_0105").directory(bin.getParentFile()).start().waitFor();
		File tgz = new File(bin.getParentFile(), "snmp_0105.tar.gz");
		select("127.0.0.6");// the target machine
		Gui.waitFor(() -> "127.0.0.6".equals(model.getLocalIP()), 5000);
		// Unlike the UDP run, this constructor takes the selected card's IP first and is given
		// true as its last flag.
		UpgradeFile ssh = new UpgradeFile("127.0.0.6", Arrays.asList("127.0.0.6"), tgz.getPath(), tgz.getName(), false, true,
				new JTextPane(), model, submit, bar);
		ssh.start();
		ssh.join(30000);
		Thread.sleep(3500);
		assertEquals("0105", ask("127.0.0.6", "get version"));
		// The submit button, shared by both runs, is expected to be enabled again once the upgrade
		// ends.
		assertTrue(submit.isEnabled());
	}

	@Test
	public void g_staticIpMovesTheCardAndResetBringsItBack() throws Exception {
		select("127.0.0.5");
		Gui.waitFor(() -> "127.0.0.5".equals(model.getLocalIP()), 5000);
		IpInfo info = new IpInfo();
		info.setIpAddress("127.0.0.8");
		info.setMask("255.0.0.0");
		info.setGateway("127.0.0.1");
		// The card moves to .8 and is polled there by MAC. ask throws while .8 is not yet
		// answering, which counts as not yet.
		assertTrue(model.submitIpInfo(info));
		assertTrue(Gui.waitFor(() -> {
			try {
				return "00:11:22:33:00:05".equals(ask("127.0.0.8", "get mac"));
			} catch (Exception ex) {
				return false;
			}
		}, 5000));

		// .8 is taken out of the table so that SearchAfterReset has to find the card again after
		// the reset.
		model.setLocalIP("127.0.0.8");
		assertTrue(model.reset("127.0.0.8"));
		model.removeTableip("127.0.0.8");
		SearchAfterReset back = new SearchAfterReset(model);
		back.start();
		back.join(30000);
		List<?> ips = Gui.field(frame, "ipStrList");
		assertTrue(ips.contains("127.0.0.8"));
		assertTrue(output().contains("Operation successful"));
	}

	@Test
	public void h_baseInfoDhcpAndMacOfTheCard() throws Exception {
		// Relies on g_ having left the card at .8.
		model.setLocalIP("127.0.0.8");
		SNMPInfo info = model.getSnmpInfo("00:11:22:33:00:05");
		info.setMacAddress("00:11:22:33:00:05");
		info.setIpAddress("127.0.0.8");
		info.setAddress("Room 3");
		info.setDescription("");
		// The address and IP are expected in the device table under the MAC, without opening the
		// monitor MainJFrame.
		model.updateSnmpInfo(info);
		assertEquals("Room 3", new DeviceDao().getSNMPInfoByMac("00:11:22:33:00:05").getAddress());
		assertEquals("127.0.0.8", new DeviceDao().getSNMPInfoByMac("00:11:22:33:00:05").getIpAddress());
		assertFalse("no monitor window", Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof MainJFrame));

		IpInfo dhcp = new IpInfo();
		// An IpInfo with only dhcp set is expected to switch the card to DHCP, read back as
		// enable.
		dhcp.setDhcp(true);
		assertTrue(model.submitIpInfo(dhcp));
		assertEquals("enable", ask("127.0.0.8", "get dhcp"));

		assertTrue(model.changeMac("00:11:22:33:99:05", "127.0.0.8"));
		assertEquals("00:11:22:33:99:05", ask("127.0.0.8", "get mac"));
	}
}
