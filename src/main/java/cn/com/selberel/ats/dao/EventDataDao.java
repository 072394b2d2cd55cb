/*
 * Reads and writes the event_data table, which maps an event id string to a level and a display
 * name. queryEventById falls back to EmdManagerDao's EMD messages when an id has no row of its
 * own. insertEvent commits explicitly. main clears the table and then reseeds it with the fixed
 * list of device events.
 */
package cn.com.selberel.ats.dao;

import cn.com.selberel.ats.ben.EmdInfo;
import cn.com.selberel.ats.ben.EventData;
import cn.com.selberel.ats.dbtools.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class EventDataDao extends BaseDao {
	/**
	 * Fixed SQL texts; the two with placeholders get their values bound by the methods below.
	 */
	private final String QUERY_ALL = "select * from event_data";
	private final String QUERYBYID = "select * from event_data where eventid = ?";
	private final String INSERT_EVENT = "insert into event_data(eventid,eventlevel,eventname) values(?,?,?)";

	/**
	 * Returns all rows in the order the database gives them. The list is empty, not null, when the
	 * table is empty or the query fails partway, and it keeps any rows read before the failure.
	 */
	public List<EventData> queryEvents() {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		EventData eventData = null;
		List<EventData> eventDataList = new ArrayList<>();
		try {
			ps = conn.prepareStatement(QUERY_ALL);
			rs = ps.executeQuery();
			while(rs.next()) {
				eventData = new EventData();
				eventData.setEventId(rs.getString("eventid"));
				eventData.setEventLevel(rs.getInt("eventlevel"));
				eventData.setEventName(rs.getString("eventname"));
				eventDataList.add(eventData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			close(rs,ps);
		}
		return eventDataList;
	}

	/**
	 * An id missing from event_data is looked up as an EMD message. Returns null when neither
	 * has it. If several rows share the id, the last one read is returned.
	 */
	public EventData queryEventById(String eventId) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		EventData eventData = null;
		try {
			ps = conn.prepareStatement(QUERYBYID);
			ps.setString(1, eventId);
			rs = ps.executeQuery();
			while(rs.next()) {
				eventData = new EventData();
				eventData.setEventId(rs.getString("eventid"));
				eventData.setEventLevel(rs.getInt("eventlevel"));
				eventData.setEventName(rs.getString("eventname"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			close(rs,ps);
		}
		if (eventData == null) {
			// An EMD message id: its text and level (counted from 1) stand in EMDINFO.
			EmdInfo info = new EmdManagerDao().selectMessage(eventId);
			if (info != null) {
				// Shifts the one-based EMDINFO level to the zero-based event level. For example,
				// an EMD message at level 2 becomes an EventData with level 1.
				eventData = new EventData(eventId, info.getLevel() - 1, info.getMessage());
			}
		}
		return eventData;
	}

	/**
	 * Returns false on any exception, including a null data argument, and prints nothing.
	 * Otherwise it returns true after the commit.
	 */
	public boolean insertEvent(EventData data) {
		boolean result = true;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(INSERT_EVENT);
			ps.setString(1, data.getEventId());
			ps.setInt(2, data.getEventLevel());
			ps.setString(3, data.getEventName());
			ps.executeUpdate();
			// Commits here because the insert goes through the shared connection from DBManager.
			conn.commit();
		} catch (Exception ex) {
			result = false;
		} finally {
			close(ps);
		}
		return result;
	}

	/**
	 * Returns true only when at least one row was removed, so clearing an already empty table
	 * reports false.
	 */
	public boolean deleteAll() {
		boolean result = false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement("delete from event_data");
			if (ps.executeUpdate() > 0) {
				result = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(ps);
		}
		return result;
	}

	/**
	 * Rebuilds the event list as ids 1001 to 1028 with levels 0, 1 or 2. The insert results are
	 * ignored, so a failed row is skipped without notice.
	 */
	public static void main(String[] args) {
		EventDataDao dao = new EventDataDao();
		boolean re = dao.deleteAll();
		System.out.println("re:"+re);

		dao.insertEvent(new EventData("1001", 0, "Input A Voltage rms bad"));
		dao.insertEvent(new EventData("1002", 0, "Input A frequency bad"));
		dao.insertEvent(new EventData("1003", 0, "Input A wave bad"));
		dao.insertEvent(new EventData("1004", 0, "Input B Voltage rms bad"));
		dao.insertEvent(new EventData("1005", 0, "Input B frequency bad"));
		dao.insertEvent(new EventData("1006", 0, "Input B wave bad"));
		dao.insertEvent(new EventData("1007", 2, "On Input B"));
		dao.insertEvent(new EventData("1008", 2, "On Input A"));
		dao.insertEvent(new EventData("1009", 2, "Selected B"));
		dao.insertEvent(new EventData("1010", 2, "Selected A"));
		dao.insertEvent(new EventData("1011", 0, "Synchro bad"));
		dao.insertEvent(new EventData("1012", 1, "Aux. Power A failure"));
		dao.insertEvent(new EventData("1013", 1, "Aux. Power B failure"));
		dao.insertEvent(new EventData("1014", 0, "Short fault"));
		dao.insertEvent(new EventData("1015", 0, "Overload fault"));
		dao.insertEvent(new EventData("1016", 1, "Overload Alarm"));
		dao.insertEvent(new EventData("1017", 2, "On fault mode"));
		dao.insertEvent(new EventData("1018", 1, "EMD dry contact 1 alarm"));
		dao.insertEvent(new EventData("1019", 1, "EMD dry contact 2 alarm"));
		dao.insertEvent(new EventData("1020", 1, "EMD dry contact 3 alarm"));
		dao.insertEvent(new EventData("1021", 1, "EMD dry contact 4 alarm"));
		dao.insertEvent(new EventData("1022", 1, "EMD temperature exceeds the upper limit"));
		dao.insertEvent(new EventData("1023", 1, "EMD temperature becomes lower than the lower limit"));
		dao.insertEvent(new EventData("1024", 1, "EMD humidity exceeds the upper limit"));
		dao.insertEvent(new EventData("1025", 1, "EMD humidity becomes lower than the lower limit"));
		dao.insertEvent(new EventData("1026", 1, "EMD smoke alarm"));
		dao.insertEvent(new EventData("1027", 2, "Communication lost."));
		dao.insertEvent(new EventData("1028", 2, "Communication restore."));
	}
}
