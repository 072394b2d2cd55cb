package cn.com.selberel.ats.componet;

import javax.swing.JOptionPane;

/**
 * <pre>
 * 提示框
 * </pre>
 * Modal message boxes with no owner window; callers pass the English text.
 */
public class DisplayMessage {

	public static void showInfoDialog(String message) {
		JOptionPane.showMessageDialog(null, message, "Information", JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showWarningDialog(String message) {
		JOptionPane.showMessageDialog(null, message, "Warning", JOptionPane.WARNING_MESSAGE);
	}

	public static void showErrorDialog(String message) {
		JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * @return JOptionPane.YES_OPTION for yes
	 */
	public static int showConfirmDialog(String message, String title) {
		return JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION);
	}
}
