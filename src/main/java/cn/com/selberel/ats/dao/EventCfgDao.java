package cn.com.selberel.ats.dao;

import cn.com.selberel.ats.ben.Eventcfg;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 事件动作配置 (EVENT_CONFIG)
 * </pre>
 * One row an event: EVENT_ID, ACTION and RECEIVE, shared by EventActionDialog and EventsHandler.
 * <ul>
 * <li>ACTION is a set of bits: {@link #ACTION_EMAIL} sends a mail, {@link #ACTION_SMS} a text
 * message; 0 does nothing.</li>
 * <li>RECEIVE lists the receivers, separated by commas or semicolons: an entry holding "@" is an
 * e-mail address, any other a mobile number. With no number there, a text message goes to the
 * SmsInfo.mobileNums of the settings.</li>
 * </ul>
 */
public class EventCfgDao extends BaseDao {
	public static final int ACTION_EMAIL = 1;
	public static final int ACTION_SMS = 2;

	/**
	 * Null when the event has no row.
	 */
	public Eventcfg queryByEventId(String eventId) {
		List<Eventcfg> list = query("select * from EVENT_CONFIG where EVENT_ID=?", EventCfgDao::read, eventId);
		return list.isEmpty() ? null : list.get(0);
	}

	public List<Eventcfg> queryAll() {
		return query("select * from EVENT_CONFIG order by EVENT_ID", EventCfgDao::read);
	}

	private static Eventcfg read(ResultSet rs) throws SQLException {
		Eventcfg cfg = new Eventcfg();
		cfg.setEventid(rs.getString("EVENT_ID"));
		cfg.setAction(rs.getInt("ACTION"));
		cfg.setReceive(rs.getString("RECEIVE"));
		return cfg;
	}

	/**
	 * Stores the row of cfg's event, replacing the one it had.
	 */
	public boolean save(Eventcfg cfg) {
		return update("replace into EVENT_CONFIG(EVENT_ID,ACTION,RECEIVE) values(?,?,?)", cfg.getEventid(), cfg.getAction(),
				cfg.getReceive() == null ? "" : cfg.getReceive());
	}

	/**
	 * The e-mail receivers (mail) or the mobile numbers (!mail) of a RECEIVE text.
	 */
	public static List<String> receivers(String receive, boolean mail) {
		List<String> list = new ArrayList<String>();
		for (String entry : (receive == null ? "" : receive).split("[,;]")) {
			entry = entry.trim();
			if (!entry.isEmpty() && entry.contains("@") == mail) {
				list.add(entry);
			}
		}
		return list;
	}
}
