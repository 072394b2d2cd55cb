package cn.com.selberel.snmp.componet;

import javax.swing.JPanel;

/** A panel of the SNMP Manager. */
public class AAPanel extends JPanel {
	private static final long serialVersionUID = 1L;
}
