package cn.com.selberel.ats.dao;

import cn.com.selberel.ats.ben.EventDataRecord;
import cn.com.selberel.ats.dbtools.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The events of EVENTS_RECORD, stored by EventsHandler and shown by HistoryEventDialog. Date ranges
 * count whole days.
 */
public class EventRecordDao extends BaseDao {
	private static final String INSERT = "insert into EVENTS_RECORD(EVENT_ID,SERIALNO,TRANDATE) values(?,?,?)";
	private static final String QUERY = "select * from EVENTS_RECORD where SERIALNO=? and TRANDATE between ? and ? order by TRANDATE, ID";
	private static final String DELETE = "delete from EVENTS_RECORD where SERIALNO=? and TRANDATE between ? and ?";

	public boolean insertEventRecord(EventDataRecord record) {
		boolean result = false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(INSERT);
			ps.setString(1, record.getEventId());
			ps.setString(2, record.getSerialno());
			ps.setTimestamp(3, new Timestamp(record.getTrandate().getTime()));
			result = ps.executeUpdate() > 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}
		return result;
	}

	public List<String> queryDevices() {
		return queryColumn("select distinct SERIALNO from EVENTS_RECORD order by SERIALNO");
	}

	public List<EventDataRecord> queryEvent(String serialno, Date from, Date to) {
		List<EventDataRecord> list = new ArrayList<EventDataRecord>();
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(QUERY);
			ps.setString(1, serialno);
			ps.setTimestamp(2, dayBound(from, false));
			ps.setTimestamp(3, dayBound(to, true));
			rs = ps.executeQuery();
			while (rs.next()) {
				EventDataRecord record = new EventDataRecord();
				record.setId(rs.getInt("ID"));
				record.setEventId(rs.getString("EVENT_ID"));
				record.setSerialno(rs.getString("SERIALNO"));
				record.setTrandate(rs.getTimestamp("TRANDATE"));
				list.add(record);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return list;
	}

	public boolean deleteEventRecord(String serialno, Date from, Date to) {
		return updateRange(DELETE, serialno, from, to);
	}
}
