/*
 * Builds a one-row password prompt whose OK listener, shared with Enter in the field, is the only
 * path that changes the result; Cancel and the window's close button just dispose it, leaving the
 * result at 1.
 */
package cn.com.selberel.snmp.dialog;

import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.snmp.componet.AAButton;
import cn.com.selberel.snmp.componet.AALabel;
import cn.com.selberel.snmp.main.SnmpModel;

import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * <pre>
 * 网卡登录
 * </pre>
 * Asks for a card's password; the caller shows it. On OK the password is left in
 * SnmpModel._passwordStr and getReturnValue() is 0.
 */
public class LoginDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	private final JPasswordField password = new JPasswordField(16);
	/**
	 * Starts at 1, so any way out other than OK reads as cancelled.
	 */
	private int returnValue = 1;

	public LoginDialog(Frame owner, boolean modal) {
		super(owner, modal);
		setTitle("SNMP Manager");
		setIconImage(Constants.SNMPIMG);
		JButton ok = new AAButton("label.login");
		JButton cancel = new AAButton("label.cancel");
		ok.addActionListener(e -> {
			SnmpModel._passwordStr = new String(password.getPassword());
			returnValue = 0;
			dispose();
		});
		// Reuses OK's only listener, the lambda just added, so pressing Enter in the password
		// field does exactly what clicking OK does.
		password.addActionListener(ok.getActionListeners()[0]);
		cancel.addActionListener(e -> dispose());
		JPanel panel = new JPanel(new FlowLayout());
		panel.add(new AALabel("label.password"));
		panel.add(password);
		panel.add(ok);
		panel.add(cancel);
		setContentPane(panel);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
	}

	/** 0 for OK, else cancelled. */
	public int getReturnValue() {
		return returnValue;
	}
}
