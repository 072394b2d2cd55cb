/*
 * Sends text commands over an already opened serial port. Each command is written with a trailing
 * carriage return, and the reply is read byte by byte until a carriage return arrives or a
 * deadline passes. Both command methods are synchronized, so exchanges on one port never overlap.
 * getSerialno builds on excuteCommand; the OID methods return null, false or 0.
 */
package cn.com.selberel.ats.communicate;

import cn.com.selberel.ats.constants.Command;
import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.exception.CommunicateException;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.commons.lang.SystemUtils;

public class SerialPortHandler extends CommunicateHandler{
	private CommPortIdentifier portId;
	private InputStream input = null;
	private OutputStream output = null;
	private SerialPort serialPort;
	
	public SerialPortHandler(CommPortIdentifier portId,SerialPort serialPort) throws IOException{
		// With a 1200 ms receive timeout, input.read() returns instead of blocking forever, so the
		// deadline loops get to check the clock. Other systems keep the port's default.
		if(SystemUtils.IS_OS_WINDOWS||SystemUtils.IS_OS_MAC||SystemUtils.IS_OS_LINUX){//Set receive time out (1200 ms)
			try {
				serialPort.enableReceiveTimeout(1200);
			} catch (UnsupportedCommOperationException e) {
				e.printStackTrace();
			}
		}
		this.portId = portId;
		this.serialPort = serialPort;
		input = serialPort.getInputStream();
		output = serialPort.getOutputStream();
	}

	@Override
	public synchronized String excuteSimpleCommand(String command) throws IOException {
		
		byte[] bytes = command.getBytes();
		output.write(bytes);
		output.write('\r');
		output.flush();

		// The deadline is checked only between reads, and one read can block for up to 1200 ms, so
		// a silent device can hold this for about 2.2 s.
		long end = System.currentTimeMillis() + 1000;
		
		
		StringBuilder sb = new StringBuilder();
		int ch;
		boolean flag = false;
		while (System.currentTimeMillis() < end) {
			// A timed-out read (-1) and NUL bytes are both skipped. Each byte becomes one char;
			// multibyte text is not decoded.
			if ((ch = input.read()) > 0) {
				if( ch == '\r'){
					flag = true;
					break;
				}
				sb.append((char) ch);
	        }
	   }
		// A reply without a closing carriage return counts as a failure, even if some bytes
		// arrived.
		if(!flag) throw new IOException();
		return sb.toString();
	}

	@Override
	public synchronized String excuteCommand(String command, boolean isResponse) throws CommunicateException {
		byte[] bytes = command.getBytes();

		try {
			output.write(bytes);
			output.write('\r');
			output.flush();
			if (isResponse) {
				long end = System.currentTimeMillis() + 3000;
	
				StringBuilder sb = new StringBuilder();
				int ch;
				boolean flag = false;
				while (System.currentTimeMillis() < end) {
					if ((ch = input.read()) > 0) {
						if( ch == '\r'){
							flag = true;
							break;
						}
						sb.append((char) ch);
			        }
			   }
				if(!flag) throw new CommunicateException("接收超时");
				
				return sb.toString();
			}
		} catch (IOException e) {
			throw new CommunicateException("接收超时");
		}
		
		return null;
	}

	@Override
	public void close() {
		// Each stream and the port are closed separately, so one failure does not stop the others
		// from closing.
		if(input!=null)
			try {
				input.close();
			} catch (IOException e) {
				;
			}
			
		if(output!=null)
			try {
				output.close();
			} catch (IOException e) {
				;
			}
		
		if(serialPort!=null)
			try {
				serialPort.close();
			} catch (Exception e) {
				;
			}
	}
	@Override
	public String getDeviceName() {
		// Drops any path, so "/dev/ttyS0" becomes "ttyS0" and "COM3" is unchanged. This is the key
		// CommConnector registers.
		String portName = portId.getName();
		int index = portName.lastIndexOf("/");
		if (index > 0) {
			portName = portName.substring(index + 1,
					portName.length());
		}
		
		return portName;
	}
	@Override
	public String getSerialno() throws Exception{
		String serialno = "";
		String qid = excuteCommand(Command.QID, true);
		// An empty or NAK reply gives ""; otherwise the first character is dropped and the rest is
		// trimmed.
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
