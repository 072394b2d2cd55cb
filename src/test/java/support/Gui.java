package support;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/** Drives the Swing windows of the program under Xvfb, as a user would. */
public class Gui {

	public interface Job {
		void run() throws Exception;
	}

	/** Runs job on a thread of its own, as a modal dialog's constructor blocks its caller. */
	public static void later(Job job) {
		Thread thread = new Thread(() -> {
			try {
				job.run();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	public static void onEdt(Job job) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				job.run();
			} catch (Exception ex) {
				throw new IllegalStateException(ex);
			}
		});
	}

	public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}

	/** The showing window of that type, waited for up to 10 s; null when none came. */
	public static <T extends Window> T window(Class<T> type, Predicate<T> test) throws InterruptedException {
		List<T> found = new ArrayList<T>();
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing() && test.test(type.cast(w))) {
					found.add(type.cast(w));
					return true;
				}
			}
			return false;
		}, 10000);
		return found.isEmpty() ? null : found.get(0);
	}

	public static <T extends Window> T window(Class<T> type) throws InterruptedException {
		return window(type, w -> true);
	}

	/** The components of that type under root, in layout order. */
	public static <T> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(all((Container) c, type));
			}
		}
		return found;
	}

	/** The button with that text under root. */
	public static AbstractButton button(Container root, String text) {
		for (AbstractButton b : all(root, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Clicks a button on the event thread, without waiting for what it opens. */
	public static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Selects the row and clicks it once, on the event thread, as the mouse does. */
	public static void clickRow(JTable table, int row) throws Exception {
		onEdt(() -> {
			table.setRowSelectionInterval(row, row);
			Rectangle cell = table.getCellRect(row, 0, true);
			MouseEvent click = new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, cell.x + 3, cell.y + 3, 1, false);
			for (MouseListener l : table.getMouseListeners()) {
				l.mouseClicked(click);
			}
		});
	}

	/** Answers the open message box with the button of that text; returns the message. */
	public static String answer(String buttonText) throws InterruptedException {
		JDialog box = window(JDialog.class, d -> !all(d, JOptionPane.class).isEmpty());
		if (box == null) {
			throw new AssertionError("no message box");
		}
		String message = String.valueOf(all(box, JOptionPane.class).get(0).getMessage());
		click(button(box, buttonText));
		waitFor(() -> !box.isShowing(), 5000);
		return message;
	}

	/** A field of the object, by name, whatever its access. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner instanceof Class ? null : owner);
	}
}
