package cn.com.selberel.snmp.udp;

import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.snmp.bean.IpInfo;
import cn.com.selberel.snmp.componet.ShowMsgPane;
import cn.com.selberel.snmp.main.SnmpModel;
import cn.com.sellato.ssh.SendSSHCommand;

import java.io.IOException;

import javax.swing.JTextPane;

/**
 * <pre>
 * 网卡 UDP 命令
 * </pre>
 * The SNMP Manager's commands to one card. Reads are "get x"; writes are "set x value" after a
 * "login password" from this client, and a new IP takes effect with "save". Answers: the value,
 * "success" or "failure", "Parameters saved", and "Illegal command" for what a card doesn't know.
 */
public class SearchAction extends ActionManager {
	public static final String SUCCESS = "success";
	private JTextPane showMsg;
	private String mac;

	public SearchAction(String ip) {
		super(ip);
	}

	public void setShowMsg(JTextPane showMsg) {
		this.showMsg = showMsg;
	}

	public String getMac() throws IOException {
		return executeCommand("get mac");
	}

	/** Reads the MAC of the card at ip, for searchIPInfo. */
	public void setMac(String ip) throws IOException {
		mac = ip.equals(this.ip) ? getMac() : new SearchAction(ip).getMac();
	}

	/** The card's MAC, IP settings and trap targets. */
	public IpInfo searchIPInfo() throws IOException {
		IpInfo info = new IpInfo();
		info.setMacAddress(mac == null ? getMac() : mac);
		info.setIpAddress(executeCommand(Constants.SNMP_GET_IP));
		info.setMask(executeCommand(Constants.SNMP_GET_NETMASK));
		info.setGateway(executeCommand(Constants.SNMP_GET_GATEWAY));
		info.setDhcp("enable".equals(executeCommand("get dhcp")));
		info.setTrapip1(executeCommand("get trapip1"));
		info.setTrapip2(executeCommand("get trapip2"));
		info.setTrapport(executeCommand("get trapport"));
		return info;
	}

	/** Logs this client in: the writes that follow are allowed. */
	public boolean checkPassword(String password) throws IOException {
		return SUCCESS.equals(executeCommand(Constants.SNMP_LOGIN + password));
	}

	/** As above, or over SSH for a Linux card, which takes no UDP login. */
	public boolean checkPassword(String password, SnmpModel model) throws IOException {
		boolean right = checkPassword(password) || SendSSHCommand.isNewSnmpVersion(ip, password);
		if (!right && model != null) {
			ShowMsgPane.showMsg(showMsg, "[" + ip + ":]label.message12", true);
		}
		return right;
	}

	public boolean setDhcp(boolean dhcp) {
		return set("dhcp", dhcp ? "enable" : "disable") && save();
	}

	/** Static IP settings; the card moves to info's address once saved. */
	public boolean setIpInfo(String ip, IpInfo info) {
		return set("dhcp", "disable") && set("netmask", info.getMask()) && set("gateway", info.getGateway())
				&& set("ip", info.getIpAddress()) && save();
	}

	/** "disable" for v2, or "E A" (encryption, authentication; 0 or 1 each). */
	public boolean setUseSNMPV3(String value) {
		return set("use", "snmpv3 " + value);
	}

	/** Trap target slot (1 or 2), logged in with password. */
	public boolean setTrapIP(String trapIp, int slot, String password) {
		try {
			return checkPassword(password) && set("trapip" + slot, trapIp);
		} catch (IOException ex) {
			return false;
		}
	}

	public boolean setTrapPort(String port) {
		return set("trapport", port);
	}

	public boolean changeMac(String newMac) throws IOException {
		return SUCCESS.equals(executeCommand("set mac " + newMac));
	}

	public boolean changePassword(String ip, String oldPassword, String newPassword) {
		try {
			return checkPassword(oldPassword) && SUCCESS.equals(executeCommand(Constants.SNMP_CHANGE_PASSWORD + oldPassword + " " + newPassword));
		} catch (IOException ex) {
			return false;
		}
	}

	public String getStatus(String ip) throws IOException {
		return executeCommand(Constants.SNMP_GET_STATUS);
	}

	public String getUseSNMPV3() throws IOException {
		return executeCommand("get use snmpv3");
	}

	private boolean set(String name, String value) {
		try {
			return SUCCESS.equals(executeCommand("set " + name + " " + value));
		} catch (IOException ex) {
			return false;
		}
	}

	private boolean save() {
		try {
			return Constants.SNMP_SAVE_SUCCESS.equals(executeCommand(Constants.SNMP_SAVE));
		} catch (IOException ex) {
			return false;
		}
	}
}
