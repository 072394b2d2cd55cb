package cn.com.selberel.ats.componet;

import javax.swing.JTextField;

/**
 * A read-only value field of the main window.
 */
public class MyTextField extends JTextField {
	private static final long serialVersionUID = 1L;

	public MyTextField() {
		setEditable(false);
		setColumns(6);
		setHorizontalAlignment(JTextField.RIGHT);
	}
}
