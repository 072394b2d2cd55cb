/*
 * Sends the same text commands through IUSBComm to the device with this usbId. A carriage return
 * is added to each command, and an empty reply is treated as no reply and retried. getSerialno
 * parses the QID reply the same way the serial handler does; the OID methods return null, false or
 * 0.
 */
package cn.com.selberel.ats.communicate;

import cn.com.selberel.ats.constants.Command;
import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.exception.CommunicateException;

import java.io.IOException;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import usb.IUSBComm;

public class USBHandler extends CommunicateHandler{
	
	private String usbId;
	private IUSBComm usbComm;
	public USBHandler(IUSBComm usbComm,String usbId){
		this.usbComm = usbComm;
		this.usbId = usbId;
	}
	
	@Override
	public synchronized String excuteSimpleCommand(String command) throws IOException {
		String returnValue = "";
		 int time=0;
		 // At most 3 sends in total; if all three come back empty, this throws IOException.
		 while(StringUtils.isEmpty(returnValue)&&time<3){
			 returnValue = usbComm.sendnewCommand(usbId,command+"\r");time++;
		 }
		 if(StringUtils.isEmpty(returnValue)) throw new IOException();
		return returnValue;
	}

	@Override
	public synchronized String excuteCommand(String command, boolean isResponse) throws CommunicateException {
		// One send, then up to 2 retries only when a response is required. Without isResponse,
		// whatever the first send returned is passed back, even when it is empty.
		String returnValue = usbComm.sendnewCommand(usbId,command+"\r");
		if(isResponse){
			int time=0;
			while(StringUtils.isEmpty(returnValue)&&time<2){
				returnValue = usbComm.sendnewCommand(usbId,command+"\r");time++;
			}
			if(StringUtils.isEmpty(returnValue)) throw new CommunicateException("通讯异常");
			
		}
		return returnValue;
	}

	@Override
	public void close() {
		if(usbComm!=null)
		try {
			usbComm.closeUSBPort(usbId);
		} catch (Exception e) {
			;
		}
	}
	
	@Override
	public String getDeviceName() {
		// Matches the "USB" + id key that CommConnector checks before probing.
		return "USB" + usbId;
	}

	@Override
	public String getSerialno() throws Exception {
		String serialno = "";
		String qid = excuteCommand(Command.QID, true);
		// Same parsing as the serial handler: an empty or NAK reply gives "", otherwise the first
		// character is dropped and the rest is trimmed.
		if (!"".equals(qid) && !qid.equals(Constants.NAK)) {
			serialno = qid.substring(1).trim();
		}
		return serialno;
	}

	@Override
	public Object get(String oid) throws Exception {
		return null;
	}

	@Override
	public List<Object> getTable(String oid) throws Exception {
		return null;
	}

	@Override
	public boolean set(String oid, String value, int dataType)
			throws Exception {
		return false;
	}

	@Override
	public int setReturnState(String oid, String value, int dataType)
			throws Exception {
		return 0;
	}
}
