package cn.com.selberel.snmp.componet;

import javax.swing.JButton;

/**
 * A JButton that shows the text of its bundle key, in the current language.
 */
public class AAButton extends JButton implements I18NListener {
	private static final long serialVersionUID = 1L;
	private String key;

	public AAButton() {
		I18NBundle.register(this);
	}

	public AAButton(String key) {
		this();
		setText(key);
	}

	@Override
	public void setText(String key) {
		this.key = key;
		super.setText(I18NBundle.text(key));
	}

	@Override
	public void changeLang() {
		super.setText(I18NBundle.text(key));
	}
}
