/*
 * Replaces the stored administrator password after checking the old one, the new one and its
 * confirmation, in that order. The first failing check shows its message and leaves the dialog
 * open.
 */
package cn.com.selberel.ats.view;

import cn.com.selberel.ats.componet.DisplayMessage;
import cn.com.selberel.ats.componet.FormDialog;
import cn.com.selberel.ats.util.Config;

import java.awt.Frame;

import javax.swing.JPasswordField;

/**
 * Changes the administrator password of LoginJDialog.
 */
public class PasswordJDialog extends FormDialog {
	private static final long serialVersionUID = 1L;
	private final JPasswordField old = new JPasswordField(16);
	private final JPasswordField fresh = new JPasswordField(16);
	private final JPasswordField confirm = new JPasswordField(16);

	public PasswordJDialog(Frame owner, boolean modal) {
		super(owner, modal, "Password");
		showForm(new Object[][] { { "Old password:", old }, { "New password:", fresh }, { "Confirm password:", confirm } },
				button("OK", e -> change()), button("Cancel", e -> dispose()));
	}

	private void change() {
		String newPassword = new String(fresh.getPassword());
		try {
			// Compares the old password with the current Admin.password value; a failed read jumps
			// to the catch and its generic message.
			if (!new String(old.getPassword()).equals(Config.getString(LoginJDialog.PASSWORD_KEY))) {
				DisplayMessage.showErrorDialog("The old password is wrong!");
			} else if (newPassword.isEmpty() || !newPassword.equals(new String(confirm.getPassword()))) {
				DisplayMessage.showErrorDialog("The new passwords are empty or differ!");
			} else {
				// Reached only when every check passes; if writing throws, the catch message shows
				// and the dialog stays open.
				Config.updateProperty(LoginJDialog.PASSWORD_KEY, newPassword);
				DisplayMessage.showInfoDialog("Password changed!");
				dispose();
			}
		} catch (Exception ex) {
			DisplayMessage.showErrorDialog("Password change failure!");
		}
	}
}
