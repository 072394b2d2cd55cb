/*
 * Records one snapshot of a device's working state: voltage and frequency for two inputs, output
 * current and load level, synchron angle, temperature, two power statuses, a select value, a time
 * and a list of warning strings. Numeric readings are held as text with placeholder defaults. The
 * two input-voltage setters parse their argument and store "0.0" for anything below 10, and the
 * warning helpers keep the list free of repeats.
 */
package cn.com.selberel.ats.ben;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkInfo {
	private int workid;
	private String serialno = "None";
	private String workMode = "---";

	private String inputVoltage1 = "0.0";
	private String inputFrequency1 = "0.0";
	private String inputVoltage2 = "0.0";
	private String inputFrequency2 = "0.0";

	private String outputCurrent = "0.0";
	private String outputLoadLevel = "0.0";
	private String synchronAngle = "0.0";
	private String temperature = "0.0";

	private int powerAStatus = 0;
	private int powerBStatus = 0;

	private int select = 0;

	private Date currentTime;

	/**
	 * getWarnings hands out this live list, and setWarnings swaps in the caller's list by
	 * reference, which may hold repeats that addWarning would have refused.
	 */
	private List<String> warnings = new ArrayList<String>();

	public List<String> getWarnings() {
		return warnings;
	}

	/**
	 * Adds only when no equal string is present, so repeated calls with the same text leave one
	 * entry.
	 */
	public void addWarning(String e) {
		if (!warnings.contains(e)) {
			warnings.add(e);
		}
	}

	/**
	 * List.remove(Object) drops only the first equal entry.
	 */
	public void removeWarning(String e) {
		if (warnings.contains(e)) {
			warnings.remove(e);
		}
	}

	public boolean existWarning(String e) {
		if (warnings.contains(e)) {
			return true;
		} else {
			return false;
		}
	}

	public void setWarnings(List<String> warnings) {
		this.warnings = warnings;
	}

	public int getPowerAStatus() {
		return powerAStatus;
	}

	public void setPowerAStatus(int powerAStatus) {
		this.powerAStatus = powerAStatus;
	}

	public int getPowerBStatus() {
		return powerBStatus;
	}

	public void setPowerBStatus(int powerBStatus) {
		this.powerBStatus = powerBStatus;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getSynchronAngle() {
		return synchronAngle;
	}

	public void setSynchronAngle(String synchronAngle) {
		this.synchronAngle = synchronAngle;
	}

	public Date getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(Date currentTime) {
		this.currentTime = currentTime;
	}

	public int getWorkid() {
		return workid;
	}

	public void setWorkid(int workid) {
		this.workid = workid;
	}

	public String getSerialno() {
		return serialno;
	}

	public void setSerialno(String serialno) {
		this.serialno = serialno;
	}

	public String getWorkMode() {
		return workMode;
	}

	public void setWorkMode(String workMode) {
		this.workMode = workMode;
	}

	public String getInputVoltage1() {
		return inputVoltage1;
	}

	public void setInputVoltage1(String inputVoltage1) {
		// Values below 10 become "0.0": "8.5" is stored as "0.0", while "10" and "220.1" are
		// stored as given. Text that is not a number throws NumberFormatException and null throws
		// NullPointerException, leaving the old value in place.
		if(Double.parseDouble(inputVoltage1)<10){
			inputVoltage1="0.0";
		}
		this.inputVoltage1 = inputVoltage1;
	}

	public String getInputFrequency1() {
		return inputFrequency1;
	}

	public void setInputFrequency1(String inputFrequency1) {
		this.inputFrequency1 = inputFrequency1;
	}

	public String getInputVoltage2() {
		return inputVoltage2;
	}

	public void setInputVoltage2(String inputVoltage2) {
		// Same rule as input 1; the frequency setters have no such clamp.
		if(Double.parseDouble(inputVoltage2)<10){
			inputVoltage2="0.0";
		}
		this.inputVoltage2 = inputVoltage2;
	}

	public String getInputFrequency2() {
		return inputFrequency2;
	}

	public void setInputFrequency2(String inputFrequency2) {
		this.inputFrequency2 = inputFrequency2;
	}

	public String getOutputCurrent() {
		return outputCurrent;
	}

	public void setOutputCurrent(String outputCurrent) {
		this.outputCurrent = outputCurrent;
	}

	public String getOutputLoadLevel() {
		return outputLoadLevel;
	}

	public void setOutputLoadLevel(String outputLoadLevel) {
		this.outputLoadLevel = outputLoadLevel;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	public int getSelect() {
		return select;
	}

}
