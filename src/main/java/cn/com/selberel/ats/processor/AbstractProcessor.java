package cn.com.selberel.ats.processor;

import cn.com.selberel.ats.ben.DeviceParameter;
import cn.com.selberel.ats.ben.EmdData;
import cn.com.selberel.ats.ben.RatingInfo;
import cn.com.selberel.ats.ben.WorkInfo;
import cn.com.selberel.ats.communicate.CommunicateHandler;
import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.exception.EventsHandler;
import cn.com.selberel.ats.monitor.MonitorProcesser;
import cn.com.selberel.ats.protocol.IProtocol;
import cn.com.selberel.ats.util.Log;
import cn.com.selberel.ats.util.VolUtil;

import java.util.Date;

/**
 * What every processor shares: its handler, the beans it fills, closing, the count of failed
 * polls, and the events of the 16 status bits, which the SNMP card sends in its traps and the
 * serial and USB units answer to QAS.
 */
public abstract class AbstractProcessor implements MonitorProcesser {
	/**
	 * Failed polls in a row after which the device counts as lost: the processor closes, its
	 * WorkMonitor ends and CommConnector raises 1027.
	 */
	public static final int MAX_RECONNECT_TIMES = 3;

	protected WorkInfo workInfo;
	protected EmdData emdData;
	protected DeviceParameter deviceParameter;
	protected RatingInfo ratingInfo;
	protected IProtocol _protocol;
	protected CommunicateHandler _handler;
	protected String _serialno = "";
	/** The last work mode announced by an event. */
	protected String lastWorkMode = "";
	protected int reconnectTimes = 0;
	private volatile boolean closed = false;

	/**
	 * '2' is a starting value that is neither '0' nor '1', so the first trap counts as a change.
	 */
	protected char power1 = '2';
	protected char power2 = '2';
	protected char preferred = '2';

