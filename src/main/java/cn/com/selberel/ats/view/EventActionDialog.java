/*
 * Builds one row per event from EventDataDao. Each row takes its action bits and receivers from
 * EventCfgDao's record for that event, or no action and an empty receiver text when there is no
 * record. On Save, after requireLogin returns true, every row is turned back into an Eventcfg and
 * passed to EventCfgDao.save.
 */
package cn.com.selberel.ats.view;

import cn.com.selberel.ats.ben.EventData;
import cn.com.selberel.ats.ben.Eventcfg;
import cn.com.selberel.ats.componet.DisplayMessage;
import cn.com.selberel.ats.componet.FormDialog;
import cn.com.selberel.ats.dao.EventCfgDao;
import cn.com.selberel.ats.dao.EventDataDao;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * <pre>
 * 事件动作
 * </pre>
 * System > Event action: for each event of event_data, whether it sends a mail or a text message,
 * and to whom (EVENT_CONFIG; EventCfgDao says what the receivers mean).
 */
public class EventActionDialog extends FormDialog {
	private static final long serialVersionUID = 1L;
	/**
	 * Model column indexes; ID is 0 and Event is 1, so only columns 2 to 4 can be edited.
	 */
	private static final int EMAIL = 2, SMS = 3, RECEIVE = 4;
	private final EventCfgDao cfgDao = new EventCfgDao();
	private final DefaultTableModel model = new DefaultTableModel(new Object[] { "ID", "Event", "E-mail", "SMS",
			"Receivers (e-mail addresses, mobile numbers)" }, 0) {
		private static final long serialVersionUID = 1L;

		@Override
		public Class<?> getColumnClass(int column) {
			// Reporting Boolean for columns 2 and 3 makes JTable draw and edit them as check
			// boxes.
			return column == EMAIL || column == SMS ? Boolean.class : String.class;
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return column >= EMAIL;
		}
	};

	public EventActionDialog(Frame owner, boolean modal) {
		super(owner, modal, "Event action");
		for (EventData event : new EventDataDao().queryEvents()) {
			Eventcfg cfg = cfgDao.queryByEventId(event.getEventId());
			int action = cfg == null ? 0 : cfg.getAction();
			// Each box reads one bit of action: with both bits set both boxes are ticked, and with
			// action 0 neither is.
			model.addRow(new Object[] { event.getEventId(), event.getEventName(), (action & EventCfgDao.ACTION_EMAIL) != 0,
					(action & EventCfgDao.ACTION_SMS) != 0, cfg == null ? "" : cfg.getReceive() });
		}
		JTable table = new JTable(model);
		table.getColumnModel().getColumn(0).setMaxWidth(50);
		table.getColumnModel().getColumn(EMAIL).setMaxWidth(60);
		table.getColumnModel().getColumn(SMS).setMaxWidth(60);
		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new Dimension(760, 400));
		showForm(new Object[][] { { scroll } }, button("Save", e -> {
			// Commits a cell still being edited, so text typed into the receivers column reaches
			// the model before save reads it.
			if (table.isEditing()) {
				table.getCellEditor().stopCellEditing();
			}
			save();
		}), button("Close", e -> dispose()));
	}

	private void save() {
		if (!requireLogin()) {
			return;
		}
		boolean saved = true;
		for (int row = 0; row < model.getRowCount(); row++) {
			Eventcfg cfg = new Eventcfg();
			cfg.setEventid(String.valueOf(model.getValueAt(row, 0)));
			// The reverse of the constructor: a ticked E-mail box adds ACTION_EMAIL, a ticked SMS
			// box adds ACTION_SMS, and two empty boxes give 0.
			cfg.setAction((Boolean.TRUE.equals(model.getValueAt(row, EMAIL)) ? EventCfgDao.ACTION_EMAIL : 0)
					| (Boolean.TRUE.equals(model.getValueAt(row, SMS)) ? EventCfgDao.ACTION_SMS : 0));
			cfg.setReceive(String.valueOf(model.getValueAt(row, RECEIVE)).trim());
			saved &= cfgDao.save(cfg);
		}
		if (saved) {
			DisplayMessage.showInfoDialog("Save successful!");
		} else {
			DisplayMessage.showErrorDialog("Save failure!");
		}
	}
}
