package cn.com.selberel.ats.protocol;

import cn.com.selberel.ats.communicate.CommunicateHandler;

/**
 * A device protocol: whether the device behind a handler speaks it.
 */
public interface IProtocol {
	String getName();

	boolean isSupport(CommunicateHandler handler);
}
