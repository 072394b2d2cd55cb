/*
 * Carries one environment reading (temperature, humidity and smog percent) with an id and a
 * timestamp, and can be serialized.
 */
package cn.com.selberel.ats.ben;

import java.io.Serializable;
import java.util.Date;

public class EmdData implements Serializable {
	private static final long serialVersionUID = -6428779916301178149L;
	private String emdId;
	/**
	 * Defaults to the time the object is built, so a reading whose time is never set carries its
	 * creation time rather than null.
	 */
	private Date trandate = new Date();
	/**
	 * Readings are text that defaults to "0.0", while emdId has no default and stays null until it
	 * is set.
	 */
	private String temperature = "0.0";
	private String humidity = "0.0";
	private String smogPercent = "0.0";

	public String getEmdId() {
		return emdId;
	}

	public void setEmdId(String emdId) {
		this.emdId = emdId;
	}

	public Date getTrandate() {
		return trandate;
	}

	public void setTrandate(Date trandate) {
		this.trandate = trandate;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public String getSmogPercent() {
		return smogPercent;
	}

	public void setSmogPercent(String smogPercent) {
		this.smogPercent = smogPercent;
	}

}
