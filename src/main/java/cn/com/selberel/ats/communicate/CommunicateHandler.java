/*
 * Common contract for the serial, USB and SNMP transports: text commands for serial and USB, OID
 * get, set and table calls for SNMP. Each subclass answers the half it does not use with null,
 * false or 0.
 */
package cn.com.selberel.ats.communicate;

import cn.com.selberel.ats.exception.CommunicateException;

import java.io.IOException;
import java.util.List;

public abstract class CommunicateHandler {
	public abstract String getDeviceName();
	public abstract String getSerialno() throws Exception;
	public abstract String excuteSimpleCommand(String command) throws IOException;
	public abstract String excuteCommand(String command,
			boolean isResponse) throws CommunicateException;
	
	public abstract List<Object> getTable(String oid) throws Exception;
	public abstract Object get(String oid) throws Exception;
	public abstract boolean set(String oid,String value,int dataType) throws Exception;
	public abstract int setReturnState(String oid,String value,int dataType)throws Exception;
	
	public abstract void close();
}
