/*
 * Shows the connected device's CPU firmware version and its rated output voltage, current and
 * frequency in a dialog. The constructor takes the current processor from the CommConnector
 * singleton and calls queryRatingInfo on it. It then builds the components, and the value labels
 * are filled from whatever getRatingInfo returns at that moment. When no processor is current, a
 * freshly constructed RatingInfo is shown instead. Each quantity has a caption label (C), a value
 * label (V) and, except firmware, a unit label (U), laid out in a grid above a Close button, and
 * the dialog shows itself at the end of construction.
 */
package cn.com.selberel.ats.view;

import cn.com.selberel.ats.ben.RatingInfo;
import cn.com.selberel.ats.communicate.CommConnector;
import cn.com.selberel.ats.monitor.MonitorProcesser;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;

/**
 * 显示额定参数信息的dialog窗口
 * 
 */
public class RatingInfoDialog extends JDialog {

	private static final long serialVersionUID = 7566694125994741276L;
	private JLabel firmwareVersionC;
	private JLabel firmwareVersionV;
	private JButton jButton1;
	private JPanel mainPanel;
	private JLabel ratingOutputCurrentC;
	private JLabel ratingOutputCurrentU;
	private JLabel ratingOutputCurrentV;
	private JLabel ratingOutputFrequencyC;
	private JLabel ratingOutputFrequencyU;
	private JLabel ratingOutputFrequencyV;
	private JLabel ratingOutputVoltageC;
	private JLabel ratingOutputVoltageU;
	private JLabel ratingOutputVoltageV;
	private JPanel southPanel;
	/**
	 * May be null when CommConnector has no current processor; initValues and the constructor both
	 * check for this before using it.
	 */
	private MonitorProcesser processor;

	public RatingInfoDialog(Frame parent, boolean modal) {
		super(parent, modal);
		final CommConnector comm = CommConnector.getInstance();
		processor = comm.getCurrentProcesser();
		if (processor != null) {
			// Issued before initComponents, because initValues reads the processor's rating info
			// while the components are being built.
			processor.queryRatingInfo();
		}
		this.initComponents();
		this.setTitle("Rating information");
		// Passing null centres the dialog on the screen; this runs after pack in initComponents,
		// so the final size is used for centring.
		this.setLocationRelativeTo(null);
		// For a modal dialog, JDialog.setVisible blocks here until the dialog is closed, so the
		// constructor does not return until then.
		this.setVisible(true);
	}

	/**
	 * 初始化各组件中的值
	 */
	private void initValues() {
		// Default object used only when there is no processor, so the labels still receive texts
		// from a RatingInfo.
		RatingInfo ratingInfo = new RatingInfo();
		if (processor != null) {
			ratingInfo = processor.getRatingInfo();
		}
		this.firmwareVersionV.setText(ratingInfo.getFirmwareVersion());
		this.ratingOutputVoltageV.setText(ratingInfo.getRatingOutputVoltage());
		this.ratingOutputCurrentV.setText(ratingInfo.getRatingOutputCurrent());
		this.ratingOutputFrequencyV.setText(ratingInfo.getRatingOutputFrequency());
	}

