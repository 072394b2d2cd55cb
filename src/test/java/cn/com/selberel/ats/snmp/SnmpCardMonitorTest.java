package cn.com.selberel.ats.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.selberel.ats.ben.SNMPConfig;
import cn.com.selberel.ats.ben.SNMPPwd;
import cn.com.selberel.ats.communicate.SNMPHandler;
import cn.com.selberel.ats.communicate.UdpClient;
import cn.com.selberel.ats.dao.EmdWarnDao;
import cn.com.selberel.ats.dao.EventRecordDao;
import cn.com.selberel.ats.dao.SNMPPwdDao;
import cn.com.selberel.ats.monitor.MonitorAdpater;
import cn.com.selberel.ats.monitor.MonitorProcesser;
import cn.com.selberel.ats.monitor.MonitorProcesserManager;
import cn.com.selberel.ats.processor.AbstractProcessor;
import cn.com.selberel.ats.processor.P97ComUSBProcessor;
import cn.com.selberel.ats.processor.P97SNMPProcessor;
import cn.com.selberel.ats.protocol.P97;
import cn.com.selberel.ats.protocol.SNMPP97;
import cn.com.selberel.ats.util.Config;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.Snmp;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import stubs.CardStandIn;

/** Card stand-ins on loopback addresses, found and polled as the tray does. */
public class SnmpCardMonitorTest {
	/**
	 * Shared by every test in the class; started in startCard and stopped in stopCard.
	 */
	private static CardStandIn card;
	/**
	 * Holds up to ten trap values, and add throws once ten are waiting unread.
	 */
	private static final BlockingQueue<String> TRAPS = new ArrayBlockingQueue<String>(10);
	private static Snmp trapListener;

	@BeforeClass
	public static void startCard() throws Exception {
		MonitorAdpater madpater = new MonitorAdpater();
		madpater.registerMonitor(new P97(), P97ComUSBProcessor.class);
		madpater.registerMonitor(new SNMPP97(), P97SNMPProcessor.class);
		MonitorProcesserManager.setMonitorAdpater(madpater);
		card = new CardStandIn("127.0.0.2", "CARD-T2");
		// Bound to the address and port the trap test later sets as the card's trap target.
		trapListener = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/16299")));
		trapListener.addCommandResponder((CommandResponderEvent e) -> {
			// the binding SnmpTrap hands on to processTrap
			for (Object vb : e.getPDU().getVariableBindings()) {
				// Only the binding with this OID is queued; all other bindings in the PDU are
				// skipped.
				if (((VariableBinding) vb).getOid().toString().equals("1.3.6.1.4.1.21111.1.4.8.999.0")) {
					TRAPS.add(((VariableBinding) vb).getVariable().toString());
				}
			}
		});
		trapListener.listen();
		// Started after the listener, so no trap can arrive before anyone is listening.
		card.start();
	}

	@AfterClass
	public static void stopCard() throws Exception {
		card.stop();
		trapListener.close();
	}

	/** As CommConnector.searchSNMP asks the card and builds its handler. */
	static MonitorProcesser connect(String ip) throws Exception {
		SNMPConfig config = new SNMPConfig();
		UdpClient client = new UdpClient(ip, "51220");
		String mac;
		try {
			client.send("get mac");
			mac = new String(client.receive()).trim();
			client.send("get use snmpv3");
			String[] v3 = new String(client.receive()).trim().split(" ");
			if (v3.length == 2) {
				config.setV3(true);
				config.setEncrypt(!v3[0].equals("0"));
				config.setProving(!v3[1].equals("0"));
				SNMPPwdDao dao = new SNMPPwdDao();
				config.setPassword(dao.existSNMPPwd(mac) ? dao.getPwdByMacAddress(mac) : "12345678");
			}
		} finally {
			// The UDP client is closed before the handler is built, even when a query throws.
			client.disconnect();
		}
		return MonitorProcesserManager.getMonitorProcesser(new SNMPHandler(mac, ip, 161, config));
	}

	@Test
	public void cardIsFoundFromConfiguredAddressesAndSegments() throws Exception {
		CardStandIn other = new CardStandIn("127.0.3.9", "CARD-T3");
		other.start();
		String old = Config.getGlobalConfig().getUpsTreeIpAddress();
		try {
			Config.getGlobalConfig().setUpsTreeIpAddress("127.0.0.2;127.0.0.5;127.0.3");
			MainsearchIP.initFromConfig();
			MainsearchIP search = new MainsearchIP();
			search.search(true);
			assertTrue(search.getSnmpcardList().contains("127.0.0.2"));
			assertTrue(search.getSnmpcardList().contains("127.0.3.9"));
			assertEquals(2, search.getSnmpcardList().size());
		} finally {
			other.stop();
			Config.getGlobalConfig().setUpsTreeIpAddress(old);
			// Reloads the restored address list so later tests see the original setting.
			MainsearchIP.initFromConfig();
		}
	}

