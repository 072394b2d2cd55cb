package stubs;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for an ATS unit (a device): keeps its own serial number, readings, 16 status bits, 21
 * parameters, rating and firmware, and answers the P97 commands (see cn.com.selberel.ats.protocol.P97)
 * on one end of a socat pty and on a local TCP port, which the USB stand-in library uses.
 *
 * <pre>
 * socat pty,raw,echo=0,link=/tmp/ttyATS pty,raw,echo=0,link=/tmp/ttyATS.dev &amp;
 * java -cp "target/classes:target/lib/*" stubs.AtsStandIn --pty /tmp/ttyATS.dev --tcp 5097 --serial ATS0001
 * </pre>
 * Lines on standard input change it while it runs: "status 0140" (4 hex digits), "reading 0 2100"
 * (index 0-7, value in the units of QATS), "firmware 02.00", "serial X".
 */
public class AtsStandIn {
	String serial;
	String status = "0100";// on input A, A selected
	String firmware = "01.20";
	final int[] readings = { 2300, 500, 2290, 500, 35, 120, 2, 250 };
	final int[] parameters = { 2640, 2530, 1760, 1870, 550, 540, 450, 460, 2640, 2530, 1760, 1870, 550, 540, 450,
			460, 100, 120, 30, 10, 5 };
	final int[] rating = { 2300, 160, 500 };

	public AtsStandIn(String serial) {
		this.serial = serial;
	}

	public static void main(String[] args) throws Exception {
		AtsStandIn ats = new AtsStandIn("ATS0001");
		for (int i = 0; i + 1 < args.length; i += 2) {
			String value = args[i + 1];
			if (args[i].equals("--pty")) {
				start(() -> ats.servePty(value));
			} else if (args[i].equals("--tcp")) {
				ServerSocket server = new ServerSocket(Integer.parseInt(value), 10, InetAddress.getLoopbackAddress());
				start(() -> ats.serveTcp(server));
			} else if (args[i].equals("--serial")) {
				ats.serial = value;
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			System.out.println(ats.control(line));
		}
		Thread.sleep(Long.MAX_VALUE);// no console: keep serving
	}

	interface Job {
		void run() throws Exception;
	}

	static void start(Job job) {
		Thread thread = new Thread(() -> {
			try {
				job.run();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	public void servePty(String path) throws IOException {
		try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(path)) {
			serve(in, out);
		}
	}

	public void serveTcp(ServerSocket server) throws IOException {
		while (true) {
			Socket socket = server.accept();
			start(() -> {
				try (Socket s = socket) {
					serve(s.getInputStream(), s.getOutputStream());
				}
			});
		}
	}

	/** Answers each command ended by CR with a reply ended by CR. */
	public void serve(InputStream in, OutputStream out) throws IOException {
		StringBuilder line = new StringBuilder();
		int ch;
		while ((ch = in.read()) >= 0) {
			if (ch == '\n') {
				continue;
			}
			if (ch != '\r') {
				line.append((char) ch);
				continue;
			}
			String reply = answer(line.toString().trim());
			line.setLength(0);
			out.write((reply + "\r").getBytes(StandardCharsets.US_ASCII));
			out.flush();
		}
	}

	public synchronized String answer(String cmd) {
		switch (cmd) {
		case "QPI":
			return "(PI97";
		case "QID":
			return "(" + serial;
		case "QATS":
			return "(" + join(readings);
		case "QAS":
			return "(" + status;
		case "GM":
			return "(" + join(parameters);
		case "QRI":
			return "(" + join(rating);
		case "QVFW":
			return "(VERFW:" + firmware;
		default:
			break;
		}
		// WM00nn v, or WEnn v from firmware 2 on
		String[] parts = cmd.split(" ");
		boolean wm = cmd.matches("WM00\\d\\d -?\\d+");
		boolean we = cmd.matches("WE\\d\\d -?\\d+") && Integer.parseInt(firmware.split("\\.")[0]) >= 2;
		if (wm || we) {
			int index = Integer.parseInt(parts[0].substring(2));
			if (index < parameters.length) {
				parameters[index] = Integer.parseInt(parts[1]);
				return "(ACK";
			}
		}
		return "(NAK";
	}

	/** A change made while it runs: status, reading, firmware or serial. */
	public synchronized String control(String line) {
		String[] parts = line.trim().split("\\s+");
		try {
			if (parts[0].equals("status") && parts[1].matches("[0-9A-Fa-f]{4}")) {
				status = parts[1].toUpperCase();
			} else if (parts[0].equals("reading")) {
				readings[Integer.parseInt(parts[1])] = Integer.parseInt(parts[2]);
			} else if (parts[0].equals("firmware")) {
				firmware = parts[1];
			} else if (parts[0].equals("serial")) {
				serial = parts[1];
			} else {
				return "unknown: " + line;
			}
		} catch (RuntimeException ex) {
			return "bad: " + line;
		}
		return "ok status " + status + " readings " + Arrays.toString(readings);
	}

	private static String join(int[] values) {
		StringBuilder sb = new StringBuilder();
		for (int value : values) {
			sb.append(sb.length() == 0 ? "" : " ").append(value);
		}
		return sb.toString();
	}
}
