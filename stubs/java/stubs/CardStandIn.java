package stubs;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for an SNMP network card (a device) in front of an ATS: it binds its own loopback
 * address, such as 127.0.0.2, and keeps its own state (MAC, password, IP settings, trap targets,
 * SNMP version, firmware version) and the ATS's (an AtsStandIn: readings, status, parameters).
 * <ul>
 * <li>UDP 51220: text commands ended by CR (see {@link #command}); "Illegal command" for others.
 * A "Linux" card answers only the reads there and takes its settings over SSH.</li>
 * <li>SNMP on port 161, with traps to its trap targets when the status or EMD bits change
 * ({@link CardAgent}).</li>
 * <li>SSH on port 22 for a "Linux" card ({@link CardShell}).</li>
 * </ul>
 *
 * <pre>
 * java -cp "target/classes:target/lib/*" stubs.CardStandIn --ip 127.0.0.2 [--linux] [--v3 "1 1"]
 *      [--password 12345678] [--mac 00:11:22:33:44:02] [--serial CARD0002] [--snmp-port 161]
 *      [--ssh-port 22] [--trap 127.0.0.1:162]
 * </pre>
 * Lines on standard input change it while it runs: the AtsStandIn lines ("status 0104",
 * "reading 0 2100", ...), "emd 253 456 0" (temperature, humidity, smoke in tenths) and
 * "emdbits 80" (EMD nodes 1-5, hex).
 */
public class CardStandIn {
	public static final int UDP_PORT = 51220;

	final AtsStandIn ats;
	volatile String ip;
	String mac;
	String password = "12345678";
	String mask = "255.0.0.0";
	String gateway = "127.0.0.1";
	boolean dhcp = false;
	String trapIp1 = "";
	String trapIp2 = "";
	String trapPort = "162";
	/** "disable", or "E A": encryption and authentication, 0 or 1 each. */
	String snmpv3 = "disable";
	String version = "0102";
	String sysDescr = "SNMP card for ATS";
	int[] emd = { 999999999, 999999999, 999999999 };
	String emdBits = "00";
	int snmpPort = 161;
	int sshPort = 22;
	final Path root;

	private String pendingIp;
	private String upgradeVersion;
	private final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
	private final Set<SocketAddress> loggedIn = new HashSet<SocketAddress>();
	private volatile long silentUntil = 0;
	private DatagramSocket udp;
	private CardAgent agent;
	private CardShell shell;

	public CardStandIn(String ip, String serial) throws IOException {
		this.ip = ip;
		this.mac = String.format("00:11:22:33:%02x:%02x", Integer.parseInt(ip.split("\\.")[2]),
				Integer.parseInt(ip.split("\\.")[3]));
		ats = new AtsStandIn(serial);
		root = Files.createTempDirectory("card-" + ip + "-");
	}

	public static void main(String[] args) throws Exception {
		CardStandIn card = create(args);
		card.start();
		System.out.println("card " + card.ip + " mac " + card.mac + " serial " + card.ats.serial);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			System.out.println(card.control(line));
		}
		Thread.sleep(Long.MAX_VALUE);// no console: keep serving
	}

	/** A card set up by the command line's options, not started yet. */
	public static CardStandIn create(String... args) throws IOException {
		String ip = "127.0.0.2";
		for (int i = 0; i + 1 < args.length; i++) {
			if (args[i].equals("--ip")) {
				ip = args[i + 1];
			}
		}
		CardStandIn card = new CardStandIn(ip, "CARD" + ip.replace(".", ""));
		for (int i = 0; i < args.length; i++) {
			String value = i + 1 < args.length ? args[i + 1] : "";
			switch (args[i]) {
			case "--linux":
				card.sysDescr = "Linux snmp-card 4.19.0 armv7l";
				break;
			case "--v3":
				card.snmpv3 = value;
				break;
			case "--password":
				card.password = value;
				break;
			case "--mac":
				card.mac = value;
				break;
			case "--serial":
				card.ats.serial = value;
				break;
			case "--snmp-port":
				card.snmpPort = Integer.parseInt(value);
				break;
			case "--ssh-port":
				card.sshPort = Integer.parseInt(value);
				break;
			case "--trap":
				card.trapIp1 = value.split(":")[0];
				card.trapPort = value.split(":")[1];
				break;
			default:
				break;
			}
		}
		return card;
	}

	public boolean isLinux() {
		return sysDescr.startsWith("Linux");
	}

	/** Binds UDP 51220, SNMP and, for a Linux card, SSH on the card's address. */
	public synchronized void start() throws IOException {
		udp = new DatagramSocket(new InetSocketAddress(ip, UDP_PORT));
		DatagramSocket socket = udp;
		AtsStandIn.start(() -> serveUdp(socket));
		agent = new CardAgent(this);
		if (isLinux()) {
			shell = new CardShell(this);
		}
		agent.coldStart();
	}

	public synchronized void stop() {
		udp.close();
		agent.close();
		if (shell != null) {
			shell.close();
		}
	}

	private void serveUdp(DatagramSocket socket) throws IOException {
		byte[] buffer = new byte[2048];
		while (!socket.isClosed()) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try {
				socket.receive(packet);
			} catch (IOException ex) {
				return;// closed
			}
			if (System.currentTimeMillis() < silentUntil) {
				continue;// restarting
			}
			String cmd = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII).trim();
			String reply = command(cmd, packet.getSocketAddress());
			byte[] data = (reply + "\r").getBytes(StandardCharsets.US_ASCII);
			socket.send(new DatagramPacket(data, data.length, packet.getSocketAddress()));
			if (reply.equals("Parameters saved") && pendingIp != null) {
				moveTo();
			}
		}
	}

	/**
	 * One UDP command. Reads need no login; the "set" commands need a "login" from the same
	 * sender first.
	 */
	public synchronized String command(String cmd, SocketAddress sender) {
		String[] words = cmd.split("\\s+", 3);
		String value = words.length > 2 ? words[2] : "";
		if (cmd.equals("get mac")) {
			return mac;
		} else if (cmd.equals("get use snmpv3")) {
			return snmpv3;
		} else if (cmd.equals("get status")) {
			return "0";
		} else if (cmd.equals("get version")) {
			return version;
		} else if (cmd.equals("get ip")) {
			return ip;
		} else if (cmd.equals("get netmask")) {
			return mask;
		} else if (cmd.equals("get gateway")) {
			return gateway;
		} else if (cmd.equals("get dhcp")) {
			return dhcp ? "enable" : "disable";
		} else if (cmd.equals("get trapip1")) {
			return trapIp1;
		} else if (cmd.equals("get trapip2")) {
			return trapIp2;
		} else if (cmd.equals("get trapport")) {
			return trapPort;
		} else if (cmd.equals("go")) {
			return "OK";
		} else if (words[0].equals("login") && words.length > 1 && !isLinux()) {
			boolean right = cmd.substring(6).equals(password);
			if (right) {
				loggedIn.add(sender);
			} else {
				loggedIn.remove(sender);
			}
			return right ? "success" : "failure";
		}
		if (isLinux() || !(words[0].matches("set|reset|save|upgrade|A|erase|data|OK"))) {
			return "Illegal command";// a Linux card is set up over SSH
		}
		if (!loggedIn.contains(sender)) {
			return "failure";
		}
		if (cmd.equals("reset")) {
			reset();
			return "OK";
		} else if (cmd.equals("save")) {
			return "Parameters saved";
		} else if (!words[0].equals("set")) {
			return upgrade(words);
		} else if (words.length < 3) {
			return "Illegal command";
		}
		switch (words[1]) {
		case "ip":
			pendingIp = value;
			return "success";
		case "netmask":
			mask = value;
			return "success";
		case "gateway":
			gateway = value;
			return "success";
		case "dhcp":
			dhcp = value.equals("enable");
			return "success";
		case "trapip1":
			trapIp1 = value;
			return "success";
		case "trapip2":
			trapIp2 = value;
			return "success";
		case "trapport":
			trapPort = value;
			return "success";
		case "mac":
			mac = value;
			return "success";
		case "password":
			return changePassword(value.split("\\s+"));
		case "use":
			if (value.startsWith("snmpv3 ")) {
				snmpv3 = value.substring(7).trim();
				return "success";
			}
			return "Illegal command";
		default:
			return "Illegal command";
		}
	}

	/**
	 * The UDP upgrade: "upgrade VVVV" answers "0" (the file can be sent), "A" (to the boot loader)
	 * and "erase all" answer "OK", "data OFFSET HEX" stores a block and answers "OK OFFSET", and
	 * "OK" installs the firmware of version VVVV and restarts the card.
	 */
	private String upgrade(String[] words) {
		String cmd = String.join(" ", words);
		if (words[0].equals("upgrade") && words.length == 2) {
			upgradeVersion = words[1];
			firmware.reset();
			return "0";
		} else if (upgradeVersion == null) {
			return "Illegal command";
		} else if (cmd.equals("A") || cmd.equals("erase all")) {
			return "OK";
		} else if (words[0].equals("data") && words.length == 3 && Integer.parseInt(words[1]) == firmware.size()) {
			for (int i = 0; i + 1 < words[2].length(); i += 2) {
				firmware.write(Integer.parseInt(words[2].substring(i, i + 2), 16));
			}
			return "OK " + words[1];
		} else if (cmd.equals("OK") && firmware.size() > 0) {
			version = upgradeVersion;
			upgradeVersion = null;
			reset();
			return "OK";
		}
		return "failure";
	}

	/** "old new": the new password is the one of the next login, over UDP, SNMPv3 and SSH. */
	synchronized String changePassword(String[] oldNew) {
		if (oldNew.length != 2 || !oldNew[0].equals(password)) {
			return "failure";
		}
		password = oldNew[1];
		loggedIn.clear();
		agent.setPassword(password);
		return "success";
	}

	/** Restarts: no answer for 3 s, then a cold-start trap. */
	void reset() {
		silentUntil = System.currentTimeMillis() + 3000;
		loggedIn.clear();
		AtsStandIn.start(() -> {
			Thread.sleep(3000);
			agent.coldStart();
		});
	}

	/** A saved new IP: the card moves to that address. */
	private synchronized void moveTo() {
		String newIp = pendingIp;
		pendingIp = null;
		stop();
		ip = newIp;
		try {
			start();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		System.out.println("card moved to " + ip);
	}

	/** A change while it runs; status and EMD bit changes send a trap. */
	public synchronized String control(String line) {
		String[] parts = line.trim().split("\\s+");
		try {
			if (parts[0].equals("emd")) {
				for (int i = 0; i < 3; i++) {
					emd[i] = Integer.parseInt(parts[i + 1]);
				}
				return "ok emd";
			} else if (parts[0].equals("emdbits") && parts[1].matches("[0-9A-Fa-f]{2}")) {
				if (!parts[1].equalsIgnoreCase(emdBits)) {
					emdBits = parts[1].toUpperCase();
					agent.trap("2" + emdBits);
				}
				return "ok emdbits " + emdBits;
			}
		} catch (RuntimeException ex) {
			return "bad: " + line;
		}
		String before = ats.status;
		String reply = ats.control(line);
		if (!before.equals(ats.status)) {
			agent.trap("0" + ats.status);
		}
		return reply;
	}

	static InetAddress address(String ip) throws IOException {
		return InetAddress.getByName(ip);
	}
}
