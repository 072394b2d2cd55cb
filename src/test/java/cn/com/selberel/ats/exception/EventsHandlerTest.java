package cn.com.selberel.ats.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.selberel.ats.ben.EmdInfo;
import cn.com.selberel.ats.ben.EventDataRecord;
import cn.com.selberel.ats.ben.Eventcfg;
import cn.com.selberel.ats.communicate.DatagramServer;
import cn.com.selberel.ats.dao.EmdManagerDao;
import cn.com.selberel.ats.dao.EventCfgDao;
import cn.com.selberel.ats.dao.EventRecordDao;
import cn.com.selberel.ats.util.Config;
import cn.com.selberel.ats.util.DateUtils;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.List;
import javax.mail.internet.MimeMessage;
import org.junit.After;
import org.junit.Test;
import stubs.ModemStandIn;
import support.Pty;

public class EventsHandlerTest {
	/**
	 * JUnit builds a new instance for each test, so each test gets its own serial.
	 */
	private final String sn = "EVT" + System.nanoTime();
	private final EventRecordDao records = new EventRecordDao();
	private final EventCfgDao cfgDao = new EventCfgDao();

	@After
	public void cleanUp() {
		records.deleteEventRecord(sn, new Date(), new Date());
	}

	/**
	 * Saves the action and receiver for one event id. Action 0 is what the tests use to reset an
	 * event after an email or SMS test.
	 */
	private void configure(String eventId, int action, String receive) {
		Eventcfg cfg = new Eventcfg();
		cfg.setEventid(eventId);
		cfg.setAction(action);
		cfg.setReceive(receive);
		assertTrue(cfgDao.save(cfg));
	}

	@Test
	public void newEventIsStoredAndToldToTrayOnce() throws Exception {
		configure("1016", 0, "");
		Date now = new Date();
		// Stands in for the tray by binding the configured UDP port before handleEvent runs, so
		// the notice has a listener waiting for it.
		DatagramServer tray = new DatagramServer("127.0.0.1", Integer.parseInt(Config.getString("UDP.port")));
		try {
			EventsHandler.handleEvent(sn, now, "1016", true);
			// The expected text joins the formatted timestamp, the serial and the event name
			// exactly as the test spells them.
			assertEquals("(Event:[" + DateUtils.getFormatTimestamp(now) + "] [" + sn + "] Overload Alarm13",
					tray.receive().trim());
			// Sends the same event again with the flag false. The count check below expects this
			// to add no second record.
			EventsHandler.handleEvent(sn, now, "1016", false);
		} finally {
			tray.close();
		}
		List<EventDataRecord> stored = records.queryEvent(sn, now, now);
		assertEquals("a condition that still holds is not stored again", 1, stored.size());
		assertEquals("1016", stored.get(0).getEventId());
	}

	@Test
	public void emdEventIsNamedByItsMessage() throws Exception {
		EmdManagerDao emd = new EmdManagerDao();
		EmdInfo info = new EmdInfo();
		info.setLevel(1);
		info.setNode(2);
		info.setMessage("Water leak");
		emd.insertEmdInfo(info);
		DatagramServer tray = new DatagramServer("127.0.0.1", Integer.parseInt(Config.getString("UDP.port")));
		try {
			// Passes an EMD message id with no date. The notice must end with the message text, so
			// the event is named by its EMD message.
			EventsHandler.handleEvent(sn, null, info.getMessageId(), true);
			assertTrue(tray.receive().trim().endsWith("[" + sn + "] Water leak13"));
		} finally {
			tray.close();
			emd.deleteEmdInfo(info.getMessageId());
		}
	}

	@Test
	public void emailActionReachesSmtpServer() throws Exception {
		// Listens on loopback port 3025, the port written to EmailInfo.port below.
		GreenMail smtp = new GreenMail(new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		try {
			Config.updateProperty("EmailInfo.host", "127.0.0.1");
			Config.updateProperty("EmailInfo.port", "3025");
			Config.updateProperty("EmailInfo.username", "ats@localhost");
			configure("1015", EventCfgDao.ACTION_EMAIL, "ops@example.com");
			EventsHandler.handleEvent(sn, new Date(), "1015", true);
			assertTrue(smtp.waitForIncomingEmail(10000, 1));
			MimeMessage mail = smtp.getReceivedMessages()[0];
			assertEquals("Overload fault", mail.getSubject());
			assertEquals("ops@example.com", mail.getAllRecipients()[0].toString());
			// The mail body must start with the serial in brackets, followed by a second bracketed
			// field.
			assertTrue(mail.getContent().toString().startsWith("[" + sn + "] ["));
		} finally {
			Config.updateProperty("EmailInfo.host", "");
			configure("1015", 0, "");
			smtp.stop();
		}
	}

	@Test
	public void smsActionReachesModemThroughPty() throws Exception {
		// The program opens pty.path, while the modem thread reads and writes the other end at
		// pty.path + ".dev" and records what it receives in taken.
		try (Pty pty = new Pty("/tmp/ats-test-modem")) {
			ByteArrayOutputStream taken = new ByteArrayOutputStream();
			Thread modem = new Thread(() -> {
				try (FileInputStream in = new FileInputStream(pty.path + ".dev");
						FileOutputStream out = new FileOutputStream(pty.path + ".dev")) {
					ModemStandIn.serve(in, out, new PrintStream(taken, true));
				} catch (Exception ignored) {
				}
			});
			// Daemon, so a read that stays blocked cannot keep the JVM alive after the test.
			modem.setDaemon(true);
			modem.start();
			Config.updateProperty("SmsInfo.comPort", pty.path);
			configure("1014", EventCfgDao.ACTION_SMS, "13800001111");
			try {
				EventsHandler.handleEvent(sn, new Date(), "1014", true);
				// Waits up to 100 × 100 ms, about 10 seconds, and stops as soon as any output has
				// been recorded.
				for (int i = 0; i < 100 && taken.size() == 0; i++) {
					Thread.sleep(100);
				}
				assertTrue(taken.toString(), taken.toString().startsWith("SMS 13800001111: [" + sn + "] ["));
				assertTrue(taken.toString().trim().endsWith("occur Short fault"));
			} finally {
				configure("1014", 0, "");
				Config.updateProperty("SmsInfo.comPort", "");
			}
		}
	}
}
