/*
 * Lists each serial number with its alias from AliasDao in a two-column table where only the alias
 * can be typed over. Save writes every row back by serial number, and Delete removes the selected
 * row's alias or all aliases. Both writes stop when requireLogin returns false, and both end in
 * changed.
 */
package cn.com.selberel.ats.view;

import cn.com.selberel.ats.ben.SnAlias;
import cn.com.selberel.ats.componet.DisplayMessage;
import cn.com.selberel.ats.componet.FormDialog;
import cn.com.selberel.ats.dao.AliasDao;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * <pre>
 * 别名设置
 * </pre>
 * ATS > Alias setting: the names the window and the history show instead of serial numbers.
 */
public class AliasSettingDialog extends FormDialog {
	private static final long serialVersionUID = 1L;
	private final DefaultTableModel model = new DefaultTableModel(new Object[] { "Serial number", "Alias" }, 0) {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean isCellEditable(int row, int column) {
			// Column 0 holds the serial number, which is the key for updates and deletes, so only
			// column 1 accepts edits.
			return column == 1;
		}
	};
	private final JTable table = new JTable(model);

	public AliasSettingDialog(Frame owner, boolean modal) {
		super(owner, modal, "Alias setting");
		load();
		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new Dimension(460, 260));
		showForm(new Object[][] { { scroll } }, button("Save", e -> save()), button("Delete", e -> delete(false)),
				button("Delete all", e -> delete(true)), button("Close", e -> dispose()));
	}

	private void load() {
		model.setRowCount(0);
		for (SnAlias alias : AliasDao.getAll()) {
			model.addRow(new Object[] { alias.getSn(), alias.getName() });
		}
	}

	private void save() {
		// An open cell editor still holds the typed text. Stopping it first commits that text to
		// the model; otherwise the last edit would be missing from the save.
		if (table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
		if (!requireLogin()) {
			return;
		}
		boolean saved = true;
		for (int row = 0; row < model.getRowCount(); row++) {
			// The compound &= still calls every update after a failure, so one failed row does not
			// stop the rest, and saved ends false if any call returned false.
			saved &= AliasDao.updateNameBySn(String.valueOf(model.getValueAt(row, 0)), String.valueOf(model.getValueAt(row, 1)).trim());
		}
		changed(saved);
	}

	private void delete(boolean all) {
		// The table has no row sorter, so the selected view row is also the model row read below.
		// A value of -1 means nothing is selected, which matters only when not deleting all.
		int row = table.getSelectedRow();
		if (!all && row < 0) {
			DisplayMessage.showWarningDialog("Select an alias first!");
			return;
		}
		if (!requireLogin() || DisplayMessage.showConfirmDialog(all ? "Delete all aliases?" : "Delete this alias?", "Tip") != JOptionPane.YES_OPTION) {
			return;
		}
		changed(all ? AliasDao.deleteAll() : AliasDao.deleteRecordBySn(String.valueOf(model.getValueAt(row, 0))));
	}

	private void changed(boolean success) {
		// Runs on success and failure alike, so the table and the device list always reflect what
		// AliasDao now holds.
		load();
		MainJFrame.getNewInstance().refreshDeviceList();
		if (success) {
			DisplayMessage.showInfoDialog("Save successful!");
		} else {
			DisplayMessage.showErrorDialog("Save failure!");
		}
	}
}
