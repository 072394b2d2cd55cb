package cn.com.selberel.ats.monitor;

import cn.com.selberel.ats.processor.AbstractProcessor;
import cn.com.selberel.ats.protocol.IProtocol;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The protocols the program knows, each with the processor class that serves it, in the order they
 * were registered: that order decides which protocol is asked first.
 */
public class MonitorAdpater {
	private final Map<IProtocol, Class<? extends AbstractProcessor>> monitors = new LinkedHashMap<IProtocol, Class<? extends AbstractProcessor>>();

	public void registerMonitor(IProtocol protocol, Class<? extends AbstractProcessor> processorClass) {
		monitors.put(protocol, processorClass);
	}

	public Map<IProtocol, Class<? extends AbstractProcessor>> getMonitors() {
		return monitors;
	}
}
