/*
 * Sends text commands over one UDP socket and reads replies on the same socket. send records and
 * resolves the destination and then writes the command. receive blocks until a datagram arrives or
 * the socket timeout ends. The volatile free flag lets threads mark the unit as in use.
 */
package cn.com.selberel.ats.snmp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class UDPUnit {
	private String ip = "";
	private String port = "";
	private DatagramSocket ds = null;
	private InetAddress inetAddress;

	private volatile boolean free = true;

	public boolean isFree() {
		return free;
	}

	public void setFree(boolean isfree) {
		this.free = isfree;
	}
	
	public void setIp(String ip) {
		this.ip = ip;

	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getIp() {
		return this.ip;
	}

	/**
	 * A port string that fails to parse is printed and yields 0.
	 */
	public int getPort() {
		int portInt = 0;
		try {
			portInt = Integer.parseInt(this.port);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return portInt;
	}
	
	public UDPUnit() throws SocketException {
		free = true;
		ds = new DatagramSocket();
		// receive throws SocketTimeoutException when no datagram arrives within 1000 ms.
		ds.setSoTimeout(1000);
	}

	public void send(String ip, String port, String cmd) throws IOException {
		this.ip = ip;
		this.port = port;
		inetAddress = InetAddress.getByName(getIp());
		cmd=cmd+'\r';
		byte[] cmdb = cmd.getBytes();		
		DatagramPacket dp = new DatagramPacket(cmdb, cmdb.length, inetAddress, getPort());
		ds.send(dp);

	}

	public byte[] receive() throws IOException {
		byte[] buffer = new byte[1024];
		DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
		ds.receive(dp);
		// The whole 1024-byte buffer is returned, and bytes past the datagram's length stay zero.
		return buffer;
	}

	public void disconnect() {
		if (ds != null) {
			ds.disconnect();
			ds.close();
		}
	}
}
