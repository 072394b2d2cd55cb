/*
 * Lets the user pick one message from the configured list and copies its message ID into a
 * caller-supplied label and its text into a caller-supplied text area. The constructor builds the
 * UI, loads rows from EmdManagerDao into a read-only table and shows the dialog. A click on a
 * table row enables Apply; Apply writes the selected row's values into the two shared components
 * and disposes the dialog, while Cancel only disposes it.
 */
package cn.com.selberel.ats.view;

import cn.com.selberel.ats.ben.EmdInfo;
import cn.com.selberel.ats.dao.EmdManagerDao;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class EmdSelectDialog extends JDialog {

	private static final long serialVersionUID = 3198292263415595676L;

	private JButton applyButton;

	private JButton cancelButton;

	private JPanel centerPanel;

	private JScrollPane centerScrollPane;

	private JTable selectTable;

	private JPanel southPanel;

	/**
	 * Caller-owned target that Apply overwrites with the chosen row's message text.
	 */
	private JTextArea jTextArea;

	/**
	 * Caller-owned target that Apply overwrites with the chosen row's message ID.
	 */
	private JLabel messageIdLabel;

	private DefaultTableModel tableModel1 = null;

	/**
	 * Column order matters: Apply reads index 0 (ID) and index 2 (text); index 1 holds the level
	 * word.
	 */
	private String[] selectTitle = new String[] { "Message ID", "Level","Text message" };

	/**
	 * Creates new form EmdSelectDialog
	 */
	public EmdSelectDialog(Frame parent, boolean modal, JTextArea jTextArea, JLabel messageIdLabel ) {
		super(parent, modal);
		this.jTextArea = jTextArea;
		this.messageIdLabel = messageIdLabel;
		initComponents();
		this.setTitle("Please select");
		this.setLocationRelativeTo(null);
		// When modal is true, this call blocks until the dialog is disposed, so the constructor
		// returns only after the user has applied or cancelled.
		this.setVisible(true);
	}
	
	/**
	 * 初始化选择表格
	 *void
	 */
	private void initSelectTable() {
		EmdManagerDao emdDao = new EmdManagerDao();
		List<EmdInfo> emdlist = emdDao.selectEmdInfoInConfig();
		// One row per EmdInfo with three cells; an empty list gives a table with headers and no
		// rows.
		Object[][] object = new Object[emdlist.size()][3];
		for (int i = 0; i < emdlist.size(); i++) {
			object[i][0] = emdlist.get(i).getMessageId();	
			int level = emdlist.get(i).getLevel();
			// Maps level 1, 2 and 3 to a word; any other level leaves the cell null, so it shows
			// as blank.
			if(level == 1){
				object[i][1] = "fault";
			}else if(level == 2){
				object[i][1] = "warning";
			}else if(level == 3){
				object[i][1] = "information";
			}
			object[i][2] = emdlist.get(i).getMessage();
		}
		// Overriding isCellEditable keeps every cell read-only, so a double click selects rather
		// than edits.
		tableModel1 = new DefaultTableModel(object, selectTitle) {
			private static final long serialVersionUID = -3416680589037397535L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		selectTable.setModel(tableModel1);
		// hide the message ID column; its value is still read on apply
		TableColumnModel columnModel = selectTable.getColumnModel();
	    TableColumn column = columnModel.getColumn(0);
	    column.setMinWidth(0);
	    column.setMaxWidth(0);
	    column.setWidth(0);
	    column.setPreferredWidth(0);
	}

	/**
	 * Init components
	 *void
	 */
	private void initComponents() {

		centerPanel = new JPanel();
		centerScrollPane = new JScrollPane();
		selectTable = new JTable();
		southPanel = new JPanel();
		applyButton = new JButton();
		cancelButton = new JButton();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		centerPanel.setLayout(new BorderLayout());

		// Must follow the creation of selectTable above, because initSelectTable sets its model
		// and column widths.
		initSelectTable();
		centerScrollPane.setViewportView(selectTable);
		selectTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {

				// rowAtPoint returns -1 for a click below the last row, so clicks on empty space
				// leave Apply disabled.
				int index = selectTable.rowAtPoint(evt.getPoint());

				if (index >= 0) {

					applyButton.setEnabled(true);
				}
			}
		});

		centerPanel.add(centerScrollPane, BorderLayout.CENTER);

		getContentPane().add(centerPanel, BorderLayout.CENTER);

		applyButton.setText("Apply");
		// Stays disabled until a click lands on a row; once enabled it is not disabled again.
		applyButton.setEnabled(false);
		applyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				applyButtonActionPerformed(e);
			}
		});

		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButtonActionPerformed(e);
			}
		});

		GroupLayout southPanelLayout = new GroupLayout(southPanel);
		southPanel.setLayout(southPanelLayout);
		// The leading container gap of at least 252 pixels pushes both buttons to the right edge,
		// with Apply placed before Cancel.
		southPanelLayout
				.setHorizontalGroup(southPanelLayout
						.createParallelGroup(Alignment.LEADING).addGroup(
								Alignment.TRAILING,
								southPanelLayout
										.createSequentialGroup()
										.addContainerGap(252, Short.MAX_VALUE)
										.addComponent(applyButton)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(cancelButton)
										.addContainerGap()));
		southPanelLayout.setVerticalGroup(southPanelLayout
				.createParallelGroup(Alignment.LEADING).addGroup(
						southPanelLayout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										southPanelLayout
												.createParallelGroup(
														Alignment.BASELINE)
												.addComponent(cancelButton)
												.addComponent(applyButton))
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		getContentPane().add(southPanel, BorderLayout.SOUTH);
		pack();
	}

	/**
	 * Apply button click event handler
	 *@param evt
	 *void
	 */
	private void applyButtonActionPerformed(ActionEvent evt) {

		int row = selectTable. getSelectedRow();
		
		// getSelectedRow is -1 when nothing is selected, in which case Apply does nothing and the
		// dialog stays open.
		if(row >= 0) {
			
			// Column 0 is only narrowed to zero width, not removed, so getValueAt still returns
			// the message ID.
			String messageId = selectTable.getValueAt(row, 0).toString().trim();
			String message = selectTable.getValueAt(row, 2).toString().trim();
			messageIdLabel.setText(messageId);
			jTextArea.setText(message);
			this.dispose();
		}

	}

	/**
	 * cancel button click event handler
	 *@param e
	 *void
	 */
	private void cancelButtonActionPerformed(ActionEvent e) {

		this.dispose();
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {

		// Builds the dialog on the Swing event thread.
		EventQueue.invokeLater(new Runnable() {

			public void run() {
				// Non-modal, so the constructor returns at once and the exit listener below can be
				// attached; the text area and label are throwaway targets.
				EmdSelectDialog dialog = new EmdSelectDialog(
						new JFrame(), false, new JTextArea(), new JLabel());
				dialog.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosing(WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}
}
