package cn.com.selberel.ats.util;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <pre>
 * 短信猫
 * </pre>
 * Sends one text message through a GSM modem on a serial port, with the modem's text-mode AT
 * commands. There is one modem: messages go out one at a time.
 */
public class ModemAdapter {
	private static final Object MODEM = new Object();
	private static final int TIMEOUT = 10000;
	private String comPort;
	private int baud;
	private String mobileNum;
	private String content;

	public ModemAdapter(String comPort, int baud, String mobileNum, String content) {
		this.comPort = comPort;
		this.baud = baud;
		this.mobileNum = mobileNum;
		this.content = content;
	}

	/**
	 * True when the modem took the message.
	 */
	public boolean startSendOne() throws Exception {
		synchronized (MODEM) {
			SerialPort port = (SerialPort) CommPortIdentifier.getPortIdentifier(comPort).open("ATS Monitor SMS", 2000);
			try {
				port.setSerialPortParams(baud, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
				port.enableReceiveTimeout(500);
				InputStream in = port.getInputStream();
				OutputStream out = port.getOutputStream();
				command(in, out, "AT\r", "OK");
				command(in, out, "AT+CMGF=1\r", "OK");
				command(in, out, "AT+CMGS=\"" + mobileNum + "\"\r", ">");
				command(in, out, content + (char) 26, "OK");
				Log.info("SMS sent to " + mobileNum);
				return true;
			} finally {
				port.close();
			}
		}
	}

	/**
	 * Writes text and reads until the answer holds expected; "ERROR" or a timeout throws.
	 */
	private static String command(InputStream in, OutputStream out, String text, String expected) throws IOException {
		out.write(text.getBytes("UTF-8"));
		out.flush();
		StringBuilder answer = new StringBuilder();
		long end = System.currentTimeMillis() + TIMEOUT;
		while (System.currentTimeMillis() < end) {
			int ch = in.read();
			if (ch > 0) {
				answer.append((char) ch);
				if (answer.indexOf(expected) >= 0) {
					return answer.toString();
				}
				if (answer.indexOf("ERROR") >= 0) {
					break;
				}
			}
		}
		throw new IOException("modem answered \"" + answer.toString().trim() + "\" to " + text.trim());
	}
}
