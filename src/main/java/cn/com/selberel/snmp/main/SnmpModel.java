/*
 * Holds the logic behind the SNMP card window. It talks to cards at given IPs through SearchAction
 * commands and falls back to SendSSHCommand, stores card records in DeviceDao keyed by MAC, and
 * keeps the monitored IP list in Config. Most card-changing methods share one pattern:
 * clearLoginStatus, then a loop calling processPwd until _isLogin or _isCancel is set, with the
 * login dialog shown after each failed check, then the command only if not cancelled. Passwords
 * are kept per IP in _passwordList, with the static _publicPwd as a shared fallback. Results go to
 * the frame's table and the _showMsg pane, and config changes are announced to a local monitor
 * over UDP.
 */
package cn.com.selberel.snmp.main;

import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.dao.DeviceDao;
import cn.com.selberel.ats.util.Config;
import cn.com.selberel.ats.view.MainJFrame;
import cn.com.selberel.snmp.bean.IpInfo;
import cn.com.selberel.snmp.bean.SNMPInfo;
import cn.com.selberel.snmp.componet.ShowMsgPane;
import cn.com.selberel.snmp.dialog.LoginDialog;
import cn.com.selberel.snmp.dialog.MyDialog;
import cn.com.selberel.snmp.udp.ActionManager;
import cn.com.selberel.snmp.udp.InitMac;
import cn.com.selberel.snmp.udp.SearchAction;
import cn.com.selberel.snmp.udp.UdpClient;
import cn.com.sellato.ssh.SendSSHCommand;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextPane;

public class SnmpModel {
	/**
	 * 密码保存，IP 对应的密码
	 */
	public HashMap<String, String> _passwordList = new HashMap<String, String>();

	public JTextPane _showMsg;

	/**
	 * Static, so a public password entered once serves every instance and every card that has no
	 * entry of its own in _passwordList.
	 */
	public static String _publicPwd = "";

	/**
	 * Static although it is written through the instance setter setLocalIP, so every SnmpModel
	 * shares one current card address; getStaticLocalIP reads it without an instance.
	 */
	private static String _localIP;
	private boolean _isPublic;
	/**
	 * Exit flags for the login loops: processPwd sets _isLogin on a successful check, and
	 * showLoginView sets _isCancel when the dialog is not confirmed. clearLoginStatus must run
	 * before each loop.
	 */
	public boolean _isLogin = false;
	public boolean _isCancel = false;

	public SnmpModel _model;
	/**
	 * The list last passed to setTableData, kept by reference and sorted in place; addTableip and
	 * removeTableip edit it and then rebuild the table.
	 */
	public List<String> tableList;

	/**
	 * Static slot read by showLoginView after the login dialog closes and passed on to login.
	 */
	public static String _passwordStr = "";
	private SNMPMainJFrame _frame;

	public void clearLoginStatus() {
		_isLogin = false;
		_isCancel = false;
	}

	public SnmpModel() {
		super();
	}

	public void setLoginCancel(boolean cancel) {
		this._isCancel = cancel;
	}

	public void setLocalIP(String ip) {
		this._localIP = ip;
	}

	public String getLocalIP() {
		return this._localIP;
	}

	public static String getStaticLocalIP() {
		return _localIP;
	}

	public void setIsPublic(boolean isPublic) {
		this._isPublic = isPublic;
	}

	/**
	 * The frame receives table data and enable calls; showMsg is the pane that every status
	 * message in this class is written to.
	 */
	public SnmpModel(SNMPMainJFrame frame, JTextPane showMsg) {
		super();
		this._showMsg = showMsg;
		this._frame = frame;
	}

	public HashMap<String, String> getPassworkList() {
		return _passwordList;
	}

