/*
 * Writes and reads EVENTS_RECORD rows through BaseDao's query and update. Queries return an empty
 * list on failure, and writes return false. For date ranges, from is moved to 00:00:00 and to to
 * 23:59:59 before both are bound as Timestamps. Passing the same day twice therefore covers that
 * whole day.
 */
package cn.com.selberel.ats.dao;

import cn.com.selberel.ats.ben.EventDataRecord;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

/**
 * The events of EVENTS_RECORD, stored by EventsHandler and shown by HistoryEventDialog. Date ranges
 * count whole days.
 */
public class EventRecordDao extends BaseDao {
	private static final String INSERT = "insert into EVENTS_RECORD(EVENT_ID,SERIALNO,TRANDATE) values(?,?,?)";
	/**
	 * ID breaks ties between events stamped with the same time.
	 */
	private static final String QUERY = "select * from EVENTS_RECORD where SERIALNO=? and TRANDATE between ? and ? order by TRANDATE, ID";
	private static final String DELETE = "delete from EVENTS_RECORD where SERIALNO=? and TRANDATE between ? and ?";

	public boolean insertEventRecord(EventDataRecord record) {
		// ID is not inserted; queryEvent reads it back from the table.
		return update(INSERT, record.getEventId(), record.getSerialno(), new Timestamp(record.getTrandate().getTime()));
	}

	/**
	 * Each serial number that has at least one event, once each, sorted.
	 */
	public List<String> queryDevices() {
		return query("select distinct SERIALNO from EVENTS_RECORD order by SERIALNO", rs -> rs.getString(1));
	}

	public List<EventDataRecord> queryEvent(String serialno, Date from, Date to) {
		return query(QUERY, rs -> {
			EventDataRecord record = new EventDataRecord();
			record.setId(rs.getInt("ID"));
			record.setEventId(rs.getString("EVENT_ID"));
			record.setSerialno(rs.getString("SERIALNO"));
			record.setTrandate(rs.getTimestamp("TRANDATE"));
			return record;
		}, serialno, new Timestamp(getStartofDayFullTime(from).getTime()), new Timestamp(getEndofDayFullTime(to).getTime()));
	}

	/**
	 * Returns true when the statement ran, even if no row matched.
	 */
	public boolean deleteEventRecord(String serialno, Date from, Date to) {
		return update(DELETE, serialno, new Timestamp(getStartofDayFullTime(from).getTime()), new Timestamp(getEndofDayFullTime(to).getTime()));
	}
}
