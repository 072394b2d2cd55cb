package cn.com.selberel.snmp.udp;

import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.snmp.componet.ShowMsgPane;
import cn.com.selberel.snmp.main.SNMPMainJFrame;
import cn.com.sellato.ssh.SendSSHCommand;
import cn.com.selberel.snmp.main.SnmpModel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JProgressBar;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * <pre>
 * 在线升级
 * </pre>
 * Sends a firmware file to one card or to all of them. A card that answers SSH takes it by SCP and
 * installs it (SendSSHCommand.upload, unzipFile); any other over UDP:
 * <ol>
 * <li>"upgrade VVVV" (the version of the file name) answers Constants.FILE_CAN_SEND when no other
 * upload runs;</li>
 * <li>"A" switches the card to its boot loader, "erase all" clears the old firmware, each answered
 * "OK";</li>
 * <li>"data OFFSET HEX" sends the file in blocks of BLOCK bytes, each answered "OK OFFSET";</li>
 * <li>"OK" installs it and restarts the card.</li>
 * </ol>
 * Unless forced, it skips cards already on the file's version. The progress bar runs over all the
 * cards; the controls are enabled again at the end.
 */
public class UpgradeFile extends Thread {
	public static final int BLOCK = 512;
	/** Set by the window's Cancel: the cards not yet started are left. */
	public static volatile boolean _isCancel = false;

	private final List<String> ips;
	private final String path;
	private final String name;
	private final boolean force;
	private final boolean single;
	private final JTextPane showMsg;
	private final SnmpModel model;
	private final JButton submit;
	private final JProgressBar bar;

	public UpgradeFile(String ip, List<String> ips, String path, String name, boolean force, boolean single, JTextPane showMsg,
			SnmpModel model, JButton submit, JProgressBar bar) {
		this(ips, path, name, force, single, showMsg, model, submit, bar);
	}

	public UpgradeFile(List<String> ips, String path, String name, boolean force, boolean single, JTextPane showMsg, SnmpModel model,
			JButton submit, JProgressBar bar) {
		this.ips = new ArrayList<String>(ips);
		this.path = path;
		this.name = name;
		this.force = force;
		this.single = single;
		this.showMsg = showMsg;
		this.model = model;
		this.submit = submit;
		this.bar = bar;
	}

	@Override
	public void run() {
		_isCancel = false;
		SNMPMainJFrame.IS_UPGRADING = single;
		try {
			for (int i = 0; i < ips.size() && !_isCancel; i++) {
				String ip = ips.get(i);
				boolean done = upgrade(ip, i);
				ShowMsgPane.showMsg(showMsg, "[" + ip + ":]" + (done ? "label.success" : "label.failure"), true);
			}
			progress(ips.size(), 0, 1);
		} finally {
			SNMPMainJFrame.IS_UPGRADING = false;
			SwingUtilities.invokeLater(() -> {
				submit.setEnabled(true);
				if (single) {
					SNMPMainJFrame.setEnabledAll(true);
					model.afterScanSetEnable();
				}
			});
		}
	}

	/** True when the card took the file, or already had its version. */
	private boolean upgrade(String ip, int index) {
		SearchAction action = new SearchAction(ip);
		try {
			if (!force && !model.processVersion(action, name)) {
				ShowMsgPane.showMsg(showMsg, "[" + ip + ":] " + action.executeCommand("get version"), true);
				return true;
			}
			String password = login(action, ip);
			if (password == null) {
				return false;
			}
			if (SendSSHCommand.isNewSnmpVersion(ip, password)) {
				SendSSHCommand.upload(ip, password, path);
				return SendSSHCommand.unzipFile(ip, password, name, showMsg);
			}
			return sendOverUdp(action, index);
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			action.close();
		}
	}

	/** The card's password, checked; null when the user cancels the login. */
	private String login(SearchAction action, String ip) throws IOException {
		model.clearLoginStatus();
		while (!model.processPwd(action, ip)) {
			ShowMsgPane.showMsg(showMsg, "[" + ip + ":]label.message14", true);
			if (!model.showLoginView(false, ip) && model._isCancel) {
				return null;
			}
		}
		String password = model.getPassworkList().get(ip);
		return password != null ? password : SnmpModel._publicPwd;
	}

	private boolean sendOverUdp(SearchAction action, int index) throws IOException {
		byte[] data = Files.readAllBytes(Paths.get(path));
		String version = name.length() >= 8 ? name.substring(name.length() - 8, name.length() - 4) : name;
		if (!Constants.FILE_CAN_SEND.equals(action.executeCommand(Constants.SNMP_UPGRADE + " " + version))
				|| !Constants.SNMP_OK.equals(action.executeCommand(Constants.SNMP_SNMP_TO_BOOT))
				|| !Constants.SNMP_OK.equals(action.executeCommand(Constants.SNMP_ERASE_ALL))) {
			return false;
		}
		for (int offset = 0; offset < data.length; offset += BLOCK) {
			if (_isCancel) {
				return false;
			}
			StringBuilder hex = new StringBuilder();
			for (int i = offset; i < Math.min(data.length, offset + BLOCK); i++) {
				hex.append(String.format("%02x", data[i]));
			}
			if (!(Constants.SNMP_OK + " " + offset).equals(action.executeCommand("data " + offset + " " + hex))) {
				return false;
			}
			progress(index, offset + BLOCK, data.length);
		}
		return Constants.SNMP_OK.equals(action.executeCommand(Constants.SNMP_OK));
	}

	/** Card index done to part of total of the current card. */
	private void progress(int index, long part, long total) {
		int value = (int) (100 * (index + Math.min(1.0, (double) part / Math.max(1, total))) / Math.max(1, ips.size()));
		SwingUtilities.invokeLater(() -> bar.setValue(Math.min(100, value)));
	}
}
