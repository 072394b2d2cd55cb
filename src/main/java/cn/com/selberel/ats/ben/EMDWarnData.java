/*
 * Holds five integer limits for an EMD: upper and lower temperature, upper and lower humidity, and
 * an upper smog limit, each behind a plain getter and setter.
 */
package cn.com.selberel.ats.ben;

/**
 * The EMD thresholds of EMDWARNDATA; 0 turns a check off.
 */
public class EMDWarnData {
	private int maxTemp;
	private int minTemp;
	private int maxHumidity;
	private int minHumidity;
	/**
	 * Smog has only an upper limit; there is no minimum field for it.
	 */
	private int maxSmog;

	public int getMaxTemp() {
		return maxTemp;
	}

	public void setMaxTemp(int maxTemp) {
		this.maxTemp = maxTemp;
	}

	public int getMinTemp() {
		return minTemp;
	}

	public void setMinTemp(int minTemp) {
		this.minTemp = minTemp;
	}

	public int getMaxHumidity() {
		return maxHumidity;
	}

	public void setMaxHumidity(int maxHumidity) {
		this.maxHumidity = maxHumidity;
	}

	public int getMinHumidity() {
		return minHumidity;
	}

	public void setMinHumidity(int minHumidity) {
		this.minHumidity = minHumidity;
	}

	public int getMaxSmog() {
		return maxSmog;
	}

	public void setMaxSmog(int maxSmog) {
		this.maxSmog = maxSmog;
	}
}
