package cn.com.selberel.snmp.ip;

import cn.com.selberel.ats.snmp.MainsearchIP;
import cn.com.selberel.snmp.componet.ShowMsgPane;
import cn.com.selberel.snmp.main.SnmpModel;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 扫描网卡
 * </pre>
 * The SNMP Manager's scan: probes each address and segment (a.b.c means .1 to .255) of the list,
 * keeps the cards found in getSnmpList(), and hands them to the table.
 */
public class SearchIP extends Thread {
	/** After a reset, the cards get this long to answer again. */
	public static final long RESET_WAIT = 5000;
	private final List<String> entries;
	private final SnmpModel model;
	private final boolean afterReset;
	private final List<String> snmpList = new ArrayList<String>();

	public SearchIP(List<String> entries, SnmpModel model, boolean afterReset) {
		this.entries = new ArrayList<String>(entries);
		this.model = model;
		this.afterReset = afterReset;
	}

	/** The cards found; a caller may seed it before the scan starts. */
	public List<String> getSnmpList() {
		return snmpList;
	}

	@Override
	public void run() {
		try {
			if (afterReset) {
				Thread.sleep(RESET_WAIT);
			}
			ShowMsgPane.showMsg(model._showMsg, "label.scan ...", true);
			for (String card : MainsearchIP.findCards(MainsearchIP.hosts(entries))) {
				if (!snmpList.contains(card)) {
					snmpList.add(card);
				}
			}
			ShowMsgPane.showMsg(model._showMsg, "label.scan: " + snmpList.size(), true);
			model.setTableData(snmpList);
		} catch (InterruptedException ex) {
			return;
		} finally {
			model.afterScanSetEnable();
		}
	}
}
