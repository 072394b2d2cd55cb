/*
 * Polls a device over SNMP through the inherited get and set calls, turning raw readings under the
 * .1.4 subtree into the shared WorkInfo, DeviceParameter, RatingInfo and EmdData objects built in
 * the constructor; the getters hand back those same objects without querying. Most readings arrive
 * in tenths and are divided by ten. queryWorkInfo also calls queryEmdData, so every work poll
 * checks the environment limits, raising or clearing warning codes kept in workInfo. Hex trap
 * strings are sorted by their first character into plain event lookups or bit-coded environment
 * alarms. setControlCmd writes parameters back, scaled up by ten to match what queryParameterValue
 * divides.
 */
package cn.com.selberel.ats.processor;

import cn.com.selberel.ats.ben.DeviceParameter;
import cn.com.selberel.ats.ben.EmdData;
import cn.com.selberel.ats.ben.RatingInfo;
import cn.com.selberel.ats.ben.WorkInfo;
import cn.com.selberel.ats.communicate.CommunicateHandler;
import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.dao.EmdManagerDao;
import cn.com.selberel.ats.dao.EmdWarnDao;
import cn.com.selberel.ats.exception.EventsHandler;
import cn.com.selberel.ats.protocol.IProtocol;
import cn.com.selberel.ats.protocol.SNMPP97;
import cn.com.selberel.ats.util.StrConvert;
import cn.com.selberel.ats.util.VolUtil;

import java.util.Date;

public class P97SNMPProcessor extends AbstractProcessor {
	
	/**
	 * Divisors for readings sent in tenths; the int form truncates, so a raw 2205 gives 220 in
	 * queryParameterValue while DOUBLE_TEN gives 220.5 elsewhere.
	 */
	public static final int INT_TEN = 10;
	public static final double DOUBLE_TEN = 10D;
	
	

	/**
	 * Each processor owns fresh data holders that later queries fill in place, so callers keeping
	 * a returned object see later updates. The mode and power fields start with these values
	 * before any poll.
	 */
	public P97SNMPProcessor(CommunicateHandler handler) {
		super(handler);
		workInfo = new WorkInfo();
		emdData = new EmdData();
		deviceParameter = new DeviceParameter();
		ratingInfo = new RatingInfo();
		_protocol = new SNMPP97();

		this.lastWorkMode = "";
		power1 = '2';
		power2 = '2';
		preferred = '2';

	}

	@Override
	public WorkInfo getWorkInfo() {
		return workInfo;
	}
	@Override
	public boolean isSupportWE(){
		return false;
	}
	
	@Override
	public WorkInfo queryWorkInfo() { // 查询相关的工作信息，为了系统正常业务使用
		try {	
			// The timestamp is set before any read, so it still moves forward when a later read
			// throws.
			Date currentTime = new Date();
			workInfo.setCurrentTime(currentTime);
			String serialno = querySerialno();

			workInfo.setSerialno(serialno);

			// Reads run in order and the first failing get ends the sequence, leaving the
			// remaining fields with their previous values.
			workInfo.setInputVoltage1(String.valueOf(StrConvert.toDouble(get(".1.4.3.1").toString()) / DOUBLE_TEN));
			workInfo.setInputFrequency1(String.valueOf(StrConvert.toDouble(get(".1.4.3.2").toString())
							/ DOUBLE_TEN));
			workInfo.setInputVoltage2(String.valueOf(StrConvert.toDouble(get(".1.4.3.3")
							.toString()) / DOUBLE_TEN));
			workInfo.setInputFrequency2(String.valueOf(StrConvert.toDouble(get(".1.4.3.4")
							.toString()) / DOUBLE_TEN));
			// Load level and synchron angle are taken as sent, without dividing by ten.
			workInfo.setOutputLoadLevel(String.valueOf(StrConvert.toDouble(get(".1.4.3.5")
							.toString())));
			workInfo.setOutputCurrent(String.valueOf(StrConvert.toDouble(get(".1.4.3.6").toString())
							/ DOUBLE_TEN));
			workInfo.setSynchronAngle(String.valueOf(StrConvert
							.toDouble(get(".1.4.3.7").toString())));
			workInfo.setTemperature(String.valueOf(StrConvert.toDouble(get(".1.4.3.8")
							.toString()) / DOUBLE_TEN));
			// Exceptions from the environment query also land in the catch below and count as a
			// communication failure.
			queryEmdData();
			// The reconnect counter is only reset once every read above has succeeded.
			reconnectTimes = 0;

		} catch (Exception e) {
			e.printStackTrace();
			logingCommunicateException();
		}
		return workInfo;
	}

