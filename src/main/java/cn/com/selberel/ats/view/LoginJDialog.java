/*
 * Compares the typed password with the stored one. On a match it sets MainConsole.isLogin,
 * switches the main window's login button to its logout icon and tooltip, shows the admin name and
 * closes. A mismatch clears the field and keeps the dialog open.
 */
package cn.com.selberel.ats.view;

import cn.com.selberel.ats.componet.DisplayMessage;
import cn.com.selberel.ats.componet.FormDialog;
import cn.com.selberel.ats.console.MainConsole;
import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.util.Config;

import java.awt.Frame;

import javax.swing.ImageIcon;
import javax.swing.JPasswordField;

/**
 * <pre>
 * 管理员登录
 * </pre>
 * The administrator login that every write asks for. The password is the Admin.password key of
 * config/config.properties (PasswordJDialog changes it).
 */
public class LoginJDialog extends FormDialog {
	private static final long serialVersionUID = 1L;
	public static final String PASSWORD_KEY = "Admin.password";
	private final JPasswordField password = new JPasswordField(16);

	public LoginJDialog(Frame owner, boolean modal) {
		super(owner, modal, "Login");
		// Pressing Enter in the password field logs in just like the Login button.
		password.addActionListener(e -> login());
		showForm(new Object[][] { { "User:", new javax.swing.JLabel(Constants.ADMIN) }, { "Password:", password } },
				button("Login", e -> login()), button("Cancel", e -> dispose()));
	}

	private void login() {
		String typed = new String(password.getPassword());
		// Stays null when reading the config throws, and equals(null) is false, so that attempt
		// counts as a wrong password.
		String right = null;
		try {
			right = Config.getString(PASSWORD_KEY);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// An empty entry is refused before any comparison.
		if (typed.isEmpty() || !typed.equals(right)) {
			DisplayMessage.showErrorDialog("Wrong password!");
			password.setText("");
			return;
		}
		MainConsole.isLogin = true;
		// MainJFrame's static login controls may not exist yet; isLogin is set regardless, and
		// only the button update is skipped.
		if (MainJFrame.loginButton != null) {
			MainJFrame.loginButton.setIcon(new ImageIcon(Constants.LOGOUTIMG));
			MainJFrame.loginButton.setToolTipText("Logout");
			MainJFrame.loginLabel.setText(Constants.ADMIN);
		}
		dispose();
	}
}
