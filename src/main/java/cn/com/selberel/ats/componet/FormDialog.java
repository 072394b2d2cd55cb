package cn.com.selberel.ats.componet;

import cn.com.selberel.ats.console.MainConsole;
import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.view.LoginJDialog;

import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.GroupLayout.ParallelGroup;
import javax.swing.GroupLayout.SequentialGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The frame of the small dialogs: rows of a label and a field, or of one component across, then a
 * row of buttons on the right, laid out with GroupLayout, centred, with the tray icon.
 */
public class FormDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	public FormDialog(Frame owner, boolean modal, String title) {
		super(owner, modal);
		setTitle(title);
		setIconImage(Constants.CONNECTEDIMG);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * Lays the rows out and shows the dialog: a row is {label text or component, field}, or
	 * {component} across the dialog.
	 */
	protected void showForm(Object[][] rows, JButton... buttons) {
		JPanel panel = new JPanel();
		GroupLayout layout = new GroupLayout(panel);
		panel.setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		ParallelGroup labels = layout.createParallelGroup(Alignment.TRAILING);
		ParallelGroup fields = layout.createParallelGroup();
		ParallelGroup horizontal = layout.createParallelGroup().addGroup(layout.createSequentialGroup().addGroup(labels).addGroup(fields));
		SequentialGroup vertical = layout.createSequentialGroup();
		for (Object[] row : rows) {
			JComponent first = row[0] instanceof String ? new JLabel((String) row[0]) : (JComponent) row[0];
			if (row.length == 1) {
				horizontal.addComponent(first);
				vertical.addComponent(first);
			} else {
				labels.addComponent(first);
				fields.addComponent((JComponent) row[1]);
				vertical.addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(first).addComponent((JComponent) row[1]));
			}
		}
		SequentialGroup buttonRow = layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE);
		ParallelGroup buttonsV = layout.createParallelGroup();
		for (JButton button : buttons) {
			buttonRow.addComponent(button);
			buttonsV.addComponent(button);
		}
		layout.setHorizontalGroup(horizontal.addGroup(buttonRow));
		layout.setVerticalGroup(vertical.addGap(12).addGroup(buttonsV));
		setContentPane(panel);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	protected static JButton button(String text, ActionListener action) {
		JButton button = new JButton(text);
		button.addActionListener(action);
		return button;
	}

	/**
	 * Writes need the administrator: when no one is logged in, the login opens and the click is
	 * dropped.
	 */
	public static boolean requireLogin() {
		if (MainConsole.isLogin) {
			return true;
		}
		new LoginJDialog(new Frame(), true);
		return false;
	}
}
