package cn.com.selberel.snmp.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Text commands to an SNMP card, ended by CR, from one local port, so a card keeps the login of
 * this client. The port is 51220 unless setPort says otherwise.
 */
public class UdpClient {
	private final DatagramSocket ds;
	private final InetAddress inetAddress;
	private int port = 51220;

	/**
	 * @param timeout ms to wait for an answer
	 */
	public UdpClient(String ip, int timeout) throws SocketException, UnknownHostException {
		inetAddress = InetAddress.getByName(ip);
		ds = new DatagramSocket();
		ds.setSoTimeout(timeout);
	}

	public void setPort(String port) {
		this.port = Integer.parseInt(port.trim());
	}

	public void send(String cmd) throws IOException {
		byte[] data = (cmd + '\r').getBytes("ISO-8859-1");
		ds.send(new DatagramPacket(data, data.length, inetAddress, port));
	}

	/** One answer, without its CR. */
	public String receive() throws IOException {
		byte[] buffer = new byte[2048];
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		ds.receive(packet);
		return new String(packet.getData(), 0, packet.getLength(), "ISO-8859-1").trim();
	}

	public void disconnect() {
		ds.close();
	}
}