	/**
	 * Sorts ipList in place by last octet, then asks each card for its MAC and loads the stored
	 * record by that MAC. Stale stored addresses are rewritten in the database, and the current ip
	 * is set on the record before it goes into the table.
	 */
	public void setTableData(List<String> ipList) {
		List<SNMPInfo> lists = new ArrayList<SNMPInfo>();
		this.sort(ipList);
		for (String ip : ipList) {
			SearchAction action = new SearchAction(ip);
			try {
				String macAddress = action.getMac();
				SNMPInfo info = this.getSnmpInfo(macAddress);
				if (!ip.equals(info.getIpAddress())) {
					DeviceDao dao = new DeviceDao();
					dao.updateIpAddress(ip, macAddress);
				}
				info.setIpAddress(ip);
				lists.add(info);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		this.tableList = ipList;
		this._frame.setTableData(lists);
	}

	public void removeTableip(String ip) {
		if (this.tableList != null && this.tableList.contains(ip)) {
			this.tableList.remove(ip);
		}
		this.setTableData(this.tableList);
	}

	public void addTableip(String ip) {
		if (this.tableList != null && !this.tableList.contains(ip)) {
			this.tableList.add(ip);
		}
		this.setTableData(this.tableList);
	}

	/**
	 * Never returns null: an unknown MAC yields a new empty SNMPInfo, so callers can set fields on
	 * it directly.
	 */
	public SNMPInfo getSnmpInfo(String mac) {
		DeviceDao dao = new DeviceDao();
		SNMPInfo info = dao.getSNMPInfoByMac(mac);
		if (info == null) {
			info = new SNMPInfo();
		}
		return info;
	}

	/**
	 * Upserts by MAC: inserts when no row has this MAC, otherwise updates. It then refreshes the
	 * main window's device list if that window exists.
	 */
	public void updateSnmpInfo(SNMPInfo info) {
		DeviceDao dao = new DeviceDao();
		if (dao.getSNMPInfoByMac(info.getMacAddress()) == null) {
			dao.insertData(info);
		} else {
			dao.updateData(info);
		}
		if (MainJFrame.getInstance() != null) {
			MainJFrame.getInstance().refreshDeviceList();
		}
	}

	public void updateMacAddress(String oldMac, String newMac) {
		DeviceDao dao = new DeviceDao();
		dao.updateMacAddress(oldMac, newMac);
	}

	public void afterScanSetEnable() {
		this._frame.afterScanSetEnable();
	}

	/**
	 * Goes through a static SNMPMainJFrame method, so it acts without using this model's _frame.
	 */
	public void disableAll() {
		SNMPMainJFrame.setEnabledAll(false);
	}

	public void enabledAll() {
		SNMPMainJFrame.setEnabledAll(true);
	}

	/**
	 * Returns null when the exchange throws IOException, so callers must check for null.
	 */
	public IpInfo initOne() {
		SearchAction action = new SearchAction(this.getLocalIP());
		action.setShowMsg(this._showMsg);
		IpInfo info = null;
		try {
			action.setMac(this.getLocalIP());
			info = action.searchIPInfo();
		} catch (IOException e) {
		}
		return info;
	}

	/**
	 * Runs InitMac on a new thread but joins it at once, so the caller blocks until the whole list
	 * is handled. An interrupt ends the wait early and only prints a stack trace.
	 */
	public void initAll(Object[] list) {
		ShowMsgPane.showMsg(this._showMsg, "label.message13", true);
		List<String> snmpList = new ArrayList<String>();
		for (int item = 0; item < list.length; item++) {
			snmpList.add(list[item].toString());
		}

		InitMac init = new InitMac(snmpList, this._showMsg);

		Thread thread = new Thread(init);
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public boolean processPwd(SearchAction action) throws IOException {
		boolean result = false;
		String pwd = "";
		System.out.println("_publicPwd =" + ("".equals(_publicPwd) ? "" : "******"));
		System.out.println("getLocalIP = " + getLocalIP());
		// A password stored for this IP wins. Only without one is the public password used, and it
		// is then cached under the local IP so later calls skip the fallback.
		if (this.getPassworkList().containsKey(this.getLocalIP())) {
			pwd = this.getPassworkList().get(this.getLocalIP());
		} else if (!"".equals(_publicPwd)) {
			pwd = _publicPwd;
			this.getPassworkList().put(this.getLocalIP(), _publicPwd);
		}
		System.out.println("pwd == " + (pwd == null || "".equals(pwd) ? pwd : "******"));
		// With no password at all the method returns false and leaves _isLogin unchanged, which
		// makes the caller's loop open the login dialog.
		if (pwd != null && !("".equals(pwd))) {
			// Accepted if either the UDP password check or the SSH check succeeds; by
			// short-circuit, SSH runs only when the UDP check fails.
			if (action.checkPassword(pwd) || SendSSHCommand.isNewSnmpVersion(getLocalIP(), pwd)) {
				result = true;
				this._isLogin = true;
			} else {
				this._isLogin = false;
			}
		}

		return result;
	}

	/**
	 * Same lookup as processPwd(action), but for an explicit ip, and the public password is not
	 * cached into _passwordList.
	 */
	public boolean processPwd(SearchAction action, String ip) throws IOException {

		boolean result = false;

		String pwd = "";

		if (this.getPassworkList().containsKey(ip)) {
			pwd = this.getPassworkList().get(ip);
		} else if (!"".equals(_publicPwd)) {
			pwd = _publicPwd;
		}

		if (pwd != null && !("".equals(pwd))) {
			if (action.checkPassword(pwd) || SendSSHCommand.isNewSnmpVersion(ip, pwd)) {
				result = true;
				this._isLogin = true;
			} else {
				this._isLogin = false;
			}
		}

		return result;

	}

	/** The card's own password, else the public one processPwd just checked on it. */
	private String cardPassword(String ip) {
		return this.getPassworkList().containsKey(ip) ? this.getPassworkList().get(ip) : _publicPwd;
	}

	public boolean submitIpInfo(IpInfo targetInfo) {
		boolean result = true;
		SearchAction action = new SearchAction(this.getLocalIP());
		try {
			this.clearLoginStatus();
			// The loop exits only through a successful check or a cancelled dialog. Within this
			// method _isCancel can only become true after a failed check that already set result
			// to false, so a cancelled call returns false.
			while (true) {
				if (this._isLogin || this._isCancel) {
					break;
				}
				if (!this.processPwd(action)) {
					ShowMsgPane.showMsg(this._showMsg, "label.message14", true);
					this.showLoginView(false);
					result = false;
				}
			}

			if (!this._isCancel) {
				// DHCP tries SSH first and UDP second; either one succeeding counts as success.
				if (targetInfo.isDhcp()) {
					if (!SendSSHCommand.setDHCP(getLocalIP(),
							this.getPassworkList().get(getLocalIP()))
							&& !action.setDhcp(true)) {
						ShowMsgPane.showMsg(this._showMsg, "label.operationfailure",
								true);
						result = false;
					} else {
						ShowMsgPane
								.showMsg(this._showMsg, "label.OperationSuccess", true);
						result = true;
					}
				} else {
					String storedPwd = this.getPassworkList().get(getLocalIP());
					System.out.println("getPassworkList().get(getLocalIP()) == "
							+ (storedPwd == null || "".equals(storedPwd) ? storedPwd : "******"));
					// Static addressing tries UDP first, and SSH only if UDP returns false.
					if (!action.setIpInfo(this.getLocalIP(), targetInfo)
							&& !SendSSHCommand.setStaticIP(
									getLocalIP(),
									this.getPassworkList().get(getLocalIP()),
									targetInfo)) {
						ShowMsgPane.showMsg(this._showMsg, "label.operationfailure",
								true);
						result = false;
					} else {
						ShowMsgPane
								.showMsg(this._showMsg, "label.OperationSuccess", true);
						// Once the card has its new address, the stored password is re-keyed from
						// the old IP to the new one, so the next login at the new address needs no
						// dialog.
						if (this._passwordList.get(this.getLocalIP()) != null && !"".equals(this._passwordList.get(this.getLocalIP()))) {
							this._passwordList.put(targetInfo.getIpAddress(),
									this._passwordList.get(this.getLocalIP()));
							this._passwordList.remove(this.getLocalIP());
						}
						result = true;
					}
				}
			}
		} catch (IOException e) {
			ShowMsgPane.showMsg(this._showMsg, "label.message11", true);
			result = false;
		}
		return result;
	}

	/**
	 * Takes the four characters just before the last four of filename as the upload version, e.g.
	 * "fw_v1234.bin" gives "1234", and compares them, trimmed, with the card's "get version"
	 * reply. True means they differ. A filename shorter than eight characters makes substring
	 * throw.
	 */
	public boolean processVersion(SearchAction action, String filename)
			throws IOException {
		String upversion = filename.substring(filename.length() - 8, filename
				.length() - 4);
		String downversion = action.executeCommand("get version");
		if (upversion.trim().equals(downversion.trim())) {
			return false;
		}
		return true;
	}

	public boolean setUseSNMPV3(String ip, String value) throws IOException {
		SearchAction action = new SearchAction(ip);
		this.clearLoginStatus();
		while (true) {
			if (this._isCancel) {
				break;
			}
			if (this._isLogin) {
				break;
			}
			if (!this.processPwd(action, ip)) {
				ShowMsgPane.showMsg(this._showMsg, "label.message14", true);
				this.showLoginView(false, ip);
			}
		}
		// Returns false on cancel; otherwise it tries UDP, then SSH with the card's password, and
		// fails only if both report failure.
		if (this._isCancel || (!action.setUseSNMPV3(value)
				&& !SendSSHCommand.setV2_V3(ip, cardPassword(ip), value))) {
			return false;
		}
		return true;
	}

	/**
	 * Each listed card gets its own login loop because clearLoginStatus runs per card, so
	 * cancelling one card's dialog skips only that card. A blank ip1 or ip2 leaves that trap slot,
	 * 1 or 2, untouched. An IOException on one card shows a message and moves on to the next.
	 */
	public void setTrapIP(List<String> list, String ip1, String ip2) {

		for (int item = 0; item < list.size(); item++) {
			String ip = list.get(item).trim();
			SearchAction action = new SearchAction(ip);
			try {
				this.clearLoginStatus();
				while (true) {
					if (this._isCancel) {
						break;
					}
					if (this._isLogin) {
						break;
					}
					if (!this.processPwd(action, ip)) {
						ShowMsgPane.showMsg(this._showMsg, "label.message14", true);
						this.showLoginView(false, ip);
					}
				}

				if (!this._isCancel) {
					// Fetched once here and used for both trap slots on this card.
					String pwd = cardPassword(ip);
					if (!"".equals(ip1)) {
						if (!action.setTrapIP(ip1, 1, pwd)
								&& !SendSSHCommand.setTrapIp(ip, ip1, pwd, 1)) {
							ShowMsgPane.showMsg(this._showMsg,
									"[IP address 1]" + "label.operationfailure", true);
						} else {
							ShowMsgPane.showMsg(this._showMsg,
									"[IP address 1]" + "label.OperationSuccess", true);
						}
					}

					if (!"".equals(ip2)) {
						if (!action.setTrapIP(ip2, 2, pwd)
								&& !SendSSHCommand.setTrapIp(ip, ip2, pwd, 2)) {
							ShowMsgPane.showMsg(this._showMsg,
									"[IP address 2]" + "label.operationfailure", true);
						} else {
							ShowMsgPane.showMsg(this._showMsg,
									"[IP address 2]" + "label.OperationSuccess", true);
						}
					}
				}
			} catch (IOException e) {
				ShowMsgPane.showMsg(this._showMsg, "label.message11", true);
			}
		}
	}

	public String getTrapPort() {
		return Config.getGlobalConfig().getTrapPort();
	}

	public void setTrapPort(List<String> list, String trapPort) {
		for (int item = 0; item < list.size(); item++) {
			String ip = list.get(item).trim();
			SearchAction action = new SearchAction(ip);
			try {
				this.clearLoginStatus();
				while (true) {
					if (this._isCancel) {
						break;
					}
					if (this._isLogin) {
						break;
					}
					if (!this.processPwd(action, ip)) {
						ShowMsgPane.showMsg(this._showMsg, "label.message14", true);
						this.showLoginView(false, ip);
					}
				}

				if (!this._isCancel) {
					if (!action.setTrapPort(trapPort)
							&& !SendSSHCommand.setTrapPort(ip, cardPassword(ip), trapPort)) {
						ShowMsgPane.showMsg(this._showMsg,
								"[" + ip + "]" + "label.operationfailure", true);
					} else {
						ShowMsgPane.showMsg(this._showMsg,
								"[" + ip + "]" + "label.OperationSuccess", true);
					}
				}
			} catch (IOException e) {
				ShowMsgPane.showMsg(this._showMsg, "label.message11", true);
			}
		}

		// The flags are the ones left by the last card in the list, since each iteration reset
		// them. If that card was not cancelled, the port is saved to the global config and the UDP
		// notice is sent; errors here are only printed.
		if (!this._isCancel) {
			try {
				Config.updateProperty("GlobalConfig.trapPort", trapPort);
				Config.wrapProperties(Config.getGlobalConfig());
				// 向ATS发udp命令，更新ATS上保存的数据
				sendUdpForProperties("updateATS#resettrap");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Accepts digit-only strings from 1 to 65535 inclusive; signs and spaces are rejected, and a
	 * digit string beyond int range makes parseInt throw.
	 */
	protected static boolean isPort(String port) {
		if (port == null || "".equalsIgnoreCase(port)) {
			return false;
		}
		for (int i = port.length(); --i >= 0;) {
			if (!Character.isDigit(port.charAt(i))) {
				return false;
			}
		}
		int num = Integer.parseInt(port);
		if (num > 65535 || num < 1) {
			return false;
		}
		return true;
	}

	/**
	 * For each IP, reads the SNMP status and sends SNMP_GO only when the reply is exactly "0". A
	 * failure on one card is printed and the loop continues, and the finally block closes every
	 * connection that was opened, including after an exception.
	 */
	public void initSnmpStatus(List<String> list) {
		for (int item = 0; item < list.size(); item++) {
			String ip = null;
			ActionManager action = null;
			try {
				ip = list.get(item);
				action = new SearchAction(ip);
				String status = action.executeCommand(Constants.SNMP_GET_STATUS);
				if ("0".equals(status)) {
					action.send(Constants.SNMP_GO);
				}
			} catch (Exception e) {
				System.err.println(ip + ":" + e.getMessage());
			} finally {
				if (action != null) {
					action.close();
				}
			}

		}
	}

	/**
	 * Old and new passwords must each be 8 to 15 characters, and confirm must equal new. The new
	 * length is only checked when the old one passes. Each failed rule shows its own dialog, and
	 * focus ends on the last failing field. Example: a 3-character old password plus a confirm
	 * mismatch shows two dialogs and leaves focus on field2.
	 */
	public static boolean checkPasswordData(JPasswordField field1,
			JPasswordField field2, JPasswordField field3) {
		boolean result = true;
		String oldpassword = new String(field1.getPassword());
		String newpassword = new String(field2.getPassword());
		String confirmpassword = new String(field3.getPassword());
		if (oldpassword.length() >= 8 && oldpassword.length() <= 15) {
			if (newpassword.length() >= 8 && newpassword.length() <= 15) {

			} else {
				MyDialog.showMessageDialog("label.message25", "");
				field2.selectAll();
				field2.requestFocus();
				result = false;
			}
		} else {
			MyDialog.showMessageDialog("label.message25", "");

			field1.selectAll();
			field1.requestFocus();
			result = false;
		}
		if (!newpassword.equals(confirmpassword)) {
			MyDialog.showMessageDialog("label.message26", "");
			field2.selectAll();
			field2.requestFocus();
			result = false;
		}
		return result;
	}

	/**
	 * @param isPublic
	 *            是否是通用登录，true是通用登录，false不是通用
	 */
	public boolean showLoginView(boolean isPublic) {
		boolean result = false;
		LoginDialog login = new LoginDialog(null, true);
		login.setLocationRelativeTo(null);
		login.setVisible(true);
		this.setIsPublic(isPublic);
		// The return value and _passwordStr are read after setVisible returns. 0 is taken as
		// confirm and runs login; anything else sets the cancel flag that ends the caller's loop.
		int res = login.getReturnValue();
		if (res == 0) {
			result = this.login(SnmpModel._passwordStr, null);
		} else {
			this.setLoginCancel(true);
		}
		return result;

	}

	/**
	 * Same as showLoginView(boolean), but logs in against the given ip instead of the stored local
	 * IP.
	 */
	public boolean showLoginView(boolean isPublic, String ip) {
		boolean result = false;
		LoginDialog login = new LoginDialog(null, true);
		login.setLocationRelativeTo(null);
		login.setVisible(true);
		this.setIsPublic(isPublic);
		int res = login.getReturnValue();
		if (res == 0) {
			result = this.login(SnmpModel._passwordStr, null, ip);
		} else {
			this.setLoginCancel(true);
		}
		return result;

	}

	/**
	 * In public mode the password is stored as _publicPwd without any check and true is returned;
	 * processPwd checks it against the card later. Otherwise the card at _localIP checks it and,
	 * on success, it is saved under that IP. An IOException gives false.
	 */
	public boolean login(String password, JLabel errorMsg) {
		boolean result = false;
		if (_isPublic) {
			_publicPwd = password;
			result = true;
		} else {
			SearchAction action = new SearchAction(this._localIP);
			try {
				if (action.checkPassword(password, new SnmpModel())) {
					this._passwordList.put(this._localIP, password);
					result = true;
				}
			} catch (IOException e) {

			}
		}
		return result;
	}

	/**
	 * Same as login(password, errorMsg), but checks and stores the password against ip.
	 */
	public boolean login(String password, JLabel errorMsg, String ip) {
		boolean result = false;
		if (_isPublic) {
			_publicPwd = password;
			result = true;
		} else {
			SearchAction action = new SearchAction(ip);
			try {
				if (action.checkPassword(password, new SnmpModel())) {
					this._passwordList.put(ip, password);
					result = true;
				}
			} catch (IOException e) {

			}
		}
		return result;
	}

	public String[] getIPList() {
		String ipAddress = Config.getGlobalConfig().getUpsTreeIpAddress().trim();
		if (ipAddress == null || "".equals(ipAddress)) {
			try {
				String local = InetAddress.getLocalHost().getHostAddress();
				int lastPointIndex = local.lastIndexOf('.');
				String stringIPHead = local.substring(0, lastPointIndex);
				ipAddress = stringIPHead;
				Config.updateProperty("GlobalConfig.upsTreeIpAddress",
						stringIPHead);
				Config.wrapProperties(Config.getGlobalConfig());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ipAddress.split(";");
	}

	/**
	 * Appends strIP to the ';'-separated config list unless an equal entry exists: "a;b" plus "c"
	 * gives "a;b;c", and an empty list gives just "c". The config is saved and the monitor
	 * notified even when nothing changed.
	 */
	public void addIP(String strIP) throws Exception {
		System.out.println("add ip=" + strIP);
		String upsTreeIpAddress = Config.getGlobalConfig().getUpsTreeIpAddress()
				.trim();
		String result = "";
		String[] ips = upsTreeIpAddress.split(";");
		boolean isFind = false;
		for (int item = 0; item < ips.length; item++) {
			if (strIP.equals(ips[item])) {
				isFind = true;
				break;
			}
		}
		if (isFind) {
			result = upsTreeIpAddress;
		} else {
			if (upsTreeIpAddress != null && !"".equals(upsTreeIpAddress)) {

				result = upsTreeIpAddress + ";" + strIP;
			} else {
				result = upsTreeIpAddress + strIP;
			}
		}
		Config.updateProperty("GlobalConfig.upsTreeIpAddress", result);
		Config.wrapProperties(Config.getGlobalConfig());
		sendUdpForProperties("updateATS#add#" + strIP);
	}

	/**
	 * Splits the config list, removes the first entry equal to ip, and joins the rest with ';' and
	 * no trailing separator, e.g. "a;b;c" minus "b" gives "a;c". An absent ip leaves the list
	 * unchanged, yet it is still saved and announced.
	 */
	public void delIP(String ip) throws Exception {
		String upsTreeIpAddress = Config.getGlobalConfig().getUpsTreeIpAddress()
				.trim();
		List<String> ipList = new ArrayList<String>();
		if (upsTreeIpAddress != null && !"".equals(upsTreeIpAddress)) {
			String[] s = upsTreeIpAddress.split(";");
			for (int i = 0; i < s.length; i++) {
				ipList.add(s[i]);
			}
		}
		if (ipList.contains(ip)) {
			ipList.remove(ip);
		}
		String result = "";
		for (int item = 0; item < ipList.size(); item++) {
			result += ipList.get(item);
			if (item != ipList.size() - 1) {
				result += ";";
			}
		}
		System.out.println("delIP:" + ip);
		Config.updateProperty("GlobalConfig.upsTreeIpAddress", result);
		Config.wrapProperties(Config.getGlobalConfig());
		sendUdpForProperties("updateATS#del#" + ip);
	}

	/**
	 * Sends one command over UDP to Constants.MONITOR_SOCKET_PORT at Constants.LOCALIP and
	 * disconnects. Any failure is swallowed, so callers get no sign of it.
	 */
	public void sendUdpForProperties(String cmd) {
		try {
			UdpClient udp = new UdpClient(Constants.LOCALIP, 2000);
			udp.setPort("" + Constants.MONITOR_SOCKET_PORT);
			udp.send(cmd);
			udp.disconnect();
		} catch (Exception e) {

		}
	}

	/**
	 * Processes the cards in order; a cancelled login stops the whole run and returns false,
	 * leaving later cards untouched. Password lookup and the login dialog go through the stored
	 * local IP, while "set default 1" goes to each listed ip.
	 */
	public boolean setDefault(Object[] list) throws IOException {
		boolean result = true;
		for (int item = 0; item < list.length; item++) {
			String ip = list[item].toString();

			SearchAction action = new SearchAction(ip);
			this.clearLoginStatus();
			while (true) {
				if (this._isLogin || this._isCancel) {
					break;
				}
				if (!this.processPwd(action)) {
					ShowMsgPane.showMsg(this._showMsg, "label.message14", true);
					this.showLoginView(false);
				}
			}

			if (this._isCancel) {
				result = false;
				break;
			}
			action.send("set default 1");
			action.close();
		}
		return result;
	}

	/**
	 * An empty ip means the stored local IP. Returns true once "reset" has been sent, which
	 * happens whenever the login is not cancelled; no reply is checked.
	 */
	public boolean reset(String ip) throws IOException {
		boolean result = false;
		String targetIp = "";
		if (!"".equals(ip)) {
			targetIp = ip;
		} else {
			targetIp = this.getLocalIP();
		}
		SearchAction action = new SearchAction(targetIp);
		this.clearLoginStatus();
		while (true) {
			if (this._isLogin || this._isCancel) {
				break;
			}
			if (!this.processPwd(action)) {
				ShowMsgPane.showMsg(this._showMsg, "[" + targetIp + ":]"
						+ "label.message14", true);
				this.showLoginView(false);
			}
		}
		if (!this._isCancel) {
			action.send("reset");
			action.close();
			result = true;
		}
		return result;
	}

	/**
	 * An empty ip means the local IP. After login, UDP changeMac is tried first and SSH only if it
	 * fails. The result stays false on cancel, when both fail, or on an exception, which is
	 * printed rather than thrown.
	 */
	public boolean changeMac(String mac, String ip) throws IOException {
		boolean result = false;
		String targetIp = "";
		if (!"".equals(ip)) {
			targetIp = ip;
		} else {
			targetIp = this.getLocalIP();
		}
		SearchAction action = new SearchAction(targetIp);
		this.clearLoginStatus();
		while (true) {
			if (this._isLogin || this._isCancel) {
				break;
			}
			if (!this.processPwd(action)) {
				ShowMsgPane.showMsg(this._showMsg, "label.message14", true);
				this.showLoginView(false);
				result = false;
			}
		}
		if (!this._isCancel) {
			try {
				if (action.changeMac(mac)
						|| SendSSHCommand.setMacAddress(targetIp,
								"echo \"yes\" | configip mac ", mac)) {
					System.out.println("设置mac成功");
					result = true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Exchange sort, ascending by the last octet only: for each position i it scans j from the end
	 * and swaps whenever the entry at i is larger. The sample in main, 111, 3, 134, 8, 234, ends
	 * as 3, 8, 111, 134, 234. Earlier octets play no part.
	 */
	public void sort(List<String> ipList) {
		int size = ipList.size();
		for (int i = 0; i < size; i++) {
			for (int j = size - 1; j > i; j--) {
				if (compareip(ipList.get(i), ipList.get(j))) {
					String temp = ipList.get(i);
					ipList.set(i, ipList.get(j));
					ipList.set(j, temp);
				}
			}
		}
	}

	/**
	 * True when ip1's fourth dotted part is numerically larger than ip2's. An address with fewer
	 * than four parts, or a non-numeric fourth part, throws.
	 */
	private boolean compareip(String ip1, String ip2) {
		String[] ipitems1 = ip1.split("\\.");
		String[] ipitems2 = ip2.split("\\.");
		int intip1 = Integer.parseInt(ipitems1[3]);
		int intip2 = Integer.parseInt(ipitems2[3]);
		if (intip1 > intip2) {
			return true;
		}
		return false;
	}

	/**
	 * Runs sort on sample addresses and prints them. The model is built with a null frame and
	 * pane, which sort never touches.
	 */
	public static void main(String[] args) {
		SnmpModel model = new SnmpModel(null, null);
		List<String> list = new ArrayList<String>();
		list.add("192.168.103.111");
		list.add("192.168.103.3");
		list.add("192.168.103.134");
		list.add("192.168.103.8");
		list.add("192.168.103.234");
		model.sort(list);
		for (String item : list) {
			System.out.println(item);
		}
	}

}
