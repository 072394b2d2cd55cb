package cn.com.selberel.ats.ben;

/**
 * Defaults apply until the setters overwrite them. Nothing here validates ports, addresses or
 * intervals.
 */
public class GlobalConfig {
	private String commPort = "";// phone modem port:COM1
	private int pageRefreshInterval = 2;// GEUI page refresh time
	private int dataRecordInterval = 60;// mysql data record interval
	private String upsTreeIpAddress = "";// java proxy ip address
	/**
	 * Milliseconds: the default 30000 is 30 seconds between searches. searchSnmpTime below uses
	 * the same unit, so 15000 is 15 seconds.
	 */
	private int arpSleepTime = 30000;// java program search UPS's threading
										// interval time,unit is MS
	private int searchSnmpTime = 15000;// java proxy search ups's snmp period
										// interval time,unit is MS
	private int searchInvalidIPtime = 4;// time out
	/**
	 * Unlike the two intervals above, no unit is stated for this value or for searchInvalidIPtime.
	 */
	private int saveToMysqltime = 4;// mysql save time out
	/**
	 * Kept as a String, so callers must parse it before use. The default 162 is the standard SNMP
	 * trap port.
	 */
	private String trapPort = "162";// trap received port

	public String getCommPort() {
		return commPort;
	}

	public String getUpsTreeIpAddress() {
		return upsTreeIpAddress;
	}

	public void setUpsTreeIpAddress(String upsTreeIpAddress) {
		this.upsTreeIpAddress = upsTreeIpAddress;
	}

	public int getArpSleepTime() {
		return arpSleepTime;
	}

	public void setArpSleepTime(int arpSleepTime) {
		this.arpSleepTime = arpSleepTime;
	}

	public int getSearchSnmpTime() {
		return searchSnmpTime;
	}

	public void setSearchSnmpTime(int searchSnmpTime) {
		this.searchSnmpTime = searchSnmpTime;
	}

	public int getSearchInvalidIPtime() {
		return searchInvalidIPtime;
	}

	public void setSearchInvalidIPtime(int searchInvalidIPtime) {
		this.searchInvalidIPtime = searchInvalidIPtime;
	}

	public int getSaveToMysqltime() {
		return saveToMysqltime;
	}

	public void setSaveToMysqltime(int saveToMysqltime) {
		this.saveToMysqltime = saveToMysqltime;
	}

	public String getTrapPort() {
		return trapPort;
	}

	public void setTrapPort(String trapPort) {
		this.trapPort = trapPort;
	}

	public void setCommPort(String commPort) {
		this.commPort = commPort;
	}

	public int getPageRefreshInterval() {
		return pageRefreshInterval;
	}

	public void setPageRefreshInterval(int pageRefreshInterval) {
		this.pageRefreshInterval = pageRefreshInterval;
	}

	public int getDataRecordInterval() {
		return dataRecordInterval;
	}

	public void setDataRecordInterval(int dataRecordInterval) {
		this.dataRecordInterval = dataRecordInterval;
	}

}
