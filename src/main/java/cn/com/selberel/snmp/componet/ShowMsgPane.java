package cn.com.selberel.snmp.componet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * <pre>
 * 输出窗口
 * </pre>
 * Appends to the output pane of the SNMP Manager; callers are worker threads, so the text goes in
 * on the event thread.
 */
public class ShowMsgPane {
	private static final Pattern KEY = Pattern.compile("label\\.[A-Za-z0-9]+");

	/**
	 * Appends msg with each "label.*" key translated, such as "[10.0.0.2:]label.success"; newLine
	 * ends it with a line break.
	 */
	public static void showMsg(JTextPane pane, String msg, boolean newLine) {
		Matcher m = KEY.matcher(msg == null ? "" : msg);
		StringBuffer text = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(text, Matcher.quoteReplacement(I18NBundle.text(m.group())));
		}
		m.appendTail(text);
		append(pane, newLine ? text + "\n" : text.toString());
	}

	/** Appends the lines as they are. */
	public static void showMsg(JTextPane pane, String[] lines) {
		StringBuilder text = new StringBuilder();
		for (String line : lines) {
			text.append(line).append('\n');
		}
		append(pane, text.toString());
	}

	private static void append(JTextPane pane, String text) {
		if (pane == null) {
			return;
		}
		SwingUtilities.invokeLater(() -> {
			Document doc = pane.getDocument();
			try {
				doc.insertString(doc.getLength(), text, null);
				pane.setCaretPosition(doc.getLength());
			} catch (BadLocationException ex) {
				ex.printStackTrace();
			}
		});
	}
}