	protected void queryEvents(String newWarnStatus, String serialno, Date currentTime)
			throws Exception {// 查询部分系统状态和 系统警告

		// rs needs at least 16 characters. A shorter status makes charAt throw, and the exception
		// reaches processTrap's catch with the earlier bits already applied.
		byte[] rwarn = VolUtil.hexStringToBytes(newWarnStatus);
		String rs = VolUtil.toBinaryString(rwarn);

		// Bits 0 to 5 map to codes 1001 to 1006. An event fires only when the code is not yet
		// recorded, and a cleared bit removes the record without firing an event.
		char currents1rmsbad = rs.charAt(0);
		if (currents1rmsbad == '1') {
			if (!workInfo.existWarning("1001")) {
				EventsHandler.handleEvent(serialno, currentTime, "1001",
						true);
				workInfo.addWarning("1001");
			}

		} else {
			workInfo.removeWarning("1001");
		}

		char currents1frequencybad = rs.charAt(1);
		if (currents1frequencybad == '1') {
			if (!workInfo.existWarning("1002")) {
				EventsHandler.handleEvent(serialno, currentTime, "1002",
						true);
				workInfo.addWarning("1002");
			}
		} else {
			workInfo.removeWarning("1002");
		}

		char currents1wavebad = rs.charAt(2);
		if (currents1wavebad == '1') {
			if (!workInfo.existWarning("1003")) {
				EventsHandler.handleEvent(serialno, currentTime, "1003",
						true);
				workInfo.addWarning("1003");
			}
		} else {
			workInfo.removeWarning("1003");
		}

		char currents2rmsbad = rs.charAt(3);
		if (currents2rmsbad == '1') {
			if (!workInfo.existWarning("1004")) {
				EventsHandler.handleEvent(serialno, currentTime, "1004",
						true);
				workInfo.addWarning("1004");
			}
		} else {
			workInfo.removeWarning("1004");
		}

		char currents2frequencybad = rs.charAt(4);
		if (currents2frequencybad == '1') {
			if (!workInfo.existWarning("1005")) {
				EventsHandler.handleEvent(serialno, currentTime, "1005",
						true);
				workInfo.addWarning("1005");
			}
		} else {
			workInfo.removeWarning("1005");
		}

		char currents2wavebad = rs.charAt(5);
		if (currents2wavebad == '1') {
			if (!workInfo.existWarning("1006")) {
				EventsHandler.handleEvent(serialno, currentTime, "1006",
						true);
				workInfo.addWarning("1006");
			}
		} else {
			workInfo.removeWarning("1006");
		}

		// Bits 6 and 7 select the work mode. lastWorkMode holds the last mode announced, so 1007 or
		// 1008 fires only when the mode changes. If both bits are set, A is applied last and wins.
		if (rs.charAt(6) == '1') {
			workInfo.setWorkMode(Constants.ONSOURCE2);
			if (!lastWorkMode.equals(Constants.ONSOURCE2)) {
				EventsHandler.handleEvent(serialno, currentTime, "1007",
						true);
				lastWorkMode = Constants.ONSOURCE2;
			}
		}
		if (rs.charAt(7) == '1') {
			workInfo.setWorkMode(Constants.ONSOURCE1);
			if (!lastWorkMode.equals(Constants.ONSOURCE1)) {
				EventsHandler.handleEvent(serialno, currentTime, "1008",
						true);
				lastWorkMode = Constants.ONSOURCE1;
			}
		}
		// preferred starts at '2', which matches neither bit value, so the first trap always
		// raises 1009 or 1010 and sets the selection. After that, events fire only when the bit
		// flips.
		char currentpreferred = rs.charAt(8);
		if (currentpreferred == '1') {
			if (currentpreferred != preferred) {
				EventsHandler.handleEvent(serialno, currentTime, "1009",
						true);
				workInfo.setSelect(2);
				preferred = currentpreferred;
			}

		} else {
			if (currentpreferred != preferred) {
				EventsHandler.handleEvent(serialno, currentTime, "1010",
						true);
				workInfo.setSelect(1);
				preferred = currentpreferred;
			}
		}

		// Bits 9, 12, 13, 14 and 15 are not deduplicated. Their events are raised on every trap
		// that has the bit set.
		if (rs.charAt(9) == '1') {
			EventsHandler.handleEvent(serialno, currentTime, "1011", true);
		}

		char currentpower1 = rs.charAt(10);
		if (currentpower1 == '1') {
			workInfo.setPowerAStatus(-1);
			if (currentpower1 != power1) {
				EventsHandler.handleEvent(serialno, currentTime, "1012",
						true);

				power1 = currentpower1;
			}

		} else {
			workInfo.setPowerAStatus(1);
		}
		char currentpower2 = rs.charAt(11);
		if (currentpower2 == '1') {
			workInfo.setPowerBStatus(-1);
			if (currentpower2 != power2) {
				EventsHandler.handleEvent(serialno, currentTime, "1013",
						true);

				power2 = currentpower2;
			}

		} else {
			workInfo.setPowerBStatus(1);
		}

		if (rs.charAt(12) == '1') {
			EventsHandler.handleEvent(serialno, currentTime, "1014", true);
		}

		if (rs.charAt(13) == '1') {
			EventsHandler.handleEvent(serialno, currentTime, "1015", true);
		}

		if (rs.charAt(14) == '1') {
			EventsHandler.handleEvent(serialno, currentTime, "1016", true);
		}

		// Bit 15 overwrites the work mode but leaves lastWorkMode as it was. A later report of that
		// same input therefore updates the mode without raising 1007 or 1008 again.
		if (rs.charAt(15) == '1') {
			workInfo.setWorkMode(Constants.ONFAULT);
			EventsHandler.handleEvent(serialno, currentTime, "1017", true);
		}

	}

	/** Starts with empty beans: a subclass may set its own. */
	public AbstractProcessor(CommunicateHandler handler) {
		_handler = handler;
		workInfo = new WorkInfo();
		emdData = new EmdData();
		deviceParameter = new DeviceParameter();
		ratingInfo = new RatingInfo();
	}

	public Object get(String oid) throws Exception {
		return _handler.get(oid);
	}

	public boolean set(String oid, String value, int type) throws Exception {
		return _handler.set(oid, value, type);
	}

	@Override
	public String getDeviceName() {
		return _handler.getDeviceName();
	}

	/**
	 * A poll failed: after MAX_RECONNECT_TIMES in a row the processor closes.
	 */
	protected void logingCommunicateException() {
		reconnectTimes++;
		Log.info(getDeviceName() + ": poll failed (" + reconnectTimes + "/" + MAX_RECONNECT_TIMES + ")");
		if (reconnectTimes >= MAX_RECONNECT_TIMES) {
			close();
		}
	}

	@Override
	public synchronized void close() {
		if (!closed) {
			closed = true;
			_handler.close();
		}
	}

	@Override
	public boolean closed() {
		return closed;
	}

	public abstract void processTrap(int trapid);

	/** A trap's value: a kind digit, then the bits in hex. */
	public abstract void processTrap(String trapid_hex);
}