	private void initComponents() {
		this.mainPanel = new JPanel();
		this.firmwareVersionC = new JLabel();
		this.firmwareVersionV = new JLabel();
		this.ratingOutputVoltageC = new JLabel();
		this.ratingOutputVoltageV = new JLabel();
		this.ratingOutputVoltageU = new JLabel();
		this.ratingOutputCurrentC = new JLabel();
		this.ratingOutputCurrentV = new JLabel();
		this.ratingOutputCurrentU = new JLabel();
		this.ratingOutputFrequencyC = new JLabel();
		this.ratingOutputFrequencyV = new JLabel();
		this.ratingOutputFrequencyU = new JLabel();
		this.southPanel = new JPanel();
		this.jButton1 = new JButton();
		// Must come after every label above is created, since initValues calls setText on the V
		// labels.
		this.initValues();

		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		this.firmwareVersionC.setText("CPU firmware version:");
		this.ratingOutputVoltageC.setText("Rating output voltage:");
		this.ratingOutputVoltageU.setText("V");
		this.ratingOutputCurrentC.setText("Rating output current:");
		this.ratingOutputCurrentU.setText("A");
		this.ratingOutputFrequencyC.setText("Rating output frequency:");
		this.ratingOutputFrequencyU.setText("Hz");

		this.mainPanel.setBorder(BorderFactory.createEtchedBorder());

		this.southPanel.setBorder(BorderFactory.createEtchedBorder());

		final GroupLayout mainPanelLayout = new GroupLayout(this.mainPanel);
		this.mainPanel.setLayout(mainPanelLayout);
		// Columns: a 31 px left margin, then captions right-aligned against each other, then a
		// left-aligned column where each value is followed by its unit. The voltage row uses a
		// fixed 6 px gap where the others use the related preferred gap. A trailing gap of at
		// least 177 px soaks up extra width.
		mainPanelLayout.setHorizontalGroup(
		// parallel
				mainPanelLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(
								// 水平
						mainPanelLayout.createSequentialGroup().addGap(31, 31, 31)
								.addGroup(
										mainPanelLayout.createParallelGroup(Alignment.TRAILING).addComponent(this.ratingOutputFrequencyC)
												.addComponent(this.ratingOutputCurrentC).addComponent(this.ratingOutputVoltageC)
												.addComponent(this.firmwareVersionC)).addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(
										mainPanelLayout.createParallelGroup(Alignment.LEADING).addComponent(this.firmwareVersionV)
												.addGroup(
														mainPanelLayout.createSequentialGroup().addComponent(this.ratingOutputVoltageV).addGap(6, 6, 6)
																.addComponent(this.ratingOutputVoltageU))
												.addGroup(
														mainPanelLayout.createSequentialGroup().addComponent(this.ratingOutputCurrentV)
																.addPreferredGap(ComponentPlacement.RELATED).addComponent(this.ratingOutputCurrentU))
												.addGroup(
														mainPanelLayout.createSequentialGroup().addComponent(this.ratingOutputFrequencyV)
																.addPreferredGap(ComponentPlacement.RELATED).addComponent(this.ratingOutputFrequencyU)))
								.addContainerGap(177, Short.MAX_VALUE)));
		// Rows, top to bottom: firmware, voltage, current, frequency, each baseline-aligned, after
		// a 24 px top gap. Rows are separated by the unrelated preferred gap, and a bottom gap of
		// at least 143 px stretches with the dialog height.
		mainPanelLayout.setVerticalGroup(
		// parallel 垂直
				mainPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(
				// 垂直
						mainPanelLayout.createSequentialGroup().addGap(24, 24, 24)
								.addGroup(
										mainPanelLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.firmwareVersionC)
												.addComponent(this.firmwareVersionV)).addPreferredGap(ComponentPlacement.UNRELATED)
								.addGroup(
										mainPanelLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.ratingOutputVoltageC)
												.addComponent(this.ratingOutputVoltageV).addComponent(this.ratingOutputVoltageU))
								.addPreferredGap(ComponentPlacement.UNRELATED)
								.addGroup(
										mainPanelLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.ratingOutputCurrentC)
												.addComponent(this.ratingOutputCurrentV).addComponent(this.ratingOutputCurrentU))
								.addPreferredGap(ComponentPlacement.UNRELATED)
								.addGroup(
										mainPanelLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.ratingOutputFrequencyC)
												.addComponent(this.ratingOutputFrequencyV).addComponent(this.ratingOutputFrequencyU)).addContainerGap(143, Short.MAX_VALUE)));

		this.getContentPane().add(this.mainPanel, BorderLayout.CENTER);

		this.jButton1.setText("Close");
		// Close only disposes the dialog. dispose does not fire windowClosing, so the exit hook
		// added in main is not reached through this button.
		this.jButton1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				RatingInfoDialog.this.dispose();
			}
		});

		final GroupLayout southPanelLayout = new GroupLayout(this.southPanel);
		this.southPanel.setLayout(southPanelLayout);
		// A leading gap of at least 327 px that can grow keeps the button pinned to the right edge
		// as the dialog widens.
		southPanelLayout.setHorizontalGroup(southPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(
				Alignment.TRAILING,
				// sequential 按顺序的
				southPanelLayout.createSequentialGroup().addContainerGap(327, Short.MAX_VALUE).addComponent(this.jButton1).addContainerGap()));
		// The bottom gap takes its default size and can stretch.
		southPanelLayout.setVerticalGroup(southPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(
				southPanelLayout.createSequentialGroup().addContainerGap().addComponent(this.jButton1).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		this.getContentPane().add(this.southPanel, BorderLayout.SOUTH);

		// Sizes the dialog to the layouts' preferred sizes, including the minimum gaps given
		// above.
		this.pack();
	}

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(final String args[]) {
		// Builds the dialog on the event dispatch thread, non-modal, with a new JFrame that is
		// never shown as its owner.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				final RatingInfoDialog dialog = new RatingInfoDialog(new JFrame(), false);
				dialog.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosing(final WindowEvent e) {
						// Ends the program when the user closes the window through its title-bar
						// control.
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

}
