package cn.com.selberel.ats.ben;

/**
 * A row of ALIAS: the display name of a serial number.
 */
public class SnAlias {
	private String sn;
	private String name;

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