	@Test
	public void cardIsPolledAndItsStatusTrapRaisesEvent() throws Exception {
		MonitorProcesser processer = connect("127.0.0.2");
		try {
			assertTrue(processer instanceof P97SNMPProcessor);
			assertEquals("CARD-T2", processer.getSerialno());
			card.control("emd 253 456 0");
			assertEquals("230.0", processer.queryWorkInfo().getInputVoltage1());
			assertEquals("25.3", processer.getEmdData().getTemperature());
			assertEquals("127.0.0.2", processer.getEmdData().getEmdId());

			assertTrue(processer.setControlCmd("WM0000", "250"));
			assertEquals(250, processer.queryParameterValue().getSource1HighLossV());

			// Logs in and points traps at the listener above. The status change then sends a trap
			// carrying "00104", which the test hands to processTrap itself. Event 1015 must be
			// stored as a result.
			card.command("login 12345678", null);
			card.command("set trapip1 127.0.0.1", null);
			card.command("set trapport 16299", null);
			card.control("status 0104");// overload fault
			String trap = TRAPS.poll(5, TimeUnit.SECONDS);
			assertEquals("00104", trap);
			((AbstractProcessor) processer).processTrap(trap);
			assertTrue(new EventRecordDao().queryEvent("CARD-T2", new Date(), new Date()).stream()
					.anyMatch(r -> r.getEventId().equals("1015")));
		} finally {
			processer.close();
			// Puts the shared card back to the status the other tests expect.
			card.control("status 0100");
			new EventRecordDao().deleteEventRecord("CARD-T2", new Date(), new Date());
		}
	}

	@Test
	public void absentSensorRaisesNoLowAlarm() throws Exception {
		CardStandIn bare = new CardStandIn("127.0.0.9", "CARD-T9");// no EMD readings
		bare.start();
		// Saved before the change so the finally block can restore both thresholds.
		int minTemp = EmdWarnDao.getEmdWarnData().getMinTemp();
		int minHumidity = EmdWarnDao.getEmdWarnData().getMinHumidity();
		MonitorProcesser processer = connect("127.0.0.9");
		try {
			EmdWarnDao.updateData("mintemp", "10");
			EmdWarnDao.updateData("minhumidity", "20");
			processer.queryWorkInfo();
			// A card without readings reports "---". Neither event 1023 nor 1025 may be stored,
			// even with minimum thresholds of 10 and 20.
			assertEquals("---", processer.getEmdData().getTemperature());
			assertFalse(new EventRecordDao().queryEvent("CARD-T9", new Date(), new Date()).stream()
					.anyMatch(r -> r.getEventId().equals("1023") || r.getEventId().equals("1025")));
		} finally {
			processer.close();
			bare.stop();
			EmdWarnDao.updateData("mintemp", String.valueOf(minTemp));
			EmdWarnDao.updateData("minhumidity", String.valueOf(minHumidity));
			new EventRecordDao().deleteEventRecord("CARD-T9", new Date(), new Date());
		}
	}

	@Test
	public void setThatTheCardNeverAnswersFailsOnV2AndV3() throws Exception {
		CardStandIn gone = new CardStandIn("127.0.0.9", "CARD-T9");
		gone.start();
		// The first connect gets a v2 processor. After v3 is switched on, the second connect gets
		// a v3 processor. The card is then stopped, so both sets get no answer and must return
		// false.
		MonitorProcesser v2 = connect("127.0.0.9");
		gone.command("login 12345678", null);
		gone.command("set use snmpv3 1 1", null);
		MonitorProcesser v3 = connect("127.0.0.9");
		gone.stop();
		try {
			assertFalse(v2.setControlCmd("WM0000", "250"));
			assertFalse(v3.setControlCmd("WM0000", "250"));
		} finally {
			v2.close();
			v3.close();
			new EventRecordDao().deleteEventRecord("CARD-T9", new Date(), new Date());
		}
	}

	@Test
	public void v3CardIsPolledWithItsStoredPassword() throws Exception {
		CardStandIn v3 = new CardStandIn("127.0.0.4", "CARD-V3");
		v3.start();
		SNMPPwdDao dao = new SNMPPwdDao();
		SNMPPwd pwd = new SNMPPwd();
		pwd.setMacAddress("00:11:22:33:00:04");
		pwd.setPassword("secret99");
		try {
			v3.command("login 12345678", null);
			v3.command("set use snmpv3 1 1", null);
			// connect looks the password up by the MAC the card reports. The stored entry must
			// therefore match that MAC and the new password set here.
			assertEquals("success", v3.command("set password 12345678 secret99", null));
			assertTrue(dao.addSNMPPwd(pwd));
			MonitorProcesser processer = connect("127.0.0.4");
			assertEquals("CARD-V3", processer.getSerialno());
			assertEquals("229.0", processer.queryWorkInfo().getInputVoltage2());
			processer.close();
		} finally {
			dao.deleteSNMPPwd("00:11:22:33:00:04");
			v3.stop();
		}
	}
}
