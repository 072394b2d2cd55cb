package cn.com.selberel.snmp.main;

import cn.com.selberel.ats.communicate.DatagramServer;
import cn.com.selberel.ats.constants.Constants;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Keeps the SNMP Manager single: its constructor binds LOCK_PORT on localhost and throws when
 * another window holds it. ACTIVE brings the window to the front, CLOSE ends the thread.
 */
public class MainUDPThread implements Runnable {
	public static int LOCK_PORT = 51221;
	public static final String ACTIVE = "ACTIVE";
	public static final String CLOSE = "CLOSE";

	private final DatagramServer server;
	private SNMPMainJFrame frame;

	public MainUDPThread() throws Exception {
		server = new DatagramServer(Constants.LOCALIP, LOCK_PORT);
	}

	public void setMainFrame(SNMPMainJFrame frame) {
		this.frame = frame;
	}

	@Override
	public void run() {
		try {
			while (true) {
				String message = server.receive().trim();
				if (message.equals(CLOSE)) {
					break;
				}
				if (message.equals(ACTIVE) && frame != null) {
					SNMPMainJFrame shown = frame;
					SwingUtilities.invokeLater(() -> {
						shown.setVisible(true);
						shown.setExtendedState(JFrame.NORMAL);
						shown.toFront();
					});
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			server.close();
		}
	}
}
