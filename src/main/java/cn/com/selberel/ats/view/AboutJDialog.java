/*
 * Shows a small dialog whose two-row form gives NAME and VERSION as labels, with an OK button that
 * disposes the dialog and nothing else.
 */
package cn.com.selberel.ats.view;

import cn.com.selberel.ats.componet.FormDialog;

import java.awt.Frame;

import javax.swing.JLabel;

/**
 * The program's name and version.
 */
public class AboutJDialog extends FormDialog {
	private static final long serialVersionUID = 1L;
	public static final String NAME = "ATS Monitor";
	public static final String VERSION = "1.0";

	public AboutJDialog(Frame owner, boolean modal) {
		super(owner, modal, "About");
		showForm(new Object[][] { { "Program:", new JLabel(NAME) }, { "Version:", new JLabel(VERSION) } },
				button("OK", e -> dispose()));
	}
}
