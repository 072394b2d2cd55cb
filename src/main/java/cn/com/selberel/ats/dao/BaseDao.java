package cn.com.selberel.ats.dao;

import cn.com.selberel.ats.dbtools.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * What the DAOs share: closing statements (static, as AliasDao and EmdWarnDao call them from static
 * code; the connection itself stays open) and the day bounds of a date range.
 */
public class BaseDao {

	public static void close(ResultSet rs, PreparedStatement ps) {
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		close(ps);
	}

	public static void close(PreparedStatement ps) {
		try {
			if (ps != null) {
				ps.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** 获得天的开始全时间 00:00:00 */
	protected static Date getStartofDayFullTime(Date date) {

		// Calendar.getInstance uses the JVM default time zone, so day boundaries follow that zone.
		// Only hour, minute and second are set; e.g. 14:25:07 becomes 00:00:00 on the same date.
		Calendar start = Calendar.getInstance();
		start.setTime(date);
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		return start.getTime();
	}

	/** 获得天的结束全时间 23:59:59 */
	protected static Date getEndofDayFullTime(Date date) {

		Calendar end = Calendar.getInstance();
		end.setTime(date);
		// e.g. 08:03:12 becomes 23:59:59 on the same date.
		end.set(Calendar.HOUR_OF_DAY, 23);
		end.set(Calendar.MINUTE, 59);
		end.set(Calendar.SECOND, 59);
		return end.getTime();
	}

	/** Reads one row of a result. */
	protected interface Row<T> {
		T read(ResultSet rs) throws SQLException;
	}

	/**
	 * The rows of sql, run with values as its parameters; empty, never null, on failure.
	 */
	protected static <T> List<T> query(String sql, Row<T> row, Object... values) {
		List<T> list = new ArrayList<T>();
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(sql);
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				list.add(row.read(rs));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return list;
	}

	/**
	 * Runs sql with values as its parameters; true when it ran.
	 */
	protected static boolean update(String sql, Object... values) {
		boolean result = false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(sql);
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ps.executeUpdate();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}
		return result;
	}
}
