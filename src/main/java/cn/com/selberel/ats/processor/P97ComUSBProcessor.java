/*
 * Polls a P97 unit through its handler. queryWorkInfo reads the serial number, the QATS readings
 * and the QAS status, and passes a changed status to the inherited queryEvents, which raises the
 * events and fills workInfo. Each failed poll counts toward closing through
 * logingCommunicateException, and a poll in which every command succeeds resets that count.
 * queryRatingInfo reads the firmware and the ratings, and isSupportWE uses the firmware to decide
 * once whether WE writes are allowed.
 */
package cn.com.selberel.ats.processor;

import cn.com.selberel.ats.ben.DeviceParameter;
import cn.com.selberel.ats.ben.EmdData;
import cn.com.selberel.ats.ben.RatingInfo;
import cn.com.selberel.ats.ben.WorkInfo;
import cn.com.selberel.ats.communicate.CommunicateHandler;
import cn.com.selberel.ats.constants.Command;
import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.protocol.IProtocol;
import cn.com.selberel.ats.protocol.P97;
import cn.com.selberel.ats.util.VolUtil;

import java.util.Date;

/**
 * An ATS on RS-232 or USB, speaking P97 (see P97 for the replies). The twin of P97SNMPProcessor:
 * the unit sends no traps, so each poll also reads the status bits, and their events run when the
 * status changes.
 */
public class P97ComUSBProcessor extends AbstractProcessor {
	/**
	 * Readings arrive in tenths, and dividing by a double keeps the decimal, so 2301 becomes
	 * "230.1".
	 */
	public static final double DOUBLE_TEN = 10D;
	/** The parameters written in tenths: WM0000-WM0015. */
	private static final int SCALED_PARAMETERS = 16;

	/**
	 * Starts empty, so the first QAS reply always differs from it and runs queryEvents.
	 */
	private String lastStatus = "";
	/**
	 * Null means the firmware has not been read yet.
	 */
	private Boolean supportWE = null;

	public P97ComUSBProcessor(CommunicateHandler handler) {
		super(handler);
		_protocol = new P97();
	}

	@Override
	public WorkInfo getWorkInfo() {
		return workInfo;
	}

	@Override
	public WorkInfo queryWorkInfo() {
		try {
			Date currentTime = new Date();
			workInfo.setCurrentTime(currentTime);
			workInfo.setSerialno(querySerialno());
			// A short reply or a NAK makes values throw, and the catch counts the poll as failed.
			// If only QAS fails, the new readings stay in workInfo.
			int[] r = P97.values(_handler.excuteCommand(Command.QATS, true), P97.READINGS);
			workInfo.setInputVoltage1(String.valueOf(r[0] / DOUBLE_TEN));
			workInfo.setInputFrequency1(String.valueOf(r[1] / DOUBLE_TEN));
			workInfo.setInputVoltage2(String.valueOf(r[2] / DOUBLE_TEN));
			workInfo.setInputFrequency2(String.valueOf(r[3] / DOUBLE_TEN));
			// Load and angle are whole units; the cast only formats them, so 45 becomes "45.0".
			workInfo.setOutputLoadLevel(String.valueOf((double) r[4]));
			workInfo.setOutputCurrent(String.valueOf(r[5] / DOUBLE_TEN));
			workInfo.setSynchronAngle(String.valueOf((double) r[6]));
			workInfo.setTemperature(String.valueOf(r[7] / DOUBLE_TEN));
			String status = P97.status(_handler.excuteCommand(Command.QAS, true));
			// lastStatus is updated only after queryEvents returns. If queryEvents throws, the
			// same status is treated as new on the next poll.
			if (!status.equals(lastStatus)) {
				queryEvents(status, workInfo.getSerialno(), currentTime);
				lastStatus = status;
			}
			// Reached only after both QATS and QAS have succeeded.
			reconnectTimes = 0;
		} catch (Exception e) {
			e.printStackTrace();
			logingCommunicateException();
		}
		return workInfo;
	}

	/**
	 * Read once, from the firmware version.
	 */
	@Override
	public boolean isSupportWE() {
		if (supportWE == null) {
			// This call also re-sends QVFW and QRI through queryRatingInfo. For "01.20" the part
			// before the dot is "01", which parses to 1, so WE is off.
			supportWE = VolUtil.parseInt(queryRatingInfo().getFirmwareVersion().split("\\.")[0]) >= P97.WE_FIRMWARE;
		}
		return supportWE;
	}

