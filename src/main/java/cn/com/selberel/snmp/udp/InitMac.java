package cn.com.selberel.snmp.udp;

import cn.com.selberel.snmp.componet.ShowMsgPane;

import java.io.IOException;
import java.util.List;

import javax.swing.JTextPane;

/**
 * Reads the MAC of each card of the list and shows it in the output pane.
 */
public class InitMac implements Runnable {
	private final List<String> ips;
	private final JTextPane showMsg;

	public InitMac(List<String> ips, JTextPane showMsg) {
		this.ips = ips;
		this.showMsg = showMsg;
	}

	@Override
	public void run() {
		for (String ip : ips) {
			SearchAction action = new SearchAction(ip);
			try {
				ShowMsgPane.showMsg(showMsg, "[" + ip + ":] " + action.getMac(), true);
			} catch (IOException ex) {
				ShowMsgPane.showMsg(showMsg, "[" + ip + ":]label.message11", true);
			} finally {
				action.close();
			}
		}
	}
}
