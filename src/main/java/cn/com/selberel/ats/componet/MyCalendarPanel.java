/*
 * Shows one month as a grid and writes the clicked day back to the target field. The constructor
 * starts at the field's date, or today when it does not parse, and moves it to day 1. turn shifts
 * that month and calls fill, which rebuilds all 49 cells; pick formats the day and disposes the
 * dialog.
 */
package cn.com.selberel.ats.componet;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * <pre>
 * 日期选择
 * </pre>
 * A month to pick a day from; the day goes into the target field as "yyyy-MM-dd". Owned by the
 * field's window, so it takes input while that (modal) dialog is open.
 */
public class MyCalendarPanel extends JDialog {
	private static final long serialVersionUID = 1L;
	private static final String[] WEEK = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	private final JTextField target;
	/**
	 * Always day 1 of the shown month, because fill reads the first day's weekday from it.
	 */
	private final Calendar month = Calendar.getInstance();
	private final JLabel title = new JLabel("", SwingConstants.CENTER);
	private final JPanel days = new JPanel(new GridLayout(7, 7));

	public MyCalendarPanel(JTextField target) {
		super(SwingUtilities.getWindowAncestor(target), ModalityType.MODELESS);
		this.target = target;
		setTitle("Select date");
		try {
			month.setTime(format.parse(target.getText()));
		} catch (ParseException ex) {
			// today
		}
		// Moving to day 1 also keeps month arithmetic from clamping: a 31st plus one month would
		// otherwise land on a shorter month's last day.
		month.set(Calendar.DAY_OF_MONTH, 1);
		JButton previous = new JButton("<");
		previous.addActionListener(e -> turn(-1));
		JButton next = new JButton(">");
		next.addActionListener(e -> turn(1));
		JPanel head = new JPanel(new BorderLayout());
		head.add(previous, BorderLayout.WEST);
		head.add(title, BorderLayout.CENTER);
		head.add(next, BorderLayout.EAST);
		getContentPane().add(head, BorderLayout.NORTH);
		getContentPane().add(days, BorderLayout.CENTER);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		fill();
		setSize(330, 260);
	}

	private void turn(int months) {
		month.add(Calendar.MONTH, months);
		fill();
	}

	private void fill() {
		title.setText(new SimpleDateFormat("yyyy-MM").format(month.getTime()));
		days.removeAll();
		for (String day : WEEK) {
			days.add(new JLabel(day, SwingConstants.CENTER));
		}
		// Empty cells before day 1. For example, a month starting on Wednesday gives 4 - 1 = 3
		// blanks.
		int blank = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		for (int i = 0; i < blank; i++) {
			days.add(new JLabel());
		}
		for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
			JButton button = new JButton(String.valueOf(day));
			button.setMargin(new java.awt.Insets(0, 0, 0, 0));
			// The lambda needs an effectively final copy of the loop counter.
			int picked = day;
			button.addActionListener(e -> pick(picked));
			days.add(button);
		}
		// Pads the six week rows to 42 cells so the grid always fills 7x7. For example, 6 blanks
		// plus 31 days leaves 5 empty labels.
		for (int i = blank + month.getActualMaximum(Calendar.DAY_OF_MONTH); i < 42; i++) {
			days.add(new JLabel());
		}
		days.revalidate();
		days.repaint();
	}

	private void pick(int day) {
		// A clone, so month itself stays on day 1.
		Calendar date = (Calendar) month.clone();
		date.set(Calendar.DAY_OF_MONTH, day);
		target.setText(format.format(date.getTime()));
		dispose();
	}
}
