/*
 * Shows three captioned readings (temperature, humidity and smoke), each as a right-aligned value
 * followed by its unit. The values start as the defaults and change only through refreshEMDValues,
 * which takes an EmdData or null; setDefaultValues is just the null case.
 */
package cn.com.selberel.ats.view;

import cn.com.selberel.ats.ben.EmdData;
import cn.com.selberel.ats.constants.Constants;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <pre>
 * 环境信息面板
 * </pre>
 * The "Environmental information" tab: temperature, humidity and smoke of the current device's
 * EMD.
 */
public class EMDPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * The three value labels are fields because refreshEMDValues rewrites their text; captions and
	 * units never change and stay local to the constructor.
	 */
	private final JLabel temperatureV = new JLabel();
	private final JLabel humidityV = new JLabel();
	private final JLabel smokeV = new JLabel();

	public EMDPanel() {
		JLabel temperatureC = new JLabel("Temperature:");
		JLabel humidityC = new JLabel("Humidity:");
		JLabel smokeC = new JLabel("Smoke:");
		JLabel temperatureU = new JLabel("°C");
		JLabel humidityU = new JLabel("%");
		JLabel smokeU = new JLabel("%");
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		// Three columns from left to right: captions aligned on their right edge, then values
		// fixed at exactly 80 pixels (minimum, preferred and maximum all 80) so longer text never
		// shifts the units, then the units.
		layout.setHorizontalGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(Alignment.TRAILING).addComponent(temperatureC).addComponent(humidityC).addComponent(smokeC))
				.addGroup(layout.createParallelGroup(Alignment.TRAILING).addComponent(temperatureV, 80, 80, 80)
						.addComponent(humidityV, 80, 80, 80).addComponent(smokeV, 80, 80, 80))
				.addGroup(layout.createParallelGroup().addComponent(temperatureU).addComponent(humidityU).addComponent(smokeU)));
		// One row per reading, with caption, value and unit sharing a text baseline.
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(temperatureC).addComponent(temperatureV).addComponent(temperatureU))
				.addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(humidityC).addComponent(humidityV).addComponent(humidityU))
				.addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(smokeC).addComponent(smokeV).addComponent(smokeU)));
		temperatureV.setHorizontalAlignment(JLabel.RIGHT);
		humidityV.setHorizontalAlignment(JLabel.RIGHT);
		smokeV.setHorizontalAlignment(JLabel.RIGHT);
		setDefaultValues();
	}

	public void setDefaultValues() {
		refreshEMDValues(null);
	}

	/** null shows the defaults. */
	public void refreshEMDValues(EmdData data) {
		// Each label shows Constants.WORKINFO_DEFINE when data is null, otherwise the string from
		// the matching getter; smoke reads getSmogPercent.
		temperatureV.setText(data == null ? Constants.WORKINFO_DEFINE : data.getTemperature());
		humidityV.setText(data == null ? Constants.WORKINFO_DEFINE : data.getHumidity());
		smokeV.setText(data == null ? Constants.WORKINFO_DEFINE : data.getSmogPercent());
	}
}
