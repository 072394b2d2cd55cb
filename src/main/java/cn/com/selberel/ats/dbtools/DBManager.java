package cn.com.selberel.ats.dbtools;

import cn.com.selberel.ats.util.Config;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * <pre>
 * 数据库连接管理
 * </pre>
 * One connection, shared by every DAO, with autocommit on: no DAO closes it. URL, user and
 * password are the DB.* keys of config/config.properties.
 */
public class DBManager {
	private static Connection conn;

	/**
	 * Null when the database can't be reached; the DAOs then fail in their own catch.
	 */
	public static synchronized Connection getConnection() {
		try {
			if (conn == null || !conn.isValid(2)) {
				conn = DriverManager.getConnection(Config.getString("DB.url"), Config.getString("DB.user"),
						Config.getString("DB.password"));
				conn.setAutoCommit(true);
			}
		} catch (Exception ex) {
			System.err.println("Database connection failed: " + ex.getMessage());
			conn = null;
		}
		return conn;
	}
}