	/**
	 * Sends "WM00nn v" or "WEnn v"; the first 16 parameters go in tenths, as over SNMP.
	 */
	@Override
	public boolean setControlCmd(String address, String value) {
		try {
			// For "WM0003" the index is 3, so "230" is sent as "2300". An address with no number
			// after its first two characters throws and gives false.
			int index = Integer.parseInt(address.substring(2));
			if (index < SCALED_PARAMETERS) {
				value += "0";
			}
			// Any reply other than ACK, such as NAK, gives false. A failed write does not count
			// toward reconnecting.
			return Constants.ACK.equals(_handler.excuteCommand(address + " " + value, true));
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public DeviceParameter getDeviceParameter() {
		return deviceParameter;
	}

	@Override
	public DeviceParameter queryParameterValue() {
		try {
			int[] p = P97.values(_handler.excuteCommand(Command.GM, true), P97.PARAMETERS);
			// All 21 numbers are parsed before any setter runs, so a bad GM reply leaves the
			// earlier values unchanged. Only the first 16 are scaled by INT_TEN; the last five are
			// used as sent.
			deviceParameter.setSource1HighLossV(p[0] / P97SNMPProcessor.INT_TEN);
			deviceParameter.setSource1HighBackV(p[1] / P97SNMPProcessor.INT_TEN);
			deviceParameter.setSource1LowLossV(p[2] / P97SNMPProcessor.INT_TEN);
			deviceParameter.setSource1LowBackV(p[3] / P97SNMPProcessor.INT_TEN);
			deviceParameter.setSource1HighLossF(p[4] / P97SNMPProcessor.INT_TEN);
			deviceParameter.setSource1HighBackF(p[5] / P97SNMPProcessor.INT_TEN);
			deviceParameter.setSource1LowLossF(p[6] / P97SNMPProcessor.INT_TEN);
			deviceParameter.setSource1LowBackF(p[7] / P97SNMPProcessor.INT_TEN);
			deviceParameter.setSource2HighLossV(p[8] / P97SNMPProcessor.INT_TEN);
			deviceParameter.setSource2HighBackV(p[9] / P97SNMPProcessor.INT_TEN);
			deviceParameter.setSource2LowLossV(p[10] / P97SNMPProcessor.INT_TEN);
			deviceParameter.setSource2LowBackV(p[11] / P97SNMPProcessor.INT_TEN);
			deviceParameter.setSource2HighLossF(p[12] / P97SNMPProcessor.INT_TEN);
			deviceParameter.setSource2HighBackF(p[13] / P97SNMPProcessor.INT_TEN);
			deviceParameter.setSource2LowLossF(p[14] / P97SNMPProcessor.INT_TEN);
			deviceParameter.setSource2LowBackF(p[15] / P97SNMPProcessor.INT_TEN);
			deviceParameter.setOverLoadAlarm(p[16]);
			deviceParameter.setOverLoadFault(p[17]);
			deviceParameter.setAcceptTablePhases(p[18]);
			deviceParameter.setBreakTime(p[19]);
			deviceParameter.setBlankTime(p[20]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceParameter;
	}

	@Override
	public IProtocol getProtocol() {
		return _protocol;
	}

	@Override
	public RatingInfo getRatingInfo() {
		return ratingInfo;
	}

	@Override
	public RatingInfo queryRatingInfo() {
		try {
			String firmware = _handler.excuteCommand(Command.QVFW, true);
			// For "(VERFW:01.20" the version starts after "(" and the label, which gives "01.20".
			// A reply without the label keeps the earlier version and still goes on to QRI.
			if (firmware.startsWith("(" + P97.FIRMWARE_LABEL)) {
				ratingInfo.setFirmwareVersion(firmware.substring(1 + P97.FIRMWARE_LABEL.length()));
			}
			int[] r = P97.values(_handler.excuteCommand(Command.QRI, true), 3);
			ratingInfo.setRatingOutputVoltage(String.valueOf(r[0] / DOUBLE_TEN));
			ratingInfo.setRatingOutputCurrent(String.valueOf(r[1] / DOUBLE_TEN));
			ratingInfo.setRatingOutputFrequency(String.valueOf(r[2] / DOUBLE_TEN));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ratingInfo;
	}

	@Override
	public String querySerialno() throws Exception {
		// Kept in _serialno for getSerialno and processorKey.
		_serialno = _handler.getSerialno();
		return _serialno;
	}

	@Override
	public String getSerialno() {
		return _serialno;
	}

	@Override
	public void processTrap(int trapid) {
	}

	@Override
	public void processTrap(String trapid_hex) {
	}

	@Override
	public EmdData getEmdData() {
		return emdData;
	}

	/**
	 * A serial or USB unit has no EMD: the data keeps no id, and RecordHandler stores nothing.
	 */
	@Override
	public EmdData queryEmdData() throws Exception {
		return emdData;
	}

	@Override
	public String processorKey() {
		// Until querySerialno has run the serial number is "", so the key ends with "_".
		return getDeviceName() + "_" + getSerialno();
	}
}
