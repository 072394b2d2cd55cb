package cn.com.selberel.snmp.componet;

/**
 * A component whose text follows the language of the SNMP Manager.
 */
public interface I18NListener {
	/** The texts of the current language. */
	I18NBundle bd = I18NBundle.BUNDLE;

	/** Shows its text again in the current language. */
	void changeLang();
}
