/*
 * Holds SNMP settings: a password and flags for version 3, encryption and proving.
 */
package cn.com.selberel.ats.ben;

public class SNMPConfig {
	private String password = "12345678";
	/**
	 * All three flags start false, and the password starts with a fixed non-empty value until
	 * setPassword replaces it.
	 */
	private boolean isV3 = false;
	private boolean encrypt = false;
	private boolean proving = false;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setEncrypt(boolean encrypt) {
		this.encrypt = encrypt;
	}

	public boolean isEncrypt() {
		return encrypt;
	}

	public void setProving(boolean proving) {
		this.proving = proving;
	}

	public boolean isProving() {
		return proving;
	}

	/**
	 * @param isV3
	 *            the isV3 to set
	 */
	public void setV3(boolean isV3) {
		this.isV3 = isV3;
	}

	/**
	 * @return the isV3
	 */
	public boolean isV3() {
		return isV3;
	}
}
