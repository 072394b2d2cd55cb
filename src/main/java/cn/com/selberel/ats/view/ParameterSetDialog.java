/*
 * Builds a modal dialog that shows twenty-one device settings, each as a labelled spinner with a
 * unit and its own Apply button, and writes one setting at a time to the connected device. The
 * constructor takes the current processor from the CommConnector singleton and asks it to query
 * parameters. initComponents then seeds each spinner from processor.getDeviceParameter(), or from
 * a fresh DeviceParameter when no processor is connected. Changing a spinner enables its Apply
 * button, and clicking that button checks MainConsole.isLogin and sends the value through
 * setControlCmd with a WE or WM code chosen by isSupportWE. The button is disabled again only on
 * success, and five of the rows are built but hidden.
 */
package cn.com.selberel.ats.view;

import cn.com.selberel.ats.ben.DeviceParameter;
import cn.com.selberel.ats.communicate.CommConnector;
import cn.com.selberel.ats.componet.DisplayMessage;
import cn.com.selberel.ats.console.MainConsole;
import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.monitor.MonitorProcesser;

import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps every widget as a field because each change listener and Apply listener reads its spinner
 * and button when the event fires, long after initComponents has returned.
 */
public class ParameterSetDialog extends JDialog {

	private static final long serialVersionUID = 8626979369825177485L;


	// UI组件 
	private JButton acceptTablePhasesButton;
	/**
	 * Each setting has four fields sharing one prefix: a Label with the caption, a Spinner with
	 * the value, a Unit label and an Apply Button. Changing one setting means touching all four,
	 * plus its listeners, its command code and both layout groups.
	 */
	private JLabel acceptTablePhasesLabel;
	private JSpinner acceptTablePhasesSpinner;
	private JLabel acceptTablePhasesUnit;
	private JButton blankTimeButton;
	private JLabel blankTimeLabel;
	private JSpinner blankTimeSpinner;
	private JLabel blankTimeUnit;
	private JButton breakTimeButton;
	private JLabel breakTimeLabel;
	private JSpinner breakTimeSpinner;
	private JLabel breakTimeUnit;
	private JButton cancelButton;
	private JPanel cancelPanel;
	private JPanel mainPanel;
	private JButton overLoadAlarmButton;
	private JLabel overLoadAlarmLabel;
	private JSpinner overLoadAlarmSpinner;
	private JLabel overLoadAlarmUnit;
	private JButton overLoadFaultButton;
	private JLabel overLoadFaultLabel;
	private JSpinner overLoadFaultSpinner;
	private JLabel overLoadFaultUnit;
	/**
	 * The source1 fields carry the captions for input A and the source2 fields those for input B.
	 * Within each, HighLoss, HighBack, LowLoss and LowBack come in a V variant (volts, 100 to 300)
	 * and an F variant (hertz, 40 to 70).
	 */
	private JButton source1HighBackFButton;
	private JLabel source1HighBackFLabel;
	private JSpinner source1HighBackFSpinner;
	private JLabel source1HighBackFUnit;
	private JButton source1HighBackVButton;
	private JLabel source1HighBackVLabel;
	private JSpinner source1HighBackVSpinner;
	private JLabel source1HighBackVUnit;
	private JButton source1HighLossFButton;
	private JLabel source1HighLossFLabel;
	private JSpinner source1HighLossFSpinner;
	private JLabel source1HighLossFUnit;
	private JButton source1HighLossVButton;
	private JLabel source1HighLossVLabel;
	private JSpinner source1HighLossVSpinner;
	private JLabel source1HighLossVUnit;
	private JButton source1LowBackFButton;
	private JLabel source1LowBackFLabel;
	private JSpinner source1LowBackFSpinner;
	private JLabel source1LowBackFUnit;
	private JButton source1LowBackVButton;
	private JLabel source1LowBackVLabel;
	private JSpinner source1LowBackVSpinner;
	private JLabel source1LowBackVUnit;
	private JButton source1LowLossFButton;
	private JLabel source1LowLossFLabel;
	private JSpinner source1LowLossFSpinner;
	private JLabel source1LowLossFUnit;
	private JButton source1LowLossVButton;
	private JLabel source1LowLossVLabel;
	private JSpinner source1LowLossVSpinner;
	private JLabel source1LowLossVUnit;
	private JButton source2HighBackFButton;
	private JLabel source2HighBackFLabel;
	private JSpinner source2HighBackFSpinner;
	private JLabel source2HighBackFUnit;
	private JButton source2HighBackVButton;
	private JLabel source2HighBackVLabel;
	private JSpinner source2HighBackVSpinner;
	private JLabel source2HighBackVUnit;
	private JButton source2HighLossFButton;
	private JLabel source2HighLossFLabel;
	private JSpinner source2HighLossFSpinner;
	private JLabel source2HighLossFUnit;
	private JButton source2HighLossVButton;
	private JLabel source2HighLossVLabel;
	private JSpinner source2HighLossVSpinner;
	private JLabel source2HighLossVUnit;
	private JButton source2LowBackFButton;
	private JLabel source2LowBackFLabel;
	private JSpinner source2LowBackFSpinner;
	private JLabel source2LowBackFUnit;
	private JButton source2LowBackVButton;
	private JLabel source2LowBackVLabel;
	private JSpinner source2LowBackVSpinner;
	private JLabel source2LowBackVUnit;
	private JButton source2LowLossFButton;
	private JLabel source2LowLossFLabel;
	private JSpinner source2LowLossFSpinner;
	private JLabel source2LowLossFUnit;
	private JButton source2LowLossVButton;
	private JLabel source2LowLossVLabel;
	private JSpinner source2LowLossVSpinner;
	private JLabel source2LowLossVUnit;


	/**
	 * Processor for the current connection, read once in the constructor and never reassigned
	 * here, so a connection made or changed while the dialog is open is not picked up. When it is
	 * null, every Apply click past the login check does nothing.
	 */
	private MonitorProcesser processor;


