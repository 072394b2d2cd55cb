/*
 * Holds the switching thresholds for two power sources, an overload alarm and fault level, two
 * timing values and an accepted phase difference, each as a plain int behind its own getter and
 * setter. Values pass in and out unchanged: no setter checks a range or compares one field with
 * another. No field has an initializer, so a fresh object holds 0 in every setting until a caller
 * fills it.
 */
package cn.com.selberel.ats.ben;

public class DeviceParameter {
	/**
	 * Each source has four voltage points and four frequency points, paired as a loss point and a
	 * back point for the high side and for the low side; their unit and scaling are not fixed in
	 * this class.
	 */
	private int source1HighLossV;//电源1过压关点
	private int source1HighBackV;//电源1过压开点
	private int source1LowLossV;//电源1欠压关点
	private int source1LowBackV;//电源1欠压开点
	private int source1HighLossF;//电源1过频关点
	private int source1HighBackF;//电源1过频开点
	private int source1LowLossF;//电源1欠频关点
	private int source1LowBackF;//电源1欠频开点
	
	
	/**
	 * Source 2 mirrors source 1 field for field, and its accessors differ only by the digit in
	 * their names.
	 */
	private int source2HighLossV;//电源2过压关点
	private int source2HighBackV;//电源2过压开点
	private int source2LowLossV;//电源2欠压关点
	private int source2LowBackV;//电源2欠压开点
	private int source2HighLossF;//电源2过频关点
	private int source2HighBackF;//电源2过频开点
	private int source2LowLossF;//电源2欠频关点
	private int source2LowBackF;//电源2欠频开点
	
	
	/**
	 * The two overload levels are kept apart, and nothing here requires the alarm level to lie
	 * below the fault level.
	 */
	private int overLoadAlarm;//过载告警
	private int overLoadFault;//过载错误
	
	/**
	 * Both times are stored as bare ints with no unit attached in this class.
	 */
	private int breakTime;//中断时间
	private int blankTime;//渐同时间
	
	/**
	 * The accepted phase difference is an int as well, so it cannot hold a fractional part.
	 */
	private int acceptTablePhases;//允许相差
	
	public int getSource1HighLossV() {
		return source1HighLossV;
	}
	/**
	 * Like every setter here, this stores the value as given, so a back point set above its loss
	 * point is accepted without complaint.
	 */
	public void setSource1HighLossV(int source1HighLossV) {
		this.source1HighLossV = source1HighLossV;
	}
	public int getSource1HighBackV() {
		return source1HighBackV;
	}
	public void setSource1HighBackV(int source1HighBackV) {
		this.source1HighBackV = source1HighBackV;
	}
	public int getSource1LowLossV() {
		return source1LowLossV;
	}
	public void setSource1LowLossV(int source1LowLossV) {
		this.source1LowLossV = source1LowLossV;
	}
	public int getSource1LowBackV() {
		return source1LowBackV;
	}
	public void setSource1LowBackV(int source1LowBackV) {
		this.source1LowBackV = source1LowBackV;
	}
	public int getSource1HighLossF() {
		return source1HighLossF;
	}
	public void setSource1HighLossF(int source1HighLossF) {
		this.source1HighLossF = source1HighLossF;
	}
	public int getSource1HighBackF() {
		return source1HighBackF;
	}
	public void setSource1HighBackF(int source1HighBackF) {
		this.source1HighBackF = source1HighBackF;
	}
	public int getSource1LowLossF() {
		return source1LowLossF;
	}
	public void setSource1LowLossF(int source1LowLossF) {
		this.source1LowLossF = source1LowLossF;
	}
	public int getSource1LowBackF() {
		return source1LowBackF;
	}
	public void setSource1LowBackF(int source1LowBackF) {
		this.source1LowBackF = source1LowBackF;
	}
	public int getSource2HighLossV() {
		return source2HighLossV;
	}
	public void setSource2HighLossV(int source2HighLossV) {
		this.source2HighLossV = source2HighLossV;
	}
	public int getSource2HighBackV() {
		return source2HighBackV;
	}
	public void setSource2HighBackV(int source2HighBackV) {
		this.source2HighBackV = source2HighBackV;
	}
	public int getSource2LowLossV() {
		return source2LowLossV;
	}
	public void setSource2LowLossV(int source2LowLossV) {
		this.source2LowLossV = source2LowLossV;
	}
	public int getSource2LowBackV() {
		return source2LowBackV;
	}
	public void setSource2LowBackV(int source2LowBackV) {
		this.source2LowBackV = source2LowBackV;
	}
	public int getSource2HighLossF() {
		return source2HighLossF;
	}
	public void setSource2HighLossF(int source2HighLossF) {
		this.source2HighLossF = source2HighLossF;
	}
	public int getSource2HighBackF() {
		return source2HighBackF;
	}
	public void setSource2HighBackF(int source2HighBackF) {
		this.source2HighBackF = source2HighBackF;
	}
	public int getSource2LowLossF() {
		return source2LowLossF;
	}
	public void setSource2LowLossF(int source2LowLossF) {
		this.source2LowLossF = source2LowLossF;
	}
	public int getSource2LowBackF() {
		return source2LowBackF;
	}
	public void setSource2LowBackF(int source2LowBackF) {
		this.source2LowBackF = source2LowBackF;
	}
	public int getOverLoadAlarm() {
		return overLoadAlarm;
	}
	public void setOverLoadAlarm(int overLoadAlarm) {
		this.overLoadAlarm = overLoadAlarm;
	}
	public int getOverLoadFault() {
		return overLoadFault;
	}
	public void setOverLoadFault(int overLoadFault) {
		this.overLoadFault = overLoadFault;
	}
	public int getBreakTime() {
		return breakTime;
	}
	public void setBreakTime(int breakTime) {
		this.breakTime = breakTime;
	}
	public int getBlankTime() {
		return blankTime;
	}
	public void setBlankTime(int blankTime) {
		this.blankTime = blankTime;
	}
	public int getAcceptTablePhases() {
		return acceptTablePhases;
	}
	public void setAcceptTablePhases(int acceptTablePhases) {
		this.acceptTablePhases = acceptTablePhases;
	}
	
	
	
}
