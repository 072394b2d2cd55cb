package cn.com.selberel.ats.communicate;

import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.util.Config;
import cn.com.selberel.ats.util.VolUtil;

public class SystemTrayUDPServer {

	private static DatagramServer _udpServerSocket = null;

	/**
	 * The port comes from "UDP.port", defaulting to 38693. It matters only on first creation,
	 * since later calls return the existing server bound on the loopback address.
	 */
	public static DatagramServer getServer() throws Exception {
		String port = Constants.UDPPORT;
		try {
			port = Config.getString("UDP.port");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (_udpServerSocket == null) {
			_udpServerSocket = new DatagramServer(Constants.LOCALIP, 
					VolUtil.parseInt(port));
		}
		return _udpServerSocket;
	}
}
