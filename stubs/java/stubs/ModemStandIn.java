package stubs;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for a GSM modem (a device): answers the text-mode AT commands that ModemAdapter sends on
 * one end of a socat pty pair, and prints each message it takes as "SMS <number>: <text>".
 *
 * <pre>
 * socat pty,raw,echo=0,link=/tmp/ttyModem pty,raw,echo=0,link=/tmp/ttyModem.dev &amp;
 * java -cp "target/classes:target/lib/*" stubs.ModemStandIn /tmp/ttyModem.dev
 * </pre>
 * The program then uses /tmp/ttyModem (SmsInfo.comPort, and -Dgnu.io.rxtx.SerialPorts).
 */
public class ModemStandIn {

	public static void main(String[] args) throws IOException {
		try (InputStream in = new FileInputStream(args[0]); OutputStream out = new FileOutputStream(args[0])) {
			serve(in, out, System.out);
		}
	}

	public static void serve(InputStream in, OutputStream out, PrintStream log) throws IOException {
		StringBuilder line = new StringBuilder();
		String number = null;
		int sent = 0;
		int ch;
		while ((ch = in.read()) >= 0) {
			if (number != null) {// the text of a message, ended by Ctrl-Z
				if (ch == 26) {
					log.println("SMS " + number + ": " + line);
					log.flush();
					line.setLength(0);
					number = null;
					reply(out, "+CMGS: " + (++sent) + "\r\n\r\nOK");
				} else {
					line.append((char) ch);
				}
				continue;
			}
			if (ch == '\n') {
				continue;
			}
			if (ch != '\r') {
				line.append((char) ch);
				continue;
			}
			String cmd = line.toString().trim().toUpperCase();
			line.setLength(0);
			if (cmd.equals("AT") || cmd.equals("AT+CMGF=1")) {
				reply(out, "OK");
			} else if (cmd.startsWith("AT+CMGS=\"") && cmd.endsWith("\"") && cmd.length() > 10) {
				number = cmd.substring(9, cmd.length() - 1);
				out.write("\r\n> ".getBytes(StandardCharsets.US_ASCII));
				out.flush();
			} else if (!cmd.isEmpty()) {
				reply(out, "ERROR");
			}
		}
	}

	private static void reply(OutputStream out, String text) throws IOException {
		out.write(("\r\n" + text + "\r\n").getBytes(StandardCharsets.US_ASCII));
		out.flush();
	}
}
