/*
 * Manages three tables for EMD devices. EMDINFO holds messages with a level and a node number,
 * EMDCONFIG links a device ID and node to a message ID, and EMDDATA holds timestamped temperature,
 * humidity and smoke readings per device. insertEmdInfo creates the message IDs; EMDCONFIG rows
 * refer to them, the event tables are cleared by them through EVENT_ID, and selectMessage reads
 * them back. Most writes return true once the statement runs. Reads return an empty list, an empty
 * string or null both when nothing matches and when an SQLException is caught, so callers cannot
 * tell the two cases apart.
 */
package cn.com.selberel.ats.dao;

import cn.com.selberel.ats.ben.EmdConfig;
import cn.com.selberel.ats.ben.EmdData;
import cn.com.selberel.ats.ben.EmdInfo;
import cn.com.selberel.ats.dbtools.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EmdManagerDao extends BaseDao {

	public boolean insertEmdInfo(EmdInfo info) {
		boolean result=false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;

		try {
			ps = conn.prepareStatement("INSERT INTO EMDINFO(MESSAGEID,LEVEL,NODE,MESSAGE) VALUES(?,?,?,?)");
			// The ID is "EMD" followed by the current time in milliseconds, so a clock reading of
			// 1234 gives EMD1234, and two calls in the same millisecond get the same ID. The ID is
			// written into the caller's info object before the insert, so the object carries it
			// even if the insert fails.
			String messageId = "EMD" + System.currentTimeMillis();
			info.setMessageId(messageId);
			ps.setString(1, info.getMessageId());
			ps.setInt(2, info.getLevel());
			ps.setInt(3, info.getNode());
			ps.setString(4, info.getMessage());

			ps.executeUpdate();
			result=true;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}
		
		return result;
	}

	public boolean insertEmdConfig(EmdConfig config) {
		boolean result=false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;

		try {
			// The message ID is stored as given. A config whose message ID has no EMDINFO row is
			// left out of selectEmdConfig's join.
			ps = conn.prepareStatement("INSERT INTO EMDCONFIG(EMDID,NODE,MESSAGEID) VALUES(?,?,?)");
			ps.setString(1, config.getEmdId());
			ps.setInt(2, config.getNode());
			ps.setString(3, config.getMessageId());
			ps.executeUpdate();
			result=true;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}
		
		return result;
	}

	public List<EmdInfo> selectEmdInfo() {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<EmdInfo> list = new ArrayList<EmdInfo>();
		EmdInfo info = null;
		try {
			// Returns messages for every node, including node 0, which selectEmdInfoInConfig
			// returns on its own.
			ps = conn.prepareStatement("select * from EMDINFO");
			rs = ps.executeQuery();
			while (rs.next()) {
				info = new EmdInfo();
				info.setMessageId(rs.getString("messageId"));
				info.setLevel(rs.getInt("level"));
				info.setNode(rs.getInt("node"));
				info.setMessage(rs.getString("message"));
				list.add(info);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}
		
		return list;
	}
	
	public List<EmdInfo> selectEmdInfoInConfig() {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<EmdInfo> list = new ArrayList<EmdInfo>();
		EmdInfo info = null;
		try {
			// Only rows with node 0 are returned. For that node value, existEmdInfo and
			// existEmdConfig answer false without querying.
			ps = conn.prepareStatement("select * from EMDINFO where node=0");
			rs = ps.executeQuery();
			while (rs.next()) {
				info = new EmdInfo();
				info.setMessageId(rs.getString("messageId"));
				info.setLevel(rs.getInt("level"));
				info.setNode(rs.getInt("node"));
				info.setMessage(rs.getString("message"));
				list.add(info);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}
		
		return list;
	}
	
	public boolean infoisUsed(String messageId) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		boolean result = false;
		try {
			ps = conn.prepareStatement("select * from EMDCONFIG where messageID = ?");
			ps.setString(1, messageId);
			rs = ps.executeQuery();
			// The loop stops at the first matching EMDCONFIG row, so a single reference to the
			// message is enough for true.
			while (rs.next()) {
				result = true;
				break;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return result;
	}
	
	public List<EmdConfig> selectEmdConfig() {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<EmdConfig> list = new ArrayList<EmdConfig>();
		EmdConfig config = null;
		try {
			// The inner join drops any EMDCONFIG row whose message ID has no EMDINFO row, so the
			// list can be shorter than the config table.
			ps = conn.prepareStatement("select t1.*,t2.message from EMDCONFIG t1,EMDINFO t2 where t1.MESSAGEID=t2.MESSAGEID");
			rs = ps.executeQuery();
			while (rs.next()) {
				config = new EmdConfig();
				config.setEmdId(rs.getString("emdid"));
				config.setNode(rs.getInt("node"));
				config.setMessageId(rs.getString("messageId"));
				config.setMessage(rs.getString("message"));
				list.add(config);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return list;
	}

	public String selectMessageId(String emdid, int node) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Returns the empty string, not null, when no config row matches the device and node. When
		// several rows match, the last one read wins.
		String result = "";
		try {
			ps = conn.prepareStatement("select messageid from EmdConfig where emdid=? and node=?");
			ps.setString(1, emdid);
			ps.setInt(2, node);
			rs = ps.executeQuery();
			while (rs.next()) {
				result = rs.getString("messageID");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return result;
	}

	public boolean existEmdInfo(int node) {
		boolean result = false;
		// Node 0 returns false without touching the database, even though EMDINFO can hold node-0
		// rows, as selectEmdInfoInConfig shows.
		if (node == 0) {
			return result;
		} else {
			Connection conn = DBManager.getConnection();
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {
				ps = conn.prepareStatement("select * from emdinfo where node=?");
				ps.setInt(1, node);
				rs = ps.executeQuery();
				while (rs.next()) {
					result = true;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(rs, ps);
			}
			return result;
		}
	}

	public boolean existEmdConfig(String emdId, int node) {
		boolean result = false;
		// Follows the same node-0 rule as existEmdInfo: existEmdConfig(id, 0) is false even when a
		// matching row exists.
		if (node == 0) {
			return result;
		}else {
			Connection conn = DBManager.getConnection();
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {
				ps = conn.prepareStatement("select * from EmdConfig where emdid=? and node=?");
				ps.setString(1, emdId);
				ps.setInt(2, node);
				rs = ps.executeQuery();
				while (rs.next()) {
					result = true;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close(rs, ps);
			}
			return result;
		}
		
	}

	public String selectDefaultMessageId(int node) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		String result = "";
		try {
			// Looks up a message by node alone. Returns an empty string when there is none, and
			// the last row read when several share the node.
			ps = conn.prepareStatement("select messageid from emdinfo where node=?");
			ps.setInt(1, node);
			rs = ps.executeQuery();
			while (rs.next()) {
				result = rs.getString("messageID");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return result;
	}
	
	public EmdInfo selectMessage(String messageId) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Stays null when no EMDINFO row has this ID. When several match, the last row read is
		// returned.
		EmdInfo info = null;
		try {
			ps = conn.prepareStatement("select * from emdInfo where messageID=?");
			ps.setString(1, messageId);
			rs = ps.executeQuery();
			while (rs.next()) {
				info = new EmdInfo();
				info.setMessageId(rs.getString("messageId"));
				info.setLevel(rs.getInt("level"));
				info.setNode(rs.getInt("node"));
				info.setMessage(rs.getString("message"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return info;
	}

	public boolean deleteEmdInfo(String messageId) {
		boolean result = false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			// Returns true once the delete runs, even if no row matched. Only EMDINFO is touched
			// here; EMDCONFIG, EVENT_CONFIG and EVENTS_RECORD rows need their own calls, and
			// infoisUsed reports whether a config still refers to the ID.
			ps = conn.prepareStatement("delete from EMDINFO where messageID = ? ");
			ps.setString(1, messageId);
			ps.executeUpdate();
			result=true;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}
		return result;
	}
	
	/**
	 * 删除EVENT_CONFIG表中与该消息ID相关的配置
	 */
	public boolean deleteEventConfig(String messageId) {
		boolean result = false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			// The message ID is compared with EVENT_ID, so event rows use the same IDs that
			// insertEmdInfo creates.
			ps = conn.prepareStatement("delete from EVENT_CONFIG where EVENT_ID = ? ");
			ps.setString(1, messageId);
			ps.executeUpdate();
			result=true;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}
		return result;
	}
	
	/**
	 * 删除EVENTS_RECORD表中与该消息ID相关的数据
	 */
	public boolean deleteEventRecord(String messageId) {
		boolean result = false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement("delete from EVENTS_RECORD where EVENT_ID = ? ");
			ps.setString(1, messageId);
			ps.executeUpdate();
			result=true;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}
		return result;
	}

	public boolean deleteEmdConfig(String emdId, int node) {
		boolean result = false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement("delete from EmdConfig where emdid = ? and node = ?");
			ps.setString(1, emdId);
			ps.setInt(2, node);
			ps.executeUpdate();
			result=true;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}
		return result;
	}

	public boolean updateEmdInfo(EmdInfo info) {
		boolean result = false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			// messageId is only the match key and never changes. An unknown ID updates nothing and
			// still returns true.
			ps = conn.prepareStatement("update EMDINFO set level=? , node=? , message=? where messageId=?");
			ps.setInt(1, info.getLevel());
			ps.setInt(2, info.getNode());
			ps.setString(3, info.getMessage());

			ps.setString(4, info.getMessageId());
			ps.executeUpdate();
			result=true;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}
		return result;
	}

	public boolean updateEmdConfig(EmdConfig config) {
		boolean result = false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			// Only the message ID changes. emdid and node together select the row, and a missing
			// pair creates nothing, so a new pair needs insertEmdConfig.
			ps = conn.prepareStatement("update EMDCONFIG set messageid=? where emdid=? and node=?");
			ps.setString(1, config.getMessageId());
			ps.setString(2, config.getEmdId());
			ps.setInt(3, config.getNode());
			ps.executeUpdate();
			result=true;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}
		return result;
	}

	public List<EmdData> selectEmdData(Date start, Date end, String emdid) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<EmdData> list = new ArrayList<EmdData>();
		EmdData emddata = null;
		try {
			// BETWEEN includes both bounds. The bounds come from the base-class helpers
			// getStartofDayFullTime(start) and getEndofDayFullTime(end), converted to SQL
			// timestamps.
			ps = conn.prepareStatement("select * from EMDDATA where emdId=? and trandate BETWEEN ? and ?");
			ps.setString(1, emdid);
			ps.setTimestamp(2, new Timestamp(getStartofDayFullTime(start).getTime()));
			ps.setTimestamp(3, new Timestamp(getEndofDayFullTime(end).getTime()));
			rs = ps.executeQuery();
			while (rs.next()) {
				emddata = new EmdData();
				emddata.setEmdId(rs.getString("emdid"));
				emddata.setTrandate(rs.getTimestamp("trandate"));
				emddata.setTemperature(rs.getString("TEMPERATURE"));
				emddata.setHumidity(rs.getString("HUMIDITY"));
				emddata.setSmogPercent(rs.getString("SMOGPERCENT"));
				list.add(emddata);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return list;
	}

	public List<String> selectEmdIds() {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<String> list = new ArrayList<String>();
		try {
			// Lists each device ID once, from the readings table only. A device that has config
			// rows but no readings does not appear; selectEmdIdsInConfig gives the config-side
			// list.
			ps = conn.prepareStatement("SELECT DISTINCT emdid FROM EMDDATA");
			rs = ps.executeQuery();
			while (rs.next()) {
				list.add(rs.getString("emdid"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return list;
	}
	
	public List<String> selectEmdIdsInConfig() {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<String> list = new ArrayList<String>();
		try {
			ps = conn.prepareStatement("SELECT DISTINCT emdid FROM EMDCONFIG");
			rs = ps.executeQuery();
			while (rs.next()) {
				list.add(rs.getString("emdid"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return list;
	}
	

	/** 保存EmdData */
	public void addEmdData(EmdData emddata) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;

		try {
			ps = conn.prepareStatement("insert into EMDDATA(EMDID,TRANDATE,TEMPERATURE,HUMIDITY,SMOGPERCENT) values(?,?,?,?,?)");
			ps.setString(1, emddata.getEmdId());
			// getTrandate must not be null: getTime() is called on it before the statement runs,
			// and the resulting NullPointerException is not caught by the SQLException handler.
			ps.setTimestamp(2, new Timestamp(emddata.getTrandate().getTime()));
			ps.setString(3, emddata.getTemperature());
			ps.setString(4, emddata.getHumidity());
			ps.setString(5, emddata.getSmogPercent());

			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}
	}

	/** 根据序列号和起始时间删除指定数据 */
	public boolean deleteEmdData(String serialno, Date startDate, Date endDate) {
		boolean result = false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;

		try {
			ps = conn.prepareStatement("delete from EMDDATA where emdId=? and trandate BETWEEN ? and ?");
			ps.setString(1, serialno);
			// The start date is used as given, while the end date goes through
			// getEndofDayFullTime. So, unlike selectEmdData, the lower bound keeps the caller's
			// own time of day.
			ps.setTimestamp(2, new Timestamp(startDate.getTime()));
			ps.setTimestamp(3, new Timestamp(getEndofDayFullTime(endDate).getTime()));
			ps.executeUpdate();
			result=true;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}
		return result;
	}

}
