/*
 * Lists the serial ports that gnu.io finds and preselects the stored port, baud rate and mobile
 * numbers from Config.getSmsInfo. On Save, after requireLogin returns true, it writes them back
 * with Config.updateProperties and closes.
 */
package cn.com.selberel.ats.view;

import cn.com.selberel.ats.ben.SmsInfo;
import cn.com.selberel.ats.componet.DisplayMessage;
import cn.com.selberel.ats.componet.FormDialog;
import cn.com.selberel.ats.util.Config;

import gnu.io.CommPortIdentifier;

import java.awt.Frame;
import java.util.Enumeration;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * <pre>
 * 短信设置
 * </pre>
 * System > SMS: the GSM modem's serial port and baud rate, and the mobile numbers that get the
 * events' text messages.
 */
public class SMSSetting extends FormDialog {
	private static final long serialVersionUID = 1L;
	private final JComboBox<String> comPort = new JComboBox<String>();
	private final JComboBox<String> baud = new JComboBox<String>(new String[] { "2400", "4800", "9600", "19200", "38400", "57600", "115200" });
	private final JTextField mobileNums = new JTextField(24);

	public SMSSetting(Frame owner, boolean modal) {
		super(owner, modal, "SMS setting");
		SmsInfo info = Config.getSmsInfo();
		// Editable, so a port missing from the detected list can still be typed in and saved.
		comPort.setEditable(true);
		@SuppressWarnings("unchecked")
		Enumeration<CommPortIdentifier> ports = CommPortIdentifier.getPortIdentifiers();
		while (ports.hasMoreElements()) {
			CommPortIdentifier port = ports.nextElement();
			// Keeps only serial ports and skips every other port type.
			if (port.getPortType() == CommPortIdentifier.PORT_SERIAL) {
				comPort.addItem(port.getName());
			}
		}
		comPort.setSelectedItem(info.getComPort());
		// The baud box is not editable, so a stored value equal to none of the seven strings is
		// ignored and the first one, 2400, stays selected.
		baud.setSelectedItem(info.getBit());
		mobileNums.setText(info.getMobileNums());
		showForm(new Object[][] { { "Modem port:", comPort }, { "Baud rate:", baud }, { "Mobile numbers (a,b):", mobileNums } },
				button("Save", e -> save()), button("Cancel", e -> dispose()));
	}

	private void save() {
		if (!requireLogin()) {
			return;
		}
		SmsInfo info = Config.getSmsInfo();
		// A null selection is saved as an empty port name instead of failing.
		info.setComPort(comPort.getSelectedItem() == null ? "" : comPort.getSelectedItem().toString().trim());
		info.setBit(String.valueOf(baud.getSelectedItem()));
		info.setMobileNums(mobileNums.getText().trim());
		Config.updateProperties(info);
		DisplayMessage.showInfoDialog("Save successful!");
		dispose();
	}
}
