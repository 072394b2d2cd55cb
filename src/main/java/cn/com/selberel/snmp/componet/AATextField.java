package cn.com.selberel.snmp.componet;

import javax.swing.JTextField;

/** A text field of the SNMP Manager; its text is not translated. */
public class AATextField extends JTextField {
	private static final long serialVersionUID = 1L;
}
