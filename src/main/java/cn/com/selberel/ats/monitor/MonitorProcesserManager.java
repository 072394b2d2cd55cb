package cn.com.selberel.ats.monitor;

import cn.com.selberel.ats.communicate.CommunicateHandler;
import cn.com.selberel.ats.processor.AbstractProcessor;
import cn.com.selberel.ats.protocol.IProtocol;

import java.util.Map;

/**
 * Builds the processor of a newly found device.
 */
public class MonitorProcesserManager {
	private static MonitorAdpater monitorAdpater = new MonitorAdpater();

	public static void setMonitorAdpater(MonitorAdpater adpater) {
		monitorAdpater = adpater;
	}

	/**
	 * The processor of the first registered protocol that recognises the handler, with its serial
	 * number read; null when none does. Never throws: the device search calls it with no catch.
	 */
	public static MonitorProcesser getMonitorProcesser(CommunicateHandler handler) {
		try {
			for (Map.Entry<IProtocol, Class<? extends AbstractProcessor>> entry : monitorAdpater.getMonitors().entrySet()) {
				if (entry.getKey().isSupport(handler)) {
					MonitorProcesser processer = entry.getValue().getConstructor(CommunicateHandler.class).newInstance(handler);
					processer.querySerialno();
					return processer;
				}
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
