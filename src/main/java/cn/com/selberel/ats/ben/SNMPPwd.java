package cn.com.selberel.ats.ben;

/**
 * A row of SNMPPWD: the stored password of an SNMP card, by MAC.
 */
public class SNMPPwd {
	private String macAddress;
	private String password;

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
