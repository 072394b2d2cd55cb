/*
 * Plain holder of five string fields with getters and setters and no checks.
 */
package cn.com.selberel.snmp.bean;

/**
 * A row of DEVICE: an SNMP card by MAC, its IP (in PORTNAME), name, address and description.
 */
public class SNMPInfo {
	/**
	 * Every field starts as an empty string, so a getter returns null only after its setter was
	 * given null.
	 */
	private String macAddress = "";
	private String ipAddress = "";
	private String name = "";
	private String address = "";
	private String description = "";

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
