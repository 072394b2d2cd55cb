package cn.com.selberel.snmp.componet;

import java.util.Collections;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.SwingUtilities;

/**
 * <pre>
 * 国际化
 * </pre>
 * The texts of the SNMP Manager in English (i18n/snmp_en_US) and Chinese (i18n/snmp_zh_CN). A
 * key with no text shows as it is. changeCN and changeUS switch the language and re-translate the
 * registered components.
 */
public class I18NBundle {
	public static final I18NBundle BUNDLE = new I18NBundle();
	private static final String NAME = "i18n/snmp";
	private static volatile ResourceBundle texts = ResourceBundle.getBundle(NAME, Locale.US);
	private static final Set<I18NListener> LISTENERS = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<I18NListener, Boolean>()));

	/** The text of key, or key itself when it has none. */
	public String getString(String key) {
		return text(key);
	}

	public static String text(String key) {
		try {
			return key == null ? null : texts.getString(key);
		} catch (MissingResourceException ex) {
			return key;
		}
	}

	public static void register(I18NListener listener) {
		LISTENERS.add(listener);
	}

	public static void changeCN() {
		change(Locale.SIMPLIFIED_CHINESE);
	}

	public static void changeUS() {
		change(Locale.US);
	}

	private static void change(Locale locale) {
		texts = ResourceBundle.getBundle(NAME, locale);
		SwingUtilities.invokeLater(() -> {
			synchronized (LISTENERS) {
				for (I18NListener listener : LISTENERS.toArray(new I18NListener[0])) {
					listener.changeLang();
				}
			}
		});
	}
}
