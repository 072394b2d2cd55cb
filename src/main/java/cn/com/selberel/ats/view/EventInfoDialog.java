/*
 * Keeps one lazily built, always-on-top dialog with a read-only text pane and a Close button, both
 * handed out for other code to fill and wire.
 */
package cn.com.selberel.ats.view;

import cn.com.selberel.ats.constants.Constants;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * <pre>
 * 事件信息
 * </pre>
 * The tray's list of new events; MainConsole fills its text and closes it.
 */
public class EventInfoDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	private static EventInfoDialog instance;
	/** Close. */
	public JButton jButton1 = new JButton("Close");
	private final JTextPane eventTextPanel = new JTextPane();

	/**
	 * Synchronized so two threads asking at once cannot build two dialogs; every later call
	 * returns the same one.
	 */
	public static synchronized EventInfoDialog getInstance() {
		if (instance == null) {
			instance = new EventInfoDialog();
		}
		return instance;
	}

	private EventInfoDialog() {
		setTitle("Events");
		setIconImage(Constants.CONNECTEDIMG);
		setAlwaysOnTop(true);
		eventTextPanel.setEditable(false);
		JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		south.add(jButton1);
		getContentPane().add(new JScrollPane(eventTextPanel), BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		setSize(420, 300);
		setLocationRelativeTo(null);
	}

	public JTextPane getEventTextPanel() {
		return eventTextPanel;
	}
}
