/*
 * Keeps a table that pairs serial numbers with display names. insertSn creates each row with an
 * empty name, updateNameBySn names it later, and getAll or getNamebySn read the rows back. Every
 * method is static: it takes a connection from DBManager, runs one fixed prepared statement, and
 * in finally hands the statement and any result set to the inherited close helper. Exceptions are
 * caught inside each method, so callers only ever see false, null or a short list.
 */
package cn.com.selberel.ats.dao;

import cn.com.selberel.ats.ben.SnAlias;
import cn.com.selberel.ats.dbtools.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class AliasDao extends BaseDao {

	private static final String GET_ALL = "select * from alias";
	/**
	 * The name starts as an empty string, so getNamebySn returns "" for a registered serial that
	 * has no name yet and null for an unknown serial.
	 */
	private static final String INSERT_SN = "insert into alias(sn,name) values(?,'')";
	private static final String UPDATE_NAME = "update alias set name=? where sn=?";
	private static final String GET_NAME_BY_SN = "select name from alias where sn=?";
	private static final String DELETE_RECORD_BY_SN = "delete from alias where sn=?";
	private static final String DELETE_ALL = "delete from alias";

	public static ArrayList<SnAlias> getAll() {

		ArrayList<SnAlias> result = new ArrayList<SnAlias>();
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = conn.prepareStatement(GET_ALL);
			rs = ps.executeQuery();
			// If reading fails part way through, the rows already added to the list are still
			// returned.
			while (rs.next()) {
				SnAlias snAlias = new SnAlias();
				snAlias.setSn(rs.getString("sn"));
				snAlias.setName(rs.getString("name"));
				result.add(snAlias);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}

		return result;
	}

	/**
	 * Returns true only when the insert reports at least one row. Any exception prints the same
	 * "has been added" message and returns false.
	 */
	public static boolean insertSn(String sn) {
		boolean result = false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(INSERT_SN);
			ps.setString(1, sn);

			int insertnum = ps.executeUpdate();
			if (insertnum > 0) {
				result = true;
			}
		} catch (Exception e) {
			System.out.println(sn + "has been added to Alias");
		} finally {
			close(ps);
		}
		return result;
	}

	/**
	 * Returns false when no row has this serial, because the update count is then zero. A missing
	 * serial is not inserted, so insertSn has to run first.
	 */
	public static boolean updateNameBySn(String sn, String name) {
		boolean result = false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;

		try {
			ps = conn.prepareStatement(UPDATE_NAME);
			ps.setString(1, name);
			ps.setString(2, sn);

			int insertnum = ps.executeUpdate();
			if (insertnum > 0) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}

		return result;
	}

	public static String getNamebySn(String sn) {
		String result = null;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = conn.prepareStatement(GET_NAME_BY_SN);
			ps.setString(1, sn);
			rs = ps.executeQuery();
			// When several rows share the serial, each read overwrites the last, so the name from
			// the last row read is returned.
			while (rs.next()) {
				result = rs.getString("name");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}

		return result;
	}

	/**
	 * Returns true whenever the statement runs, even if no row matched. Only an SQLException gives
	 * false.
	 */
	public static boolean deleteRecordBySn(String sn) {
		boolean result = false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(DELETE_RECORD_BY_SN);
			ps.setString(1, sn);
			ps.executeUpdate();
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}
		return result;
	}

	public static boolean deleteAll() {
		boolean result = false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(DELETE_ALL);
			ps.executeUpdate();
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}
		return result;
	}

	/**
	 * get(0) throws IndexOutOfBoundsException when getAll returns an empty list, for example after
	 * a failed query.
	 */
	public static void main(String[] args) {
		insertSn("1111111111111111");
		insertSn("2222222222222222");
		insertSn("3333333333333333");
		insertSn("4444444444444444");

		SnAlias s = getAll().get(0);
		System.out.println(s.getSn());

	}

}
