package cn.com.selberel.ats.communicate;

import cn.com.selberel.ats.constants.Constants;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Sends a text command, ended by CR, to host:port and waits up to 1 s for the answer. A null or
 * blank port is Constants.UDPPORT, the tray's own.
 */
public class UdpClient {

	private DatagramSocket ds;

	private InetAddress inetAddress;

	private int port;

	public UdpClient(String host, String port) throws Exception {
		this.port = Integer.parseInt(port == null || port.trim().isEmpty() ? Constants.UDPPORT : port.trim());
		inetAddress = InetAddress.getByName(host);
		ds = new DatagramSocket();
		ds.setSoTimeout(1000);
	}

	public void send(String cmd) throws IOException {
		byte[] cmdb = (cmd + '\r').getBytes("UTF-8");
		ds.send(new DatagramPacket(cmdb, cmdb.length, inetAddress, port));
	}

	/**
	 * The whole buffer: callers trim the text.
	 */
	public byte[] receive() throws IOException {
		byte[] buffer = new byte[1024];
		ds.receive(new DatagramPacket(buffer, buffer.length));
		return buffer;
	}

	public void disconnect() {
		ds.close();
	}
}
