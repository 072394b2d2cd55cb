package cn.com.selberel.snmp.dialog;

import cn.com.selberel.ats.view.AboutJDialog;
import cn.com.selberel.snmp.componet.I18NBundle;
import cn.com.selberel.snmp.main.SNMPMainJFrame;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * <pre>
 * SNMP 管理对话框
 * </pre>
 * Message boxes of the SNMP Manager, given bundle keys.
 */
public class MyDialog {

	/**
	 * @param keyAndSuffix a key, or "key@ suffix" such as "label.confirmreset@ 10.0.0.2"
	 * @return JOptionPane.YES_OPTION for yes
	 */
	public static int showConfirmDialog(String keyAndSuffix) {
		int at = keyAndSuffix.indexOf('@');
		String message = at < 0 ? I18NBundle.text(keyAndSuffix)
				: I18NBundle.text(keyAndSuffix.substring(0, at)) + keyAndSuffix.substring(at + 1);
		return JOptionPane.showConfirmDialog(null, message, "SNMP Manager", JOptionPane.YES_NO_OPTION);
	}

	public static void showMessageDialog(String key, String extra) {
		JOptionPane.showMessageDialog(null, I18NBundle.text(key) + extra, "SNMP Manager", JOptionPane.INFORMATION_MESSAGE);
	}

	/** Asks for an IP address or segment; the text (null when cancelled) goes to SNMPMainJFrame._ipString. */
	public static void showInputDialog() {
		SNMPMainJFrame._ipString = JOptionPane.showInputDialog(null, I18NBundle.text("label.ipaddress"), "SNMP Manager",
				JOptionPane.QUESTION_MESSAGE);
	}

	public static void showAboutDialog(JFrame frame) {
		JOptionPane.showMessageDialog(frame, "SNMP Manager\n" + AboutJDialog.NAME + " " + AboutJDialog.VERSION,
				I18NBundle.text("label.about"), JOptionPane.INFORMATION_MESSAGE);
	}
}
