/*
 * Caches one set of EMD warning thresholds (maximum and minimum temperature and humidity, and
 * maximum smog) in a static EMDWarnData. The static block loads it from EMDWARNDATA when the class
 * loads, or seeds an empty table with a default row. updateData writes a column and then mirrors
 * it into the cache, and getEmdWarnData reads the cache. SQL errors are printed and swallowed.
 */
package cn.com.selberel.ats.dao;

import cn.com.selberel.ats.ben.EMDWarnData;
import cn.com.selberel.ats.dbtools.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EmdWarnDao extends BaseDao {
	/**
	 * Stays null when the table was empty at load time, because insertData writes the defaults but
	 * does not set this field; getEmdWarnData then creates it on first read.
	 */
	private static EMDWarnData data = null;
	static {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement("select * from EMDWARNDATA");
			rs = ps.executeQuery();
			// Only the first row is read, so the table is treated as a single settings row.
			if (rs.next()) {
				if (data == null) {
					data = new EMDWarnData();
				}
				data.setMaxTemp(rs.getInt("maxTemp"));
				data.setMinTemp(rs.getInt("minTemp"));
				data.setMaxHumidity(rs.getInt("maxHumidity"));
				data.setMinHumidity(rs.getInt("minHumidity"));
				data.setMaxSmog(rs.getInt("maxSmog"));
			}else{
				//init data of db,if none record.
				insertData();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			close(rs,ps);
		}
	}

	/**
	 * Returns true once the UPDATE runs. The UPDATE has no WHERE clause, so it changes every row.
	 * Then, for any of the five known columns, the value must parse as an int; otherwise parseInt
	 * throws after the database write.
	 */
	public static boolean updateData(String field,String value) {
		boolean result = false;
		// the column name is put into the SQL text, so only plain identifiers are accepted
		if (field == null || !field.matches("[A-Za-z_][A-Za-z0-9_]*")) {
			return result;
		}
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement("update EMDWARNDATA set "+field+"=? ");
			ps.setString(1, value);
			ps.executeUpdate();
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			close(ps);
		}
		if(result) {
			if(data == null) {
				data = new EMDWarnData();
			}
			// The column name is matched ignoring case, so "MAXTEMP" and "maxTemp" both update the
			// cache; other valid column names change only the database.
			if(field.toLowerCase().equals("maxtemp")) {
				data.setMaxTemp(Integer.parseInt(value));
			}else if(field.toLowerCase().equals("mintemp")) {
				data.setMinTemp(Integer.parseInt(value));
			}else if(field.toLowerCase().equals("maxhumidity")) {
				data.setMaxHumidity(Integer.parseInt(value));
			}else if(field.toLowerCase().equals("minhumidity")) {
				data.setMinHumidity(Integer.parseInt(value));
			}else if(field.toLowerCase().equals("maxsmog")) {
				data.setMaxSmog(Integer.parseInt(value));
			}
		}
		return result;
	}

	private static void insertData() {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement("INSERT INTO EMDWARNDATA(maxTemp,minTemp,maxHumidity,minHumidity,maxSmog) VALUES(?,?,?,?,?)");
			EMDWarnData temp = new EMDWarnData();
			// Each default is taken from a fresh EMDWarnData and bound as text, e.g. an int 0 is
			// bound as "0".
			ps.setString(1, temp.getMaxTemp()+"");
			ps.setString(2, temp.getMinTemp()+"");
			ps.setString(3, temp.getMaxHumidity()+"");
			ps.setString(4, temp.getMinHumidity()+"");
			ps.setString(5, temp.getMaxSmog()+"");
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			close(ps);
		}
	}

	public static EMDWarnData getEmdWarnData() {
		if(data==null) {
			data = new EMDWarnData();
		}
		return data;
	}

}