	/**
	 * Building and showing both happen in the constructor, so callers only construct it. With
	 * modal true, the final setVisible call blocks until the dialog is closed, so the constructor
	 * returns only after disposal.
	 */
	public ParameterSetDialog(Frame parent, boolean modal) {
		super(parent, modal);

		// getInstance() hands back the single CommConnector, so this dialog reads the same current
		// processor as the rest of the program.
		CommConnector comm = CommConnector.getInstance();
		processor = comm.getCurrentProcesser();
		// The query is issued before initComponents because the spinners are seeded from
		// getDeviceParameter() there. No wait or callback follows the call, so the spinners show
		// whatever getDeviceParameter() holds at the moment initComponents runs.
		if (processor != null)
			processor.queryParameterValue();

		initComponents();

		setTitle("Parameters setting");
		setIconImage(Constants.CONNECTEDIMG);
		// Passing null centres the dialog on the screen rather than on the parent frame. It comes
		// after initComponents because pack() there sets the size used for centring.
		setLocationRelativeTo(null);
		// Must stay last: everything is laid out and sized first, and for a modal dialog this call
		// does not return until the window is disposed.
		setVisible(true);
	}

	/**
	 * Builds an integer spinner bounded to min..max that moves by step. For example,
	 * getJSpinner(100, 300, 1, 230) starts at 230 and the up arrow gives 231. At 300 the spinner
	 * stops, because the model returns no next value past the maximum.
	 */
	private JSpinner getJSpinner(int min, int max, int step, int value) {
		// The no-argument model starts as Integer 0 with step 1 and no bounds, and the setters
		// below install Integer bounds by autoboxing. getValue() therefore later yields an Integer
		// whose toString() is the plain decimal text sent to the device, e.g. "230".
		SpinnerNumberModel model = new SpinnerNumberModel();
		model.setMinimum(min);
		model.setMaximum(max);
		model.setStepSize(step);
		// The starting value is set before the caller attaches its ChangeListener, so seeding from
		// the device does not enable the Apply button.
		model.setValue(value);

		JSpinner jSpinner = new JSpinner(model);
		// A read-only text field in the number editor leaves the arrow buttons as the only way to
		// change the value, one step at a time within the bounds.
		JSpinner.NumberEditor numberEditor = new JSpinner.NumberEditor(jSpinner);
		numberEditor.getTextField().setEditable(false);
		jSpinner.setEditor(numberEditor);
		return jSpinner;
	}

