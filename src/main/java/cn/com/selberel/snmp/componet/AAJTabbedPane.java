/*
 * Tabs added through myAddTab keep their bundle key in keys, in add order, so changeLang can
 * retitle the tab at the same index.
 */
package cn.com.selberel.snmp.componet;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

/**
 * Tabs titled by bundle keys, in the current language.
 */
public class AAJTabbedPane extends JTabbedPane implements I18NListener {
	private static final long serialVersionUID = 1L;
	private final List<String> keys = new ArrayList<String>();

	public AAJTabbedPane() {
		I18NBundle.register(this);
	}

	public void myAddTab(String key, Component component) {
		keys.add(key);
		addTab(I18NBundle.text(key), component);
	}

	@Override
	public void changeLang() {
		// Bounded by both sizes, so a tab count that differs from the key count never indexes past
		// either list.
		for (int i = 0; i < keys.size() && i < getTabCount(); i++) {
			setTitleAt(i, I18NBundle.text(keys.get(i)));
		}
	}
}
