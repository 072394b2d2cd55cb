package cn.com.selberel.ats.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.selberel.ats.ben.WorkInfo;
import cn.com.selberel.ats.communicate.SerialPortHandler;
import cn.com.selberel.ats.communicate.USBHandler;
import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.dao.EventRecordDao;
import cn.com.selberel.ats.processor.P97ComUSBProcessor;
import cn.com.selberel.ats.processor.P97SNMPProcessor;
import cn.com.selberel.ats.protocol.P97;
import cn.com.selberel.ats.protocol.SNMPP97;
import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Date;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.AtsStandIn;
import support.Pty;
import usb.USBComm;

/** The ATS stand-in on a pty and behind the USB stand-in library, found as the tray finds it. */
public class SerialUsbMonitorTest {

	@BeforeClass
	public static void registerAsMainConsoleDoes() {
		// Runs once for the class. getMonitorProcesser needs the adapter set before any test asks
		// it for a processor.
		MonitorAdpater madpater = new MonitorAdpater();
		madpater.registerMonitor(new P97(), P97ComUSBProcessor.class);
		madpater.registerMonitor(new SNMPP97(), P97SNMPProcessor.class);
		MonitorProcesserManager.setMonitorAdpater(madpater);
	}

	/** As CommConnector.searchSerialPort opens a port. */
	private static MonitorProcesser openSerial(String path) throws Exception {
		CommPortIdentifier portId = CommPortIdentifier.getPortIdentifier(path);
		// Opens the port under the owner name "Arista" with a 2400 ms open timeout, then sets 2400
		// baud, 8 data bits, 1 stop bit and no parity.
		SerialPort serialPort = (SerialPort) portId.open("Arista", 2400);
		serialPort.setSerialPortParams(2400, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
		return MonitorProcesserManager.getMonitorProcesser(new SerialPortHandler(portId, serialPort));
	}

	@Test
	public void atsOnPtyIsRecognisedPolledAndRaisesStatusEventOnce() throws Exception {
		String sn = "PTY" + System.nanoTime();
		AtsStandIn ats = new AtsStandIn(sn);
		try (Pty pty = new Pty("/tmp/ats-test-ats")) {
			Thread device = new Thread(() -> {
				try {
					ats.servePty(pty.path + ".dev");
				} catch (Exception ignored) {
				}
			});
			device.setDaemon(true);
			device.start();
			MonitorProcesser processer = openSerial(pty.path);
			try {
				assertTrue(processer instanceof P97ComUSBProcessor);
				assertEquals(sn, processer.getSerialno());
				// The device name is the pty's file name without its directory.
				assertEquals("ats-test-ats", processer.getDeviceName());

				WorkInfo info = processer.queryWorkInfo();
				assertEquals("230.0", info.getInputVoltage1());
				assertEquals("50.0", info.getInputFrequency1());
				assertEquals("35.0", info.getOutputLoadLevel());
				assertEquals(Constants.ONSOURCE1, info.getWorkMode());

				// The status stays set across two polls and is then changed. Event 1015 must be
				// stored exactly once, so a poll that sees a bit that is still set must not store
				// it again.
				ats.control("status 0104");// overload fault (bit 13)
				processer.queryWorkInfo();
				processer.queryWorkInfo();
				ats.control("status 0200");// on input B
				assertEquals(Constants.ONSOURCE2, processer.queryWorkInfo().getWorkMode());
				long faults = new EventRecordDao().queryEvent(sn, new Date(), new Date()).stream()
						.filter(r -> r.getEventId().equals("1015")).count();
				assertEquals("a status bit raises its event once", 1, faults);
			} finally {
				// Closed before deleting the records, so no further poll can add any.
				processer.close();
				new EventRecordDao().deleteEventRecord(sn, new Date(), new Date());
			}
		}
	}

	@Test
	public void parameterWrittenWithWmReadsBackAndWeWaitsForFirmware() throws Exception {
		AtsStandIn ats = new AtsStandIn("USB-P");
		try (ServerSocket server = new ServerSocket(15097, 10, InetAddress.getLoopbackAddress())) {
			startTcp(ats, server);
			MonitorProcesser processer = MonitorProcesserManager.getMonitorProcesser(new USBHandler(new USBComm(), "7"));
			assertFalse(processer.isSupportWE());
			assertTrue(processer.setControlCmd("WM0000", "250"));
			assertTrue(processer.setControlCmd("WM0019", "20"));
			// Each written value must read back in its field: WM0000 with 250 in source1HighLossV,
			// and WM0019 with 20 in breakTime.
			assertEquals(250, processer.queryParameterValue().getSource1HighLossV());
			assertEquals(20, processer.getDeviceParameter().getBreakTime());
			assertEquals("(NAK", ats.answer("WE00 2400"));
			assertEquals("230.0", processer.queryRatingInfo().getRatingOutputVoltage());
			assertEquals("01.20", processer.getRatingInfo().getFirmwareVersion());
		}
	}

	@Test
	public void usbUnitIsPolledAndClosesAfterFailedPolls() throws Exception {
		AtsStandIn ats = new AtsStandIn("USB-SN");
		MonitorProcesser processer;
		try (ServerSocket server = new ServerSocket(15097, 10, InetAddress.getLoopbackAddress())) {
			startTcp(ats, server);
			processer = MonitorProcesserManager.getMonitorProcesser(new USBHandler(new USBComm(), "7"));
			assertEquals("USB7", processer.getDeviceName());
			assertEquals("USB-SN", processer.getSerialno());
			assertEquals("229.0", processer.queryWorkInfo().getInputVoltage2());
		}
		// Each of the first MAX_RECONNECT_TIMES − 1 failed polls leaves the processor open, and
		// the next failure closes it.
		for (int i = 0; i < P97ComUSBProcessor.MAX_RECONNECT_TIMES - 1; i++) {
			processer.queryWorkInfo();
			assertFalse(processer.closed());
		}
		processer.queryWorkInfo();
		assertTrue("the unit counts as lost", processer.closed());
	}

	@Test
	public void unknownUnitGetsNoProcessor() {
		// No processor is returned when the USB unit "none" matches no registered protocol.
		assertNull(MonitorProcesserManager.getMonitorProcesser(new USBHandler(new USBComm(), "none")));
	}

	private static void startTcp(AtsStandIn ats, ServerSocket server) {
		Thread thread = new Thread(() -> {
			try {
				ats.serveTcp(server);
			} catch (Exception ignored) {
			}
		});
		thread.setDaemon(true);
		thread.start();
	}
}