	/**
	 * Creates all widgets, wires each spinner to enable its Apply button and each Apply button to
	 * send its value, hides five rows, lays out both panels with GroupLayout and packs the dialog.
	 * It must run after processor is assigned, since it reads that field for seeding and the
	 * listeners read it when clicked.
	 */
	private void initComponents() {
		DeviceParameter deviceParameter = new DeviceParameter();
		// The default DeviceParameter is used only when no processor is connected; otherwise the
		// processor's object replaces it and its getters supply every starting value.
		if (processor != null)
			deviceParameter = processor.getDeviceParameter();

		// Creation order here is free, since nothing is laid out until the GroupLayout code
		// further down. However, every field must be assigned before that code, which adds each of
		// them.
		mainPanel = new JPanel();
		source1HighLossVLabel = new JLabel();
		// Each spinner is created with its bounds and the device value in one call. The V rows use
		// 100 to 300 in steps of 1; for example, a stored 264 starts the spinner at 264, and the
		// arrows move it to 263 or 265.
		source1HighLossVSpinner = getJSpinner(100, 300, 1, deviceParameter.getSource1HighLossV());
		// The listener reads the button field when a change fires, not now. The button is assigned
		// two lines later, before the dialog is shown, so it exists by the time the user can move
		// the spinner; each of the other twenty spinners repeats this pattern.
		source1HighLossVSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				source1HighLossVButton.setEnabled(true);
			}
		});
		source1HighLossVUnit = new JLabel();
		source1HighLossVButton = new JButton();
		source1HighBackVLabel = new JLabel();
		source1HighBackVSpinner = getJSpinner(100, 300, 1, deviceParameter.getSource1HighBackV());
		source1HighBackVSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				source1HighBackVButton.setEnabled(true);
			}
		});
		source1HighBackVUnit = new JLabel();
		source1HighBackVButton = new JButton();
		source1LowLossVLabel = new JLabel();
		source1LowLossVSpinner = getJSpinner(100, 300, 1, deviceParameter.getSource1LowLossV());
		source1LowLossVSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				source1LowLossVButton.setEnabled(true);
			}
		});
		source1LowLossVUnit = new JLabel();
		source1LowLossVButton = new JButton();
		source1HighLossFLabel = new JLabel();
		// Frequency rows use 40 to 70 Hz instead of the 100 to 300 V bounds of the voltage rows.
		source1HighLossFSpinner = getJSpinner(40, 70, 1, deviceParameter.getSource1HighLossF());
		source1HighLossFSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				source1HighLossFButton.setEnabled(true);
			}
		});
		source1HighLossFUnit = new JLabel();
		source1HighLossFButton = new JButton();
		source1LowLossFLabel = new JLabel();
		source1LowLossFSpinner = getJSpinner(40, 70, 1, deviceParameter.getSource1LowLossF());
		source1LowLossFSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				source1LowLossFButton.setEnabled(true);
			}
		});
		source1LowLossFUnit = new JLabel();
		source1LowLossFButton = new JButton();
		source1LowBackVLabel = new JLabel();
		source1LowBackVSpinner = getJSpinner(100, 300, 1, deviceParameter.getSource1LowBackV());
		source1LowBackVSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				source1LowBackVButton.setEnabled(true);
			}
		});
		source1LowBackVUnit = new JLabel();
		source1LowBackVButton = new JButton();
		source1HighBackFLabel = new JLabel();
		// This spinner is built and seeded like the others, but its row is hidden further down, so
		// the user never gets to change it.
		source1HighBackFSpinner = getJSpinner(40, 70, 1, deviceParameter.getSource1HighBackF());
		source1HighBackFSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				source1HighBackFButton.setEnabled(true);
			}
		});
		source1HighBackFUnit = new JLabel();
		source1HighBackFButton = new JButton();
		source1LowBackFLabel = new JLabel();
		source1LowBackFSpinner = getJSpinner(40, 70, 1, deviceParameter.getSource1LowBackF());
		source1LowBackFSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				source1LowBackFButton.setEnabled(true);
			}
		});
		source1LowBackFUnit = new JLabel();
		source1LowBackFButton = new JButton();
		source2HighLossVLabel = new JLabel();
		// Input B's spinners use the same bounds as input A's, so one range applies to both inputs
		// for each kind of setting.
		source2HighLossVSpinner = getJSpinner(100, 300, 1, deviceParameter.getSource2HighLossV());
		source2HighLossVSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				source2HighLossVButton.setEnabled(true);
			}
		});
		source2HighLossVUnit = new JLabel();
		source2HighLossVButton = new JButton();
		source2HighBackVLabel = new JLabel();
		source2HighBackVSpinner = getJSpinner(100, 300, 1, deviceParameter.getSource2HighBackV());
		source2HighBackVSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				source2HighBackVButton.setEnabled(true);
			}
		});
		source2HighBackVUnit = new JLabel();
		source2HighBackVButton = new JButton();
		source2LowLossVLabel = new JLabel();
		source2LowLossVSpinner = getJSpinner(100, 300, 1, deviceParameter.getSource2LowLossV());
		source2LowLossVSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				source2LowLossVButton.setEnabled(true);
			}
		});
		source2LowLossVUnit = new JLabel();
		source2LowLossVButton = new JButton();
		source2HighLossFLabel = new JLabel();
		source2HighLossFSpinner = getJSpinner(40, 70, 1, deviceParameter.getSource2HighLossF());
		source2HighLossFSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				source2HighLossFButton.setEnabled(true);
			}
		});
		source2HighLossFUnit = new JLabel();
		source2HighLossFButton = new JButton();
		source2HighBackFLabel = new JLabel();
		source2HighBackFSpinner = getJSpinner(40, 70, 1, deviceParameter.getSource2HighBackF());
		source2HighBackFSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				source2HighBackFButton.setEnabled(true);
			}
		});
		source2HighBackFUnit = new JLabel();
		source2HighBackFButton = new JButton();
		source2LowLossFLabel = new JLabel();
		source2LowLossFSpinner = getJSpinner(40, 70, 1, deviceParameter.getSource2LowLossF());
		source2LowLossFSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				source2LowLossFButton.setEnabled(true);
			}
		});
		source2LowLossFUnit = new JLabel();
		source2LowLossFButton = new JButton();
		source2LowBackFLabel = new JLabel();
		source2LowBackFSpinner = getJSpinner(40, 70, 1, deviceParameter.getSource2LowBackF());
		source2LowBackFSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				source2LowBackFButton.setEnabled(true);
			}
		});
		source2LowBackFUnit = new JLabel();
		source2LowBackFButton = new JButton();
		overLoadAlarmLabel = new JLabel();
		// Overload alarm is bounded 0 to 150 percent, while overload fault below allows 0 to 250
		// percent.
		overLoadAlarmSpinner = getJSpinner(0, 150, 1, deviceParameter.getOverLoadAlarm());
		overLoadAlarmSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				overLoadAlarmButton.setEnabled(true);
			}
		});
		overLoadAlarmUnit = new JLabel();
		overLoadAlarmButton = new JButton();
		breakTimeLabel = new JLabel();
		// Break time allows 0 to 9999 ms, a wider range than the 0 to 1000 ms of blank time
		// further down.
		breakTimeSpinner = getJSpinner(0, 9999, 1, deviceParameter.getBreakTime());
		breakTimeSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				breakTimeButton.setEnabled(true);
			}
		});
		breakTimeUnit = new JLabel();
		breakTimeButton = new JButton();
		overLoadFaultLabel = new JLabel();
		// Built with 0 to 250, but the row is hidden later, so this range never reaches the user.
		overLoadFaultSpinner = getJSpinner(0, 250, 1, deviceParameter.getOverLoadFault());
		overLoadFaultSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				overLoadFaultButton.setEnabled(true);
			}
		});
		overLoadFaultUnit = new JLabel();
		overLoadFaultButton = new JButton();
		blankTimeLabel = new JLabel();
		blankTimeSpinner = getJSpinner(0, 1000, 1, deviceParameter.getBlankTime());
		blankTimeSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				blankTimeButton.setEnabled(true);
			}
		});
		blankTimeUnit = new JLabel();
		blankTimeButton = new JButton();
		acceptTablePhasesLabel = new JLabel();
		// Acceptable phases range over 0 to 180; the unit label set later is the degree sign.
		acceptTablePhasesSpinner = getJSpinner(0, 180, 1, deviceParameter.getAcceptTablePhases());
		acceptTablePhasesSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				acceptTablePhasesButton.setEnabled(true);
			}
		});
		acceptTablePhasesUnit = new JLabel();
		acceptTablePhasesButton = new JButton();
        // Created here, after the acceptTablePhases widgets, rather than beside the other source2
        // voltage rows. Its command index is still 11, and its layout position is in the
        // right-hand back columns.
        source2LowBackVLabel = new javax.swing.JLabel();
		source2LowBackVSpinner = getJSpinner(100, 300, 1, deviceParameter.getSource2LowBackV());
		source2LowBackVSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				source2LowBackVButton.setEnabled(true);
			}
		});
		source2LowBackVUnit = new JLabel();
		source2LowBackVButton = new JButton();
		// Close lives in its own panel, which is placed below mainPanel in the content pane.
		cancelPanel = new JPanel();
		cancelButton = new JButton();

		// Closing through the window frame disposes the dialog just as the Close button does,
		// which also ends the blocking setVisible call in the constructor.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		mainPanel.setBorder(BorderFactory.createEtchedBorder());

		source1HighLossVLabel.setText("Set input A voltage high loss:");

		source1HighLossVUnit.setText("V");

		source1HighLossVButton.setText("Apply");
		// Every Apply button starts disabled and is enabled only by its spinner's ChangeListener.
		// A button is therefore clickable only after its value has changed since opening or since
		// the last successful apply.
		source1HighLossVButton.setEnabled(false);
		// Each Apply handler follows the same steps: stop unless logged in, then send the spinner
		// value with this row's code. On true it disables the button and confirms; on false it
		// leaves the button enabled for a retry and shows an error.
		source1HighLossVButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// 如果用户没有登录，则要求用户登录
				if (!MainConsole.isLogin) {
					// After opening the login dialog, the click returns without sending anything.
					// Even a successful login does not resume it, so the user must press Apply
					// again; the Frame passed is a new, unshown one, not this dialog.
					new LoginJDialog(new Frame(), true);
					return;
				}

				// When processor is null the whole block below is skipped, so no message appears
				// and the button stays enabled.
				boolean re = false;
				if (processor != null) {
					// Two command spellings carry the same index: WE plus two digits when the
					// processor reports isSupportWE, otherwise WM plus four digits. Index 00 here
					// gives "WE00" or "WM0000", and the value string is the same either way.
					if (processor.isSupportWE())
						re = processor.setControlCmd("WE00", source1HighLossVSpinner.getValue().toString());
					else
						re = processor.setControlCmd("WM0000", source1HighLossVSpinner.getValue().toString());
					// The boolean from setControlCmd alone decides the outcome; only true disables
					// the button.
					if (re) {
						source1HighLossVButton.setEnabled(false);
						// Disabling before the message means a second click cannot resend the same
						// value until the spinner changes again.
						DisplayMessage.showInfoDialog("Apply successful!");
					}
					else
						DisplayMessage.showErrorDialog("Apply failure!");
				}
			}
		});

		source1HighBackVLabel.setText("Set input A voltage high back:");

		source1HighBackVUnit.setText("V");

		source1HighBackVButton.setText("Apply");
		source1HighBackVButton.setEnabled(false);
		source1HighBackVButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// 如果用户没有登录，则要求用户登录
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}

				boolean re = false;
				if (processor != null) {
					// Indices 00 to 07 cover input A: high-loss V, high-back V, low-loss V and
					// low-back V, then the same four for F. 08 to 15 repeat that pattern for input
					// B, followed by 16 overload alarm, 17 overload fault, 18 phases, 19 break
					// time and 20 blank time.
					if (processor.isSupportWE())
						re = processor.setControlCmd("WE01", source1HighBackVSpinner.getValue().toString());
					else
						re = processor.setControlCmd("WM0001", source1HighBackVSpinner.getValue().toString());
					if (re) {
						source1HighBackVButton.setEnabled(false);
						DisplayMessage.showInfoDialog("Apply successful!");
					}
					else
						DisplayMessage.showErrorDialog("Apply failure!");
				}
			}
		});

		source1LowLossVLabel.setText("Set input A voltage low loss:");

		source1LowLossVUnit.setText("V");

		source1LowLossVButton.setText("Apply");
		source1LowLossVButton.setEnabled(false);
		source1LowLossVButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// 如果用户没有登录，则要求用户登录
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}

				boolean re = false;
				if (processor != null) {
					// Index 02 is input A's low-loss voltage; adding a setting means picking an
					// unused index and writing both spellings.
					if (processor.isSupportWE())
						re = processor.setControlCmd("WE02", source1LowLossVSpinner.getValue().toString());
					else
						re = processor.setControlCmd("WM0002", source1LowLossVSpinner.getValue().toString());
					if (re) {
						source1LowLossVButton.setEnabled(false);
						DisplayMessage.showInfoDialog("Apply successful!");
					}
					else
						DisplayMessage.showErrorDialog("Apply failure!");
				}
			}
		});

		// Index 03 completes input A's voltage settings, and its row shares a line with the
		// low-loss voltage row in the layout.
		source1LowBackVLabel.setText("Set input A voltage low back:");

		source1LowBackVUnit.setText("V");

		source1LowBackVButton.setText("Apply");
		source1LowBackVButton.setEnabled(false);
		source1LowBackVButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// 如果用户没有登录，则要求用户登录
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}

				boolean re = false;
				if (processor != null) {
					if (processor.isSupportWE())
						re = processor.setControlCmd("WE03", source1LowBackVSpinner.getValue().toString());
					else
						re = processor.setControlCmd("WM0003", source1LowBackVSpinner.getValue().toString());
					if (re) {
						source1LowBackVButton.setEnabled(false);
						DisplayMessage.showInfoDialog("Apply successful!");
					}
					else
						DisplayMessage.showErrorDialog("Apply failure!");
				}
			}
		});

		source1HighLossFLabel.setText("Set input A frequency high loss:");


		source1HighLossFUnit.setText("Hz");

		source1HighLossFButton.setText("Apply");
		source1HighLossFButton.setEnabled(false);
		source1HighLossFButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// 如果用户没有登录，则要求用户登录
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}

				boolean re = false;
				if (processor != null) {
					// Frequencies go out as whole hertz; for example, 50 becomes "50" under code
					// WE04 or WM0004.
					if (processor.isSupportWE())
						re = processor.setControlCmd("WE04", source1HighLossFSpinner.getValue().toString());
					else
						re = processor.setControlCmd("WM0004", source1HighLossFSpinner.getValue().toString());
					if (re) {
						source1HighLossFButton.setEnabled(false);
						DisplayMessage.showInfoDialog("Apply successful!");
					}
					else
						DisplayMessage.showErrorDialog("Apply failure!");
				}
			}
		});

		source1HighBackFLabel.setText("Set input A frequency high back:");

		source1HighBackFUnit.setText("Hz");

		source1HighBackFButton.setText("Apply");
		// The next four calls hide this row's label, unit, button and spinner. GroupLayout by
		// default leaves invisible components out, so the row takes no room, and because its
		// button is never shown, the index 05 handler below cannot be reached through the dialog.
		source1HighBackFLabel.setVisible(false);
		source1HighBackFUnit.setVisible(false);
		source1HighBackFButton.setVisible(false);
		source1HighBackFSpinner.setVisible(false);
		source1HighBackFButton.setEnabled(false);
		source1HighBackFButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// 如果用户没有登录，则要求用户登录
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}

				boolean re = false;
				if (processor != null) {
					if (processor.isSupportWE())
						re = processor.setControlCmd("WE05", source1HighBackFSpinner.getValue().toString());
					else
						re = processor.setControlCmd("WM0005", source1HighBackFSpinner.getValue().toString());
					if (re) {
						source1HighBackFButton.setEnabled(false);
						DisplayMessage.showInfoDialog("Apply successful!");
					}
					else
						DisplayMessage.showErrorDialog("Apply failure!");
				}
			}
		});

		// Index 06 is input A's low-loss frequency, which stays visible while its back counterpart
		// at index 07 is hidden.
		source1LowLossFLabel.setText("Set input A frequency low loss:");

		source1LowLossFUnit.setText("Hz");

		source1LowLossFButton.setText("Apply");
		source1LowLossFButton.setEnabled(false);
		source1LowLossFButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// 如果用户没有登录，则要求用户登录
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}

				boolean re = false;
				if (processor != null) {
					if (processor.isSupportWE())
						re = processor.setControlCmd("WE06", source1LowLossFSpinner.getValue().toString());
					else
						re = processor.setControlCmd("WM0006", source1LowLossFSpinner.getValue().toString());
					if (re) {
						source1LowLossFButton.setEnabled(false);
						DisplayMessage.showInfoDialog("Apply successful!");
					}
					else
						DisplayMessage.showErrorDialog("Apply failure!");
				}
			}
		});

		source1LowBackFLabel.setText("Set input A frequency low back:");

		source1LowBackFUnit.setText("Hz");

		source1LowBackFButton.setText("Apply");
		// Hidden the same way as input A's high-back frequency row, so the index 07 handler below
		// is likewise unreachable while it stays hidden.
		source1LowBackFLabel.setVisible(false);
		source1LowBackFUnit.setVisible(false);
		source1LowBackFButton.setVisible(false);
		source1LowBackFSpinner.setVisible(false);
		source1LowBackFButton.setEnabled(false);
		source1LowBackFButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// 如果用户没有登录，则要求用户登录
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}

				boolean re = false;
				if (processor != null) {
					if (processor.isSupportWE())
						re = processor.setControlCmd("WE07", source1LowBackFSpinner.getValue().toString());
					else
						re = processor.setControlCmd("WM0007", source1LowBackFSpinner.getValue().toString());
					if (re) {
						source1LowBackFButton.setEnabled(false);
						DisplayMessage.showInfoDialog("Apply successful!");
					}
					else
						DisplayMessage.showErrorDialog("Apply failure!");
				}
			}
		});

		// From here, the input B rows repeat input A's code with indices shifted by eight; for
		// example, high-loss voltage moves from 00 to 08.
		source2HighLossVLabel.setText("Set input B voltage high loss:");

		source2HighLossVUnit.setText("V");

		source2HighLossVButton.setText("Apply");
		source2HighLossVButton.setEnabled(false);
		source2HighLossVButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// 如果用户没有登录，则要求用户登录
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}

				boolean re = false;
				if (processor != null) {
					if (processor.isSupportWE())
						re = processor.setControlCmd("WE08", source2HighLossVSpinner.getValue().toString());
					else
						re = processor.setControlCmd("WM0008", source2HighLossVSpinner.getValue().toString());
					if (re) {
						source2HighLossVButton.setEnabled(false);
						DisplayMessage.showInfoDialog("Apply successful!");
					}
					else
						DisplayMessage.showErrorDialog("Apply failure!");
				}
			}
		});

		// Index 09 is input B's high-back voltage, the counterpart of input A's index 01.
		source2HighBackVLabel.setText("Set input B voltage high back:");

		source2HighBackVUnit.setText("V");

		source2HighBackVButton.setText("Apply");
		source2HighBackVButton.setEnabled(false);
		source2HighBackVButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// 如果用户没有登录，则要求用户登录
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}

				boolean re = false;
				if (processor != null) {
					if (processor.isSupportWE())
						re = processor.setControlCmd("WE09", source2HighBackVSpinner.getValue().toString());
					else
						re = processor.setControlCmd("WM0009", source2HighBackVSpinner.getValue().toString());
					if (re) {
						source2HighBackVButton.setEnabled(false);
						DisplayMessage.showInfoDialog("Apply successful!");
					}
					else
						DisplayMessage.showErrorDialog("Apply failure!");
				}
			}
		});

		// Index 10 is input B's low-loss voltage, the counterpart of input A's index 02.
		source2LowLossVLabel.setText("Set input B voltage low loss:");

		source2LowLossVUnit.setText("V");

		source2LowLossVButton.setText("Apply");
		source2LowLossVButton.setEnabled(false);
		source2LowLossVButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// 如果用户没有登录，则要求用户登录
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}

				boolean re = false;
				if (processor != null) {
					if (processor.isSupportWE())
						re = processor.setControlCmd("WE10", source2LowLossVSpinner.getValue().toString());
					else
						re = processor.setControlCmd("WM0010", source2LowLossVSpinner.getValue().toString());
					if (re) {
						source2LowLossVButton.setEnabled(false);
						DisplayMessage.showInfoDialog("Apply successful!");
					}
					else
						DisplayMessage.showErrorDialog("Apply failure!");
				}
			}
		});

		// Index 11 is input B's low-back voltage; its widgets were created last in the
		// construction block but belong here in the command order.
		source2LowBackVLabel.setText("Set input B voltage low back:");

		source2LowBackVUnit.setText("V");

		source2LowBackVButton.setText("Apply");
		source2LowBackVButton.setEnabled(false);
		source2LowBackVButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// 如果用户没有登录，则要求用户登录
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}

				boolean re = false;
				if (processor != null) {
					if (processor.isSupportWE())
						re = processor.setControlCmd("WE11", source2LowBackVSpinner.getValue().toString());
					else
						re = processor.setControlCmd("WM0011", source2LowBackVSpinner.getValue().toString());
					if (re) {
						source2LowBackVButton.setEnabled(false);
						DisplayMessage.showInfoDialog("Apply successful!");
					}
					else
						DisplayMessage.showErrorDialog("Apply failure!");
				}
			}
		});

		// Input B's frequency rows mirror input A's: the loss rows (12, 14) stay visible and the
		// back rows (13, 15) are hidden.
		source2HighLossFLabel.setText("Set input B frequency high loss:");

		source2HighLossFUnit.setText("Hz");

		source2HighLossFButton.setText("Apply");
		source2HighLossFButton.setEnabled(false);
		source2HighLossFButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// 如果用户没有登录，则要求用户登录
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}

				boolean re = false;
				if (processor != null) {
					if (processor.isSupportWE())
						re = processor.setControlCmd("WE12", source2HighLossFSpinner.getValue().toString());
					else
						re = processor.setControlCmd("WM0012", source2HighLossFSpinner.getValue().toString());
					if (re) {
						source2HighLossFButton.setEnabled(false);
						DisplayMessage.showInfoDialog("Apply successful!");
					}
					else
						DisplayMessage.showErrorDialog("Apply failure!");
				}
			}
		});

		source2HighBackFLabel.setText("Set input B frequency high back:");

		source2HighBackFUnit.setText("Hz");

		source2HighBackFButton.setText("Apply");
		// Input B's high-back frequency row is hidden just like input A's, leaving only the loss
		// frequencies adjustable for that input.
		source2HighBackFLabel.setVisible(false);
		source2HighBackFUnit.setVisible(false);
		source2HighBackFButton.setVisible(false);
		source2HighBackFSpinner.setVisible(false);
		source2HighBackFButton.setEnabled(false);
		source2HighBackFButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// 如果用户没有登录，则要求用户登录
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}

				boolean re = false;
				if (processor != null) {
					if (processor.isSupportWE())
						re = processor.setControlCmd("WE13", source2HighBackFSpinner.getValue().toString());
					else
						re = processor.setControlCmd("WM0013", source2HighBackFSpinner.getValue().toString());
					if (re) {
						source2HighBackFButton.setEnabled(false);
						DisplayMessage.showInfoDialog("Apply successful!");
					}
					else
						DisplayMessage.showErrorDialog("Apply failure!");
				}
			}
		});

		source2LowLossFLabel.setText("Set input B frequency low loss:");

		source2LowLossFUnit.setText("Hz");

		source2LowLossFButton.setText("Apply");
		source2LowLossFButton.setEnabled(false);
		source2LowLossFButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// 如果用户没有登录，则要求用户登录
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}

				boolean re = false;
				if (processor != null) {
					if (processor.isSupportWE())
						re = processor.setControlCmd("WE14", source2LowLossFSpinner.getValue().toString());
					else
						re = processor.setControlCmd("WM0014", source2LowLossFSpinner.getValue().toString());
					if (re) {
						source2LowLossFButton.setEnabled(false);
						DisplayMessage.showInfoDialog("Apply successful!");
					}
					else
						DisplayMessage.showErrorDialog("Apply failure!");
				}
			}
		});

		source2LowBackFLabel.setText("Set input B frequency low back:");

		source2LowBackFUnit.setText("Hz");

		source2LowBackFButton.setText("Apply");
		// The index 15 row is hidden like index 13, completing the set of four hidden
		// back-frequency rows.
		source2LowBackFLabel.setVisible(false);
		source2LowBackFUnit.setVisible(false);
		source2LowBackFButton.setVisible(false);
		source2LowBackFSpinner.setVisible(false);
		source2LowBackFButton.setEnabled(false);
		source2LowBackFButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// 如果用户没有登录，则要求用户登录
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}

				boolean re = false;
				if (processor != null) {
					if (processor.isSupportWE())
						re = processor.setControlCmd("WE15", source2LowBackFSpinner.getValue().toString());
					else
						re = processor.setControlCmd("WM0015", source2LowBackFSpinner.getValue().toString());
					if (re) {
						source2LowBackFButton.setEnabled(false);
						DisplayMessage.showInfoDialog("Apply successful!");
					}
					else
						DisplayMessage.showErrorDialog("Apply failure!");
				}
			}
		});

		// Overload alarm is shown in percent and sent with index 16.
		overLoadAlarmLabel.setText("Set over load alarm point:");

		overLoadAlarmUnit.setText("%");

		overLoadAlarmButton.setText("Apply");
		overLoadAlarmButton.setEnabled(false);
		overLoadAlarmButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// 如果用户没有登录，则要求用户登录
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}

				boolean re = false;
				if (processor != null) {
					if (processor.isSupportWE())
						re = processor.setControlCmd("WE16", overLoadAlarmSpinner.getValue().toString());
					else
						re = processor.setControlCmd("WM0016", overLoadAlarmSpinner.getValue().toString());
					if (re) {
						overLoadAlarmButton.setEnabled(false);
						DisplayMessage.showInfoDialog("Apply successful!");
					}
					else
						DisplayMessage.showErrorDialog("Apply failure!");
				}
			}
		});

		overLoadFaultLabel.setText("Set over load fault point:");

		overLoadFaultUnit.setText("%");

		overLoadFaultButton.setText("Apply");
		// Hidden like the back-frequency rows, so of the two overload settings only the alarm
		// point can be adjusted. Its index 17 sits between the alarm and phases codes.
		overLoadFaultLabel.setVisible(false);
		overLoadFaultUnit.setVisible(false);
		overLoadFaultButton.setVisible(false);
		overLoadFaultSpinner.setVisible(false);
		overLoadFaultButton.setEnabled(false);
		overLoadFaultButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// 如果用户没有登录，则要求用户登录
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}

				boolean re = false;
				if (processor != null) {
					if (processor.isSupportWE())
						re = processor.setControlCmd("WE17", overLoadFaultSpinner.getValue().toString());
					else
						re = processor.setControlCmd("WM0017", overLoadFaultSpinner.getValue().toString());
					if (re) {
						overLoadFaultButton.setEnabled(false);
						DisplayMessage.showInfoDialog("Apply successful!");
					}
					else
						DisplayMessage.showErrorDialog("Apply failure!");
				}
			}
		});

		acceptTablePhasesLabel.setText("Set accetptable phases:");

		acceptTablePhasesUnit.setText("\u00b0");

		acceptTablePhasesButton.setText("Apply");
		acceptTablePhasesButton.setEnabled(false);
		acceptTablePhasesButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// 如果用户没有登录，则要求用户登录
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}

				boolean re = false;
				if (processor != null) {
					if (processor.isSupportWE())
						re = processor.setControlCmd("WE18", acceptTablePhasesSpinner.getValue().toString());
					else
						re = processor.setControlCmd("WM0018", acceptTablePhasesSpinner.getValue().toString());
					if (re) {
						acceptTablePhasesButton.setEnabled(false);
						DisplayMessage.showInfoDialog("Apply successful!");
					}
					else
						DisplayMessage.showErrorDialog("Apply failure!");
				}
			}
		});

		breakTimeLabel.setText("Set breaking time:");

		// Both time settings are labelled in milliseconds and use indices 19 (break) and 20
		// (blank).
		breakTimeUnit.setText("Ms");

		breakTimeButton.setText("Apply");
		breakTimeButton.setEnabled(false);
		breakTimeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// 如果用户没有登录，则要求用户登录
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}

				boolean re = false;
				if (processor != null) {
					if (processor.isSupportWE())
						re = processor.setControlCmd("WE19", breakTimeSpinner.getValue().toString());
					else
						re = processor.setControlCmd("WM0019", breakTimeSpinner.getValue().toString());
					if (re) {
						breakTimeButton.setEnabled(false);
						DisplayMessage.showInfoDialog("Apply successful!");
					}
					else
						DisplayMessage.showErrorDialog("Apply failure!");
				}
			}
		});

		// Blank time uses index 20, the highest code sent by this dialog.
		blankTimeLabel.setText("Set blanking time:");

		blankTimeUnit.setText("Ms");

		blankTimeButton.setText("Apply");
		blankTimeButton.setEnabled(false);
		blankTimeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// 如果用户没有登录，则要求用户登录
				if (!MainConsole.isLogin) {
					new LoginJDialog(new Frame(), true);
					return;
				}

				boolean re = false;
				if (processor != null) {
					if (processor.isSupportWE())
						re = processor.setControlCmd("WE20", blankTimeSpinner.getValue().toString());
					else
						re = processor.setControlCmd("WM0020", blankTimeSpinner.getValue().toString());
					if (re) {
						blankTimeButton.setEnabled(false);
						DisplayMessage.showInfoDialog("Apply successful!");
					}
					else
						DisplayMessage.showErrorDialog("Apply failure!");
				}
			}
		});

		// The panel holds two sets of columns side by side. The left set holds the loss settings,
		// overload alarm, break time and phases; the right set holds the back settings, blank time
		// and overload fault. Each set has a label column, a spinner column 54 wide, a unit column
		// and a button column.
		GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
		mainPanel.setLayout(mainPanelLayout);

		// Any component placed in the horizontal group must also be placed in the vertical group,
		// or GroupLayout throws at layout time, so moving a row means editing both statements. The
		// gap of 68 to Short.MAX_VALUE between the two sets can stretch, so widening the dialog
		// pushes them apart.
		mainPanelLayout.setHorizontalGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(mainPanelLayout.createSequentialGroup().addContainerGap().addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(source1HighLossVLabel, GroupLayout.Alignment.TRAILING).addComponent(source1LowLossVLabel, GroupLayout.Alignment.TRAILING).addComponent(source1HighLossFLabel, GroupLayout.Alignment.TRAILING).addComponent(source1LowLossFLabel, GroupLayout.Alignment.TRAILING).addComponent(source2HighLossVLabel, GroupLayout.Alignment.TRAILING).addComponent(source2LowLossVLabel, GroupLayout.Alignment.TRAILING).addComponent(source2HighLossFLabel, GroupLayout.Alignment.TRAILING).addComponent(source2LowLossFLabel, GroupLayout.Alignment.TRAILING).addComponent(overLoadAlarmLabel, GroupLayout.Alignment.TRAILING).addComponent(breakTimeLabel, GroupLayout.Alignment.TRAILING).addComponent(acceptTablePhasesLabel, GroupLayout.Alignment.TRAILING)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(source1HighLossVSpinner, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE).addComponent(source1LowLossVSpinner, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE).addComponent(source1HighLossFSpinner, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE).addComponent(source1LowLossFSpinner, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE).addComponent(source2HighLossVSpinner, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE).addComponent(source2LowLossVSpinner, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE).addComponent(source2HighLossFSpinner, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE).addComponent(source2LowLossFSpinner, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE).addComponent(overLoadAlarmSpinner, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE).addComponent(breakTimeSpinner, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE).addComponent(acceptTablePhasesSpinner, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(source1HighLossVUnit).addComponent(source1LowLossVUnit).addComponent(source1HighLossFUnit).addComponent(source1LowLossFUnit).addComponent(source2HighLossVUnit).addComponent(source2LowLossVUnit).addComponent(source2HighLossFUnit).addComponent(source2LowLossFUnit).addComponent(overLoadAlarmUnit).addComponent(breakTimeUnit).addComponent(acceptTablePhasesUnit)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(source1HighLossVButton).addComponent(source1LowLossVButton).addComponent(source1HighLossFButton).addComponent(source1LowLossFButton).addComponent(source2HighLossVButton).addComponent(source2LowLossVButton).addComponent(source2HighLossFButton).addComponent(source2LowLossFButton).addComponent(overLoadAlarmButton).addComponent(breakTimeButton).addComponent(acceptTablePhasesButton)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 68, Short.MAX_VALUE).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(source1HighBackVLabel, GroupLayout.Alignment.TRAILING).addComponent(source1LowBackVLabel, GroupLayout.Alignment.TRAILING).addComponent(source2HighBackVLabel, GroupLayout.Alignment.TRAILING).addComponent(source2LowBackVLabel, GroupLayout.Alignment.TRAILING).addComponent(blankTimeLabel, GroupLayout.Alignment.TRAILING).addComponent(source1HighBackFLabel, GroupLayout.Alignment.TRAILING).addComponent(source1LowBackFLabel, GroupLayout.Alignment.TRAILING).addComponent(source2HighBackFLabel, GroupLayout.Alignment.TRAILING).addComponent(source2LowBackFLabel, GroupLayout.Alignment.TRAILING).addComponent(overLoadFaultLabel, GroupLayout.Alignment.TRAILING)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(source1HighBackVSpinner, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE).addComponent(source1LowBackVSpinner, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE).addComponent(source2HighBackVSpinner, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE).addComponent(source2LowBackVSpinner, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE).addComponent(blankTimeSpinner, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE).addComponent(source1HighBackFSpinner, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE).addComponent(source1LowBackFSpinner, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE).addComponent(source2HighBackFSpinner, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE).addComponent(source2LowBackFSpinner, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE).addComponent(overLoadFaultSpinner, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(source1HighBackVUnit).addComponent(source1LowBackVUnit).addComponent(source2HighBackVUnit).addComponent(source2LowBackVUnit).addComponent(blankTimeUnit).addComponent(source1HighBackFUnit).addComponent(source1LowBackFUnit).addComponent(source2HighBackFUnit).addComponent(source2LowBackFUnit).addComponent(overLoadFaultUnit)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(source1HighBackVButton).addComponent(source1LowBackVButton).addComponent(source2HighBackVButton).addComponent(source2LowBackVButton).addComponent(blankTimeButton).addComponent(source1HighBackFButton).addComponent(source1LowBackFButton).addComponent(source2HighBackFButton).addComponent(source2LowBackFButton).addComponent(overLoadFaultButton)).addContainerGap()));

		// Rows are parallel groups aligned on CENTER, and the left and right sequences run in
		// parallel, so pairs such as input A's high-loss and high-back voltage share a line. Input
		// A's back-frequency rows sit in a separate trailing sequence with a flexible top gap of
		// at least 167 and a fixed 179 below; being hidden, they take no height.
		mainPanelLayout.setVerticalGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(mainPanelLayout.createSequentialGroup().addGap(22, 22, 22).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(source1HighBackVLabel).addComponent(source1HighLossVLabel).addComponent(source1HighLossVSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(source1HighLossVUnit).addComponent(source1HighLossVButton).addComponent(source1HighBackVSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(source1HighBackVUnit).addComponent(source1HighBackVButton)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(source1LowLossVLabel).addComponent(source1LowLossVSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(source1LowLossVButton).addComponent(source1LowLossVUnit).addComponent(source1LowBackVLabel).addComponent(source1LowBackVSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(source1LowBackVUnit).addComponent(source1LowBackVButton)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(mainPanelLayout.createSequentialGroup().addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(source1HighLossFSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(source1HighLossFUnit).addComponent(source1HighLossFButton).addComponent(source1HighLossFLabel)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(source1LowLossFLabel).addComponent(source1LowLossFSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(source1LowLossFUnit).addComponent(source1LowLossFButton)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(source2HighLossVLabel).addComponent(source2HighLossVSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(source2HighLossVUnit).addComponent(source2HighLossVButton)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(source2LowLossVLabel).addComponent(source2LowLossVSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(source2LowLossVUnit).addComponent(source2LowLossVButton))).addGroup(mainPanelLayout.createSequentialGroup().addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(source2HighBackVLabel).addComponent(source2HighBackVSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(source2HighBackVButton).addComponent(source2HighBackVUnit)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(source2LowBackVLabel).addComponent(source2LowBackVSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(source2LowBackVUnit).addComponent(source2LowBackVButton)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(blankTimeLabel).addComponent(blankTimeSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(blankTimeUnit).addComponent(blankTimeButton)))).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(mainPanelLayout.createSequentialGroup().addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(source2HighLossFLabel).addComponent(source2HighLossFSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(source2HighLossFUnit).addComponent(source2HighLossFButton)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(source2LowLossFLabel).addComponent(source2LowLossFSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(source2LowLossFUnit).addComponent(source2LowLossFButton)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(overLoadAlarmLabel).addComponent(overLoadAlarmSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(overLoadAlarmButton).addComponent(overLoadAlarmUnit)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(breakTimeLabel).addComponent(breakTimeSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(breakTimeUnit).addComponent(breakTimeButton))).addGroup(mainPanelLayout.createSequentialGroup().addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(source2HighBackFLabel).addComponent(source2HighBackFSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(source2HighBackFUnit).addComponent(source2HighBackFButton)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(source2LowBackFLabel).addComponent(source2LowBackFSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(source2LowBackFUnit).addComponent(source2LowBackFButton)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(overLoadFaultLabel).addComponent(overLoadFaultSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(overLoadFaultUnit).addComponent(overLoadFaultButton)))).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(acceptTablePhasesLabel).addComponent(acceptTablePhasesSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(acceptTablePhasesUnit).addComponent(acceptTablePhasesButton)).addContainerGap(63, Short.MAX_VALUE)).addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup().addContainerGap(167, Short.MAX_VALUE).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(source1HighBackFLabel).addComponent(source1HighBackFSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(source1HighBackFUnit).addComponent(source1HighBackFButton)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(source1LowBackFLabel).addComponent(source1LowBackFSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(source1LowBackFUnit).addComponent(source1LowBackFButton)).addGap(179, 179, 179)));

		// mainPanel fills the CENTER of the content pane's BorderLayout, and cancelPanel is added
		// to SOUTH below it.
		getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);

		// Uses the same etched border as mainPanel, so the two panels look alike.
		cancelPanel.setBorder(BorderFactory.createEtchedBorder());

		cancelButton.setText("Close");
		// Delegates to cancelButtonActionPerformed, so closing behaviour has one place to change.
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		// cancelPanel needs its own GroupLayout, because a GroupLayout is tied to the one
		// container it was built for.
		GroupLayout cancelPanelLayout = new GroupLayout(cancelPanel);
		cancelPanel.setLayout(cancelPanelLayout);

		// The container gap of at least 693 before the button pushes Close to the right edge and
		// also sets this panel's minimum width.
		cancelPanelLayout.setHorizontalGroup(cancelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, cancelPanelLayout.createSequentialGroup().addContainerGap(693, Short.MAX_VALUE).addComponent(cancelButton).addContainerGap()));

		// Close sits below a standard container gap, with a flexible gap underneath that absorbs
		// any extra height.
		cancelPanelLayout.setVerticalGroup(cancelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(cancelPanelLayout.createSequentialGroup().addContainerGap().addComponent(cancelButton).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		getContentPane().add(cancelPanel, java.awt.BorderLayout.SOUTH);

		// pack() sizes the dialog to the layouts' preferred sizes. It must run before
		// setLocationRelativeTo in the constructor, which centres the dialog using that size.
		pack();
	}

	/**
	 * Disposing closes the dialog and, since it is modal, lets the constructor's setVisible call
	 * return. Spinner changes that were never applied are discarded.
	 */
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		dispose();
	}

	/**
	 * Opens the dialog on its own with an unshown JFrame as parent. Without a connected processor,
	 * Apply clicks do nothing once the user is logged in.
	 */
	public static void main(String args[]) {
		new ParameterSetDialog(new JFrame(), true);
	}
}
