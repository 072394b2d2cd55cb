/*
 * Runs an Apache MINA SSHD server on the card's ip and SSH port with an RSA host key stored under
 * the card's root, a fixed set of key exchanges, ciphers and MACs, and password login only for
 * root. SCP works through a virtual file system rooted at the card's folder; other commands go to
 * Exec, which on its own thread writes the output of run and exits 0, or 1 when run throws. run
 * picks the answer by the command's text and its single-quoted values, changing the card under its
 * lock; an install takes the version from the folder's last four digits and resets the card.
 */
package stubs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.cipher.BuiltinCiphers;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.common.kex.BuiltinDHFactories;
import org.apache.sshd.common.mac.BuiltinMacs;
import org.apache.sshd.common.signature.BuiltinSignatures;
import org.apache.sshd.scp.server.ScpCommandFactory;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.ServerBuilder;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

/**
 * The SSH side of a "Linux" CardStandIn (Apache MINA SSHD): user root with the card's password,
 * SCP into /root, and the shell commands the SNMP Manager sends (see {@link #run}).
 */
public class CardShell {
	private static final Pattern QUOTED = Pattern.compile("'((?:[^']|'\\\\'')*)'");
	private final CardStandIn card;
	private final SshServer sshd;
	private final Path home;

	public CardShell(CardStandIn card) throws IOException {
		this.card = card;
		home = Files.createDirectories(card.root.resolve("root"));
		sshd = SshServer.setUpDefaultServer();
		sshd.setHost(card.ip);
		sshd.setPort(card.sshPort);
		SimpleGeneratorHostKeyProvider keys = new SimpleGeneratorHostKeyProvider(card.root.resolve("hostkey.ser"));
		keys.setAlgorithm("RSA");
		sshd.setKeyPairProvider(keys);
		// what an older SSH client such as the Manager's offers
		sshd.setKeyExchangeFactories(NamedFactory.setUpTransformedFactories(false,
				Arrays.asList(BuiltinDHFactories.dhg14, BuiltinDHFactories.dhg1, BuiltinDHFactories.dhgex), ServerBuilder.DH2KEX));
		sshd.setSignatureFactories(Arrays.asList(BuiltinSignatures.rsa));
		sshd.setCipherFactories(Arrays.asList(BuiltinCiphers.aes128ctr, BuiltinCiphers.aes128cbc, BuiltinCiphers.tripledescbc));
		sshd.setMacFactories(Arrays.asList(BuiltinMacs.hmacsha1, BuiltinMacs.hmacmd5));
		sshd.setPasswordAuthenticator((user, password, session) -> "root".equals(user) && password.equals(card.password));
		sshd.setFileSystemFactory(new VirtualFileSystemFactory(card.root));
		sshd.setCommandFactory(new ScpCommandFactory.Builder().withDelegate((channel, command) -> new Exec(command)).build());
		sshd.start();
	}

	public void close() {
		try {
			sshd.stop(true);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/** The quoted values of a command, in order. */
	static List<String> values(String command) {
		List<String> values = new ArrayList<String>();
		Matcher m = QUOTED.matcher(command);
		while (m.find()) {
			values.add(m.group(1).replace("'\\''", "'"));
		}
		return values;
	}

	/** The output of one command. */
	String run(String command) throws IOException, InterruptedException {
		List<String> v = values(command);
		synchronized (card) {
			if (command.equals("uname -a")) {
				return "Linux snmp-card 4.19.0 #1 SMP armv7l GNU/Linux\n";
			} else if (command.equals("configip dhcp")) {
				card.dhcp = true;
				return "(ACK\n";
			} else if (command.startsWith("configip static ") && v.size() == 3) {
				card.dhcp = false;
				card.mask = v.get(1);
				card.gateway = v.get(2);
				return "(ACK\n";
			} else if (command.startsWith("configip dns ")) {
				return "(ACK\n";
			} else if (command.matches("echo \"yes\" \\| configip mac \\S+")) {
				card.mac = command.substring(command.lastIndexOf(' ') + 1);
				return "MAC address have been updated\n";
			} else if (command.equals("fw_printenv")) {
				return "ethaddr=" + card.mac + "\n";
			} else if (command.startsWith("set use snmpv3 ") && v.size() == 1) {
				card.snmpv3 = v.get(0);
				return " (ACK\n";
			} else if (command.matches("snmpserver trapip[12] '.*'") && v.size() == 1) {
				if (command.charAt(17) == '1') {
					card.trapIp1 = v.get(0);
				} else {
					card.trapIp2 = v.get(0);
				}
				return " (ACK\n";
			} else if (command.startsWith("snmpserver trapport ") && v.size() == 1) {
				card.trapPort = v.get(0);
				return " (ACK\n";
			} else if (command.endsWith("| passwd root") && v.size() == 2 && v.get(0).equals(v.get(1))) {
				card.changePassword(new String[] { card.password, v.get(0) });
				return "Changing password for root\nPassword for root changed by root\n";
			} else if (command.startsWith("tar zxvf ") && v.size() == 1) {
				return tar(v.get(0));
			} else if (command.matches("cd '.*'; ls;(\\./install\\.sh)?") && v.size() == 1) {
				File dir = home.resolve(v.get(0)).toFile();
				String[] names = dir.list();
				if (names == null) {
					return "sh: cd: " + v.get(0) + ": No such file or directory\n";
				}
				Arrays.sort(names);
				String out = String.join("\n", names) + "\n";
				if (command.endsWith("./install.sh") && Arrays.asList(names).contains("install.sh")) {
					out += install(v.get(0));
				}
				return out;
			}
		}
		return "sh: " + command.split(" ")[0] + ": not found\n";
	}

	/** Unpacks an uploaded file in /root with the system's tar. */
	private String tar(String file) throws IOException, InterruptedException {
		Process tar = new ProcessBuilder("tar", "zxvf", file).directory(home.toFile()).redirectErrorStream(true).start();
		String out = new String(tar.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		tar.waitFor();
		return out;
	}

	/**
	 * The card takes the firmware of an unpacked folder: its version is the four characters before
	 * the extension of the folder's name, as the Manager reads it, such as "snmp_0103".
	 */
	private String install(String folder) {
		if (folder.length() >= 4 && folder.substring(folder.length() - 4).matches("\\d{4}")) {
			card.version = folder.substring(folder.length() - 4);
		}
		card.reset();
		return "installing firmware " + card.version + "\nthe system is going down for reboot\n";
	}

	private class Exec implements Command {
		private final String command;
		private OutputStream out;
		private ExitCallback exit;

		Exec(String command) {
			this.command = command;
		}

		@Override
		public void setInputStream(InputStream in) {
		}

		@Override
		public void setOutputStream(OutputStream out) {
			this.out = out;
		}

		@Override
		public void setErrorStream(OutputStream err) {
		}

		@Override
		public void setExitCallback(ExitCallback callback) {
			exit = callback;
		}

		@Override
		public void start(ChannelSession channel, Environment env) {
			AtsStandIn.start(() -> {
				int code = 0;
				try {
					out.write(run(command).getBytes(StandardCharsets.UTF_8));
					out.flush();
				} catch (Exception ex) {
					code = 1;
				}
				exit.onExit(code);
			});
		}

		@Override
		public void destroy(ChannelSession channel) {
		}
	}
}
