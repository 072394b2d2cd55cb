package cn.com.selberel.ats.monitor;

import cn.com.selberel.ats.ben.DeviceParameter;
import cn.com.selberel.ats.ben.EmdData;
import cn.com.selberel.ats.ben.RatingInfo;
import cn.com.selberel.ats.ben.WorkInfo;
import cn.com.selberel.ats.protocol.IProtocol;

/**
 * A monitored device: the window, the threads and the dialogs reach every device through this.
 */
public interface MonitorProcesser {

	/** The serial number of the last query. */
	String getSerialno();

	String querySerialno() throws Exception;

	/** The key of the device: port name, "USB" + id, or IP. */
	String getDeviceName();

	void close();

	boolean closed();

	/** Polls the device; never throws nor returns null. */
	WorkInfo queryWorkInfo();

	WorkInfo getWorkInfo();

	EmdData getEmdData();

	EmdData queryEmdData() throws Exception;

	DeviceParameter queryParameterValue();

	DeviceParameter getDeviceParameter();

	/** Whether parameters are written with WEnn rather than WM00nn. */
	boolean isSupportWE();

	/** Writes parameter address (WM0000..WM0020 or WE00..WE20); true when the device took it. */
	boolean setControlCmd(String address, String value);

	RatingInfo queryRatingInfo();

	RatingInfo getRatingInfo();

	String processorKey();

	IProtocol getProtocol();
}
