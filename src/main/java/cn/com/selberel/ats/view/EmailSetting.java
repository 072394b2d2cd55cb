/*
 * Fills the form from Config.getEmailInfo and, on Save, writes the edited values back with
 * Config.updateProperties and closes. Saving needs requireLogin to return true and a port that
 * parses as an int.
 */
package cn.com.selberel.ats.view;

import cn.com.selberel.ats.ben.EmailInfo;
import cn.com.selberel.ats.componet.DisplayMessage;
import cn.com.selberel.ats.componet.FormDialog;
import cn.com.selberel.ats.util.Config;

import java.awt.Frame;

import javax.swing.JCheckBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * <pre>
 * 邮件设置
 * </pre>
 * System > E-mail: the SMTP settings of the event mails.
 */
public class EmailSetting extends FormDialog {
	private static final long serialVersionUID = 1L;
	private final JTextField host = new JTextField(20);
	private final JTextField port = new JTextField(20);
	private final JTextField username = new JTextField(20);
	private final JPasswordField password = new JPasswordField(20);
	private final JTextField fromAddress = new JTextField(20);
	private final JCheckBox ssl = new JCheckBox("SSL");

	public EmailSetting(Frame owner, boolean modal) {
		super(owner, modal, "E-mail setting");
		EmailInfo info = Config.getEmailInfo();
		host.setText(info.getHost());
		port.setText(String.valueOf(info.getPort()));
		username.setText(info.getUsername());
		password.setText(info.getPassword());
		fromAddress.setText(info.getFromAddress());
		ssl.setSelected(info.isSsl());
		showForm(new Object[][] { { "SMTP server:", host }, { "Port:", port }, { "User name:", username },
				{ "Password:", password }, { "Sender (empty: the user):", fromAddress }, { "", ssl } },
				button("Save", e -> save()), button("Cancel", e -> dispose()));
	}

	private void save() {
		if (!requireLogin()) {
			return;
		}
		EmailInfo info = Config.getEmailInfo();
		try {
			// Parsing comes before any setter, so text such as "25a" shows the error and returns
			// with the EmailInfo unchanged and the dialog still open.
			info.setPort(Integer.parseInt(port.getText().trim()));
		} catch (NumberFormatException ex) {
			DisplayMessage.showErrorDialog("The port must be a whole number!");
			return;
		}
		info.setHost(host.getText().trim());
		info.setUsername(username.getText().trim());
		// The password is taken exactly as typed, without the trim the other fields get, so
		// leading or trailing spaces stay part of it.
		info.setPassword(new String(password.getPassword()));
		info.setFromAddress(fromAddress.getText().trim());
		info.setSsl(ssl.isSelected());
		Config.updateProperties(info);
		DisplayMessage.showInfoDialog("Save successful!");
		dispose();
	}
}
