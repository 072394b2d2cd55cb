package cn.com.selberel.ats.communicate;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

/**
 * A UDP service: receive() waits for one datagram and remembers its sender, response() answers
 * that sender. The constructor throws when the port is taken, which MainConsole reads as "the
 * tray is already running".
 */
public class DatagramServer {
	private DatagramSocket socket;
	private SocketAddress lastSender;

	public DatagramServer(String ip, int port) throws Exception {
		socket = new DatagramSocket(null);
		socket.setReuseAddress(false);
		socket.bind(new InetSocketAddress(ip, port));
	}

	public String receive() throws IOException {
		byte[] buffer = new byte[4096];
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		socket.receive(packet);
		lastSender = packet.getSocketAddress();
		return new String(packet.getData(), 0, packet.getLength(), "UTF-8");
	}

	public void response(String text) throws IOException {
		byte[] data = text.getBytes("UTF-8");
		socket.send(new DatagramPacket(data, data.length, lastSender));
	}

	public void close() {
		socket.close();
	}
}
