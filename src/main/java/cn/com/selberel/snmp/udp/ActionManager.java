package cn.com.selberel.snmp.udp;

import java.io.IOException;

/**
 * A conversation with one SNMP card over UDP 51220.
 */
public class ActionManager {
	public static final int TIMEOUT = 2000;
	protected final String ip;
	private UdpClient client;

	public ActionManager(String ip) {
		this.ip = ip;
	}

	private UdpClient client() throws IOException {
		if (client == null) {
			client = new UdpClient(ip, TIMEOUT);
		}
		return client;
	}

	/** Sends cmd and returns the card's answer; IOException when it is silent. */
	public synchronized String executeCommand(String cmd) throws IOException {
		client().send(cmd);
		return client().receive();
	}

	/** Sends cmd without waiting for an answer. */
	public synchronized void send(String cmd) throws IOException {
		client().send(cmd);
	}

	public synchronized void close() {
		if (client != null) {
			client.disconnect();
			client = null;
		}
	}
}
