/*
 * Holds one card's IP settings as plain fields with getters and setters and no checks: address,
 * mask, gateway, MAC, a DHCP flag, two trap IPs and the trap port. All are strings except the
 * flag.
 */
package cn.com.selberel.snmp.bean;

/**
 * The IP settings of an SNMP card, as SearchAction reads them.
 */
public class IpInfo {
	private String ipAddress;
	private String mask;
	private String gateway;
	private String macAddress;
	/**
	 * False until set; the string fields are null until set.
	 */
	private boolean dhcp;
	private String trapip1;
	private String trapip2;
	private String trapport;

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getMask() {
		return mask;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public boolean isDhcp() {
		return dhcp;
	}

	public void setDhcp(boolean dhcp) {
		this.dhcp = dhcp;
	}

	public String getTrapip1() {
		return trapip1;
	}

	public void setTrapip1(String trapip1) {
		this.trapip1 = trapip1;
	}

	public String getTrapip2() {
		return trapip2;
	}

	public void setTrapip2(String trapip2) {
		this.trapip2 = trapip2;
	}

	public String getTrapport() {
		return trapport;
	}

	public void setTrapport(String trapport) {
		this.trapport = trapport;
	}
}
