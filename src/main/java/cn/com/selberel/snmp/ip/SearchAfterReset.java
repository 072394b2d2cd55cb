package cn.com.selberel.snmp.ip;

import cn.com.selberel.ats.snmp.MainsearchIP;
import cn.com.selberel.snmp.componet.ShowMsgPane;
import cn.com.selberel.snmp.main.SnmpModel;

import java.util.Collections;

/**
 * Waits for the card just reset (the model's current address) to answer again, then puts it back
 * in the table.
 */
public class SearchAfterReset extends Thread {
	/** How long a card may take to restart. */
	public static final long MAX_WAIT = 60000;
	private final SnmpModel model;

	public SearchAfterReset(SnmpModel model) {
		this.model = model;
	}

	@Override
	public void run() {
		String ip = model.getLocalIP();
		long end = System.currentTimeMillis() + MAX_WAIT;
		try {
			Thread.sleep(1000);
			while (System.currentTimeMillis() < end) {
				if (!MainsearchIP.findCards(Collections.singletonList(ip)).isEmpty()) {
					model.addTableip(ip);
					return;
				}
				Thread.sleep(1000);
			}
			ShowMsgPane.showMsg(model._showMsg, "[" + ip + ":]label.message11", true);
		} catch (InterruptedException ex) {
			return;
		} finally {
			model.afterScanSetEnable();
		}
	}
}
