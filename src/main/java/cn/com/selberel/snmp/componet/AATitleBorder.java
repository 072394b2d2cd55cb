package cn.com.selberel.snmp.componet;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

/**
 * A titled border whose title is the text of its bundle key, in the current language.
 */
public class AATitleBorder extends TitledBorder {
	private static final long serialVersionUID = 1L;

	public AATitleBorder(String key) {
		super(BorderFactory.createEtchedBorder(), key);
	}

	@Override
	public String getTitle() {
		return I18NBundle.text(super.getTitle());
	}
}