	/** 根据EMD块的ID编码，以及型序号查询对应的告警信息 */
	private String getEventCodeEMD(int node) {
		// Codes are looked up device-specific first, then as the default for the node, then from
		// fixed codes for nodes 1 to 4. Any other node with nothing stored returns whatever the
		// last lookup gave, null or empty.
		String eventCode = "";
		EmdManagerDao emdDao = new EmdManagerDao();
		eventCode = emdDao.selectMessageId(getDeviceName(), node);
		if(eventCode == null || eventCode.equals("")){
			eventCode = emdDao.selectDefaultMessageId(node);
		}
		if(eventCode == null || eventCode.equals("")){
			if (node == 1) {
				eventCode = "1018";
			} else if (node == 2) {
				eventCode = "1019";
			} else if (node == 3) {
				eventCode = "1020";
			} else if (node == 4) {
				eventCode = "1021";
			}
		}
		return eventCode;
	}

	/***********************************************************
	 * 设置相关的控制行为
	 * 
	 * @param address
	 * @param value
	 * @return
	 *************************************************************/
	@Override
	public boolean setControlCmd(String address, String value) {
		// Names WM0000 to WM0020 map in order onto .1.4.7.1 to .1.4.7.21, the same OIDs
		// queryParameterValue reads. Any other address is sent as an OID unchanged. A null address
		// or a failed set yields false.
		boolean result = false;
		try {
			if (address.equals("WM0000")) {
				address = ".1.4.7.1";
				// Appending "0" multiplies the value by ten as text, so "230" is sent as 2300 and
				// reads back as 230 after the division in queryParameterValue.
				value += "0";
			}else if (address.equals("WM0001")) {
				address = ".1.4.7.2";
				value += "0";
			}else if (address.equals("WM0002")) {
				address = ".1.4.7.3";
				value += "0";
			}else if (address.equals("WM0003")) {
				address = ".1.4.7.4";
				value += "0";
			}else if (address.equals("WM0004")) {
				address = ".1.4.7.5";
				value += "0";
			}else if (address.equals("WM0005")) {
				address = ".1.4.7.6";
				value += "0";
			}else if (address.equals("WM0006")) {
				address = ".1.4.7.7";
				value += "0";
			}else if (address.equals("WM0007")) {
				address = ".1.4.7.8";
				value += "0";
			}else if (address.equals("WM0008")) {
				address = ".1.4.7.9";
				value += "0";
			}else if (address.equals("WM0009")) {
				address = ".1.4.7.10";
				value += "0";
			}else if (address.equals("WM0010")) {
				address = ".1.4.7.11";
				value += "0";
			}else if (address.equals("WM0011")) {
				address = ".1.4.7.12";
				value += "0";
			}else if (address.equals("WM0012")) {
				address = ".1.4.7.13";
				value += "0";
			}else if (address.equals("WM0013")) {
				address = ".1.4.7.14";
				value += "0";
			}else if (address.equals("WM0014")) {
				address = ".1.4.7.15";
				value += "0";
			}else if (address.equals("WM0015")) {
				address = ".1.4.7.16";
				value += "0";
			}else if (address.equals("WM0016")) {
				// From WM0016 on, values are sent unscaled, matching the undivided reads of
				// .1.4.7.17 to .1.4.7.21.
				address = ".1.4.7.17";
			}else if (address.equals("WM0017")) {
				address = ".1.4.7.18";
			}else if (address.equals("WM0018")) {
				address = ".1.4.7.19";
			}else if (address.equals("WM0019")) {
				address = ".1.4.7.20";
			}else if (address.equals("WM0020")) {
				address = ".1.4.7.21";
			}
			// Every value is written as an Integer32, so the value after the appended zero must
			// still parse as a whole number.
			result = set(address, value,Constants.SNMP_DATA_TYPE_INTEGER32);
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	@Override
	public DeviceParameter getDeviceParameter() {
		return deviceParameter;
	}

	@Override
	public DeviceParameter queryParameterValue() {
		// A failure on any OID stops the remaining reads and is ignored, so the returned object
		// can mix fresh and old values.
		try {
			deviceParameter.setSource1HighLossV(VolUtil.parseInt(get(".1.4.7.1")
					.toString())
					/ INT_TEN);
			deviceParameter.setSource1HighBackV(VolUtil.parseInt(get(".1.4.7.2")
					.toString())
					/ INT_TEN);
			deviceParameter.setSource1LowLossV(VolUtil.parseInt(get(".1.4.7.3")
					.toString())
					/ INT_TEN);
			deviceParameter.setSource1LowBackV(VolUtil.parseInt(get(".1.4.7.4")
					.toString())
					/ INT_TEN);

			deviceParameter.setSource1HighLossF(VolUtil.parseInt(get(".1.4.7.5")
					.toString())
					/ INT_TEN);
			deviceParameter.setSource1HighBackF(VolUtil.parseInt(get(".1.4.7.6")
					.toString())
					/ INT_TEN);
			deviceParameter.setSource1LowLossF(VolUtil.parseInt(get(".1.4.7.7")
					.toString())
					/ INT_TEN);
			deviceParameter.setSource1LowBackF(VolUtil.parseInt(get(".1.4.7.8")
					.toString())
					/ INT_TEN);

			deviceParameter.setSource2HighLossV(VolUtil.parseInt(get(".1.4.7.9")
					.toString())
					/ INT_TEN);
			deviceParameter.setSource2HighBackV(VolUtil.parseInt(get(".1.4.7.10")
					.toString())
					/ INT_TEN);
			deviceParameter.setSource2LowLossV(VolUtil.parseInt(get(".1.4.7.11")
					.toString())
					/ INT_TEN);
			deviceParameter.setSource2LowBackV(VolUtil.parseInt(get(".1.4.7.12")
					.toString())
					/ INT_TEN);

			deviceParameter.setSource2HighLossF(VolUtil.parseInt(get(".1.4.7.13")
					.toString())
					/ INT_TEN);
			deviceParameter.setSource2HighBackF(VolUtil.parseInt(get(".1.4.7.14")
					.toString())
					/ INT_TEN);
			deviceParameter.setSource2LowLossF(VolUtil.parseInt(get(".1.4.7.15")
					.toString())
					/ INT_TEN);
			deviceParameter.setSource2LowBackF(VolUtil.parseInt(get(".1.4.7.16")
					.toString())
					/ INT_TEN);
			deviceParameter.setOverLoadAlarm(VolUtil.parseInt(get(".1.4.7.17")
					.toString()));
			deviceParameter.setOverLoadFault(VolUtil.parseInt(get(".1.4.7.18")
					.toString()));

			deviceParameter.setAcceptTablePhases(VolUtil.parseInt(get(".1.4.7.19")
					.toString()));
			deviceParameter.setBreakTime(VolUtil.parseInt(get(".1.4.7.20")
					.toString()));
			deviceParameter.setBlankTime(VolUtil.parseInt(get(".1.4.7.21")
					.toString()));

		} catch (Exception e) {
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
			// The first six characters of the reported string are dropped; a shorter string throws
			// and skips the rated values below as well.
			ratingInfo.setFirmwareVersion(get(".1.4.1.6").toString()
					.substring(6));

			ratingInfo.setRatingOutputVoltage(String.valueOf(StrConvert
					.toDouble(get(".1.4.2.1").toString()) / DOUBLE_TEN));
			ratingInfo.setRatingOutputCurrent(String.valueOf(StrConvert
					.toDouble(get(".1.4.2.2").toString()) / DOUBLE_TEN));
			ratingInfo.setRatingOutputFrequency(String.valueOf(StrConvert
					.toDouble(get(".1.4.2.3").toString()) / DOUBLE_TEN));

		} catch (Exception e) {
		}
		return ratingInfo;
	}

	@Override
	public String querySerialno() throws Exception {
		// Without a handler the cached serial number is returned unchanged, and it may still be
		// null.
		if (_handler != null) {
			_serialno = _handler.getSerialno();
		}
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
		// The first character selects the trap kind and the rest is the payload; an empty string
		// throws here, outside any catch.
		if(trapid_hex.charAt(0) == '0') {
			String warningtrap = trapid_hex.substring(1);
			try {
				// Warning traps are resolved with the serial number and time of the last work
				// poll, not the current time.
				queryEvents(warningtrap, workInfo.getSerialno(),
						workInfo.getCurrentTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else if (trapid_hex.charAt(0) == '1') {			
		
		} else if (trapid_hex.charAt(0) == '2') {
			try{
				String emdtrap = trapid_hex.substring(1);
				// The payload is hex; once turned into a binary string, its first four positions
				// flag nodes 1 to 4 and the fifth raises the fixed code 1026.
				byte[] rwarn = VolUtil.hexStringToBytes(emdtrap);
				String rs = VolUtil.toBinaryString(rwarn);
				
				char node1 = rs.charAt(0);
				if (node1 == '1') {
					// Unlike the polled limits, trap alarms are not recorded in workInfo, so each
					// set bit raises a new event on every trap.
					EventsHandler.handleEvent(getSerialno(), new Date(), getEventCodeEMD(1), true);
				}
				char node2 = rs.charAt(1);
				if (node2 == '1') {
					EventsHandler.handleEvent(getSerialno(), new Date(), getEventCodeEMD(2), true);
				}
				char node3 = rs.charAt(2);
				if (node3 == '1') {
					EventsHandler.handleEvent(getSerialno(), new Date(), getEventCodeEMD(3), true);
				}
				char node4 = rs.charAt(3);
				if (node4 == '1') {
					EventsHandler.handleEvent(getSerialno(), new Date(), getEventCodeEMD(4), true);
				}
				char node5 = rs.charAt(4);
				if (node5 == '1') {
					// If the binary string has fewer than five characters, charAt throws and later
					// nodes are skipped, though earlier events have already been raised.
					EventsHandler.handleEvent(getSerialno(), new Date(), "1026", true);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public EmdData getEmdData() {
		return emdData;
	}

	@Override
	public EmdData queryEmdData() throws Exception {

		emdData.setEmdId(getDeviceName());

		// Values are trimmed so padded replies still match the sentinel that marks a missing
		// sensor, which is shown as "---".
		String temper = get(".1.4.9.1").toString().trim();
		String tem = "---";
		if (temper.equals(Constants.NINE_NINE)) {
			tem = "---";
		} else {
			// Readings come in tenths, so a raw 415 becomes 41.5.
			tem = String.valueOf(StrConvert.toDouble(temper) / DOUBLE_TEN);
		}

		String humid = get(".1.4.9.2").toString().trim();
		String hum = "---";
		if (humid.equals(Constants.NINE_NINE)) {
			hum = "---";
		} else {
			hum = String.valueOf(StrConvert.toDouble(humid) / DOUBLE_TEN);
		}

		String smog = get(".1.4.9.3").toString().trim();
		String smo = "---";
		if (smog.equals(Constants.NINE_NINE)) {
			smo = "---";
		} else {
			smo = String.valueOf(StrConvert.toDouble(smog) / DOUBLE_TEN);
		}

		emdData.setTemperature(tem);
		emdData.setHumidity(hum);
		emdData.setSmogPercent(smo);
		// A failing get above throws out of the method before these setters run, leaving the
		// previous readings in place.
		emdData.setTrandate(new Date());

		// "---" cannot be parsed, so an absent temperature or humidity stays NaN, which is neither
		// above nor below a limit below, and an absent smoke reading counts as 0.
		double temperatureValue = Double.NaN;
		try {
			temperatureValue = Double.parseDouble(emdData.getTemperature());
		} catch (Exception e) {
		}

		double humidityValue = Double.NaN;
		try {
			humidityValue = Double.parseDouble(emdData.getHumidity());
		} catch (Exception e) {
		}

		double smogValue = 0;
		try {
			smogValue = Double.parseDouble(emdData.getSmogPercent());
		} catch (Exception e) {
		}

		// A limit of 0 turns that check off. On the first poll over the limit the event is raised
		// as new and the code recorded in workInfo; while it stays over, later polls report it
		// again with false; once back in range the code is removed. With maxTemp 40, a reading of
		// 41.5 raises 1022.
		if (EmdWarnDao.getEmdWarnData().getMaxTemp() != 0) {
			if (temperatureValue > EmdWarnDao.getEmdWarnData().getMaxTemp()) {
				if (!workInfo.existWarning("1022")) {
					EventsHandler.handleEvent(getSerialno(), new Date(),
							"1022", true);
					workInfo.addWarning("1022");
				} else {
					EventsHandler.handleEvent(getSerialno(), new Date(),
							"1022", false);
				}
			} else {
				workInfo.removeWarning("1022");
			}
		}
		if (EmdWarnDao.getEmdWarnData().getMinTemp() != 0) {
			if (temperatureValue < EmdWarnDao.getEmdWarnData().getMinTemp()) {
				if (!workInfo.existWarning("1023")) {
					EventsHandler.handleEvent(getSerialno(), new Date(),
							"1023", true);
					workInfo.addWarning("1023");
				} else {
					EventsHandler.handleEvent(getSerialno(), new Date(),
							"1023", false);
				}
			} else {
				workInfo.removeWarning("1023");
			}
		}
		if (EmdWarnDao.getEmdWarnData().getMaxHumidity() != 0) {
			if (humidityValue > EmdWarnDao.getEmdWarnData().getMaxHumidity()) {
				if (!workInfo.existWarning("1024")) {
					EventsHandler.handleEvent(getSerialno(), new Date(),
							"1024", true);
					workInfo.addWarning("1024");
				} else {
					EventsHandler.handleEvent(getSerialno(), new Date(),
							"1024", false);
				}
			} else {
				workInfo.removeWarning("1024");
			}
		}
		if (EmdWarnDao.getEmdWarnData().getMinHumidity() != 0) {
			if (humidityValue < EmdWarnDao.getEmdWarnData().getMinHumidity()) {
				if (!workInfo.existWarning("1025")) {
					EventsHandler.handleEvent(getSerialno(), new Date(),
							"1025", true);
					workInfo.addWarning("1025");
				} else {
					EventsHandler.handleEvent(getSerialno(), new Date(),
							"1025", false);
				}
			} else {
				workInfo.removeWarning("1025");
			}
		}
		// Smoke trap bit five and this limit share code 1026, but only this path records it in
		// workInfo.
		if (EmdWarnDao.getEmdWarnData().getMaxSmog() != 0) {
			if (smogValue > EmdWarnDao.getEmdWarnData().getMaxSmog()) {
				if (!workInfo.existWarning("1026")) {
					EventsHandler.handleEvent(getSerialno(), new Date(),
							"1026", true);
					workInfo.addWarning("1026");
				} else {
					EventsHandler.handleEvent(getSerialno(), new Date(),
							"1026", false);
				}
			} else {
				workInfo.removeWarning("1026");
			}
		}

		return emdData;
	}
	@Override
	public String processorKey(){
		// The key joins device name and serial number, so a missing serial gives a key ending in
		// "_null".
		return getDeviceName() + "_" + getSerialno();
	}

}
