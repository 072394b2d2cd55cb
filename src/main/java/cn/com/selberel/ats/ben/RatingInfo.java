/*
 * Holds the rated output voltage, current and frequency plus a firmware version, all kept as
 * strings.
 */
package cn.com.selberel.ats.ben;

public class RatingInfo {

	/**
	 * Rated values start as "0.0" and the firmware version as "---", so an object read before any
	 * set shows these placeholders instead of null.
	 */
	private String ratingOutputVoltage = "0.0";
	private String ratingOutputCurrent = "0.0";
	private String ratingOutputFrequency = "0.0";
	private String firmwareVersion = "---";

	public String getRatingOutputVoltage() {
		return ratingOutputVoltage;
	}

	public void setRatingOutputVoltage(String ratingOutputVoltage) {
		this.ratingOutputVoltage = ratingOutputVoltage;
	}

	public String getRatingOutputCurrent() {
		return ratingOutputCurrent;
	}

	public void setRatingOutputCurrent(String ratingOutputCurrent) {
		this.ratingOutputCurrent = ratingOutputCurrent;
	}

	public String getRatingOutputFrequency() {
		return ratingOutputFrequency;
	}

	public void setRatingOutputFrequency(String ratingOutputFrequency) {
		this.ratingOutputFrequency = ratingOutputFrequency;
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

}
