/*
 * Holds a COM port, a bit value and mobile numbers for SMS, all as strings with no defaults, so
 * each getter returns null until its setter runs.
 */
package cn.com.selberel.ats.ben;

public class SmsInfo {
	private String comPort;
	private String bit;
	private String mobileNums;

	public String getComPort() {
		return comPort;
	}

	public void setComPort(String comPort) {
		this.comPort = comPort;
	}

	public String getBit() {
		return bit;
	}

	public void setBit(String bit) {
		this.bit = bit;
	}

	public String getMobileNums() {
		return mobileNums;
	}

	public void setMobileNums(String mobileNums) {
		this.mobileNums = mobileNums;
	}
}
