package cn.com.selberel.snmp.componet;

import javax.swing.JComboBox;

/** A combo box of the SNMP Manager. */
public class AAComboBox<E> extends JComboBox<E> {
	private static final long serialVersionUID = 1L;
}
