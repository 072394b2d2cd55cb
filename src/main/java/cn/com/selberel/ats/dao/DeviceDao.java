/*
 * Stores and reads network device records carried in SNMPInfo, and matches them by MAC address.
 * insertData adds a row, and querySNMPList and getSNMPInfoByMac map rows back into SNMPInfo. The
 * update methods change the non-MAC fields, the MAC itself, or only the IP, always selecting rows
 * by MACADDRESS. Each method gets a connection from DBManager, runs one prepared statement and
 * releases its statement and results in finally. SQL errors are printed and not thrown, so a
 * failed write returns normally to the caller.
 */
package cn.com.selberel.ats.dao;

import cn.com.selberel.ats.dbtools.DBManager;
import cn.com.selberel.snmp.bean.SNMPInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DeviceDao extends BaseDao {

	/**
	 * 将snmp信息保存到数据库
	 */
	public void insertData(SNMPInfo info) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;

		try {
			ps = conn.prepareStatement("INSERT INTO DEVICE(MACADDRESS,PORTNAME,NAME,ADDRESS,DESCRIPTION) VALUES(?,?,?,?,?)");
			ps.setString(1, info.getMacAddress());
			// The IP address is written to the PORTNAME column, and both readers take it back from
			// PORTNAME, so the column mapping has to match on both sides.
			ps.setString(2, info.getIpAddress());
			ps.setString(3, info.getName());
			ps.setString(4, info.getAddress());
			ps.setString(5, info.getDescription());
			ps.executeUpdate();

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}
	}

	/**
	 * 查询DEVICE表中的所有列表信息
	 */
	public List<SNMPInfo> querySNMPList() {
		// An empty table and a failed query both give an empty list; a failure partway through the
		// loop returns the rows read up to that point.
		List<SNMPInfo> list = new ArrayList<SNMPInfo>();
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		SNMPInfo info = null;
		try {
			ps = conn.prepareStatement("select * from device");
			rs = ps.executeQuery();
			while (rs.next()) {
				info = new SNMPInfo();
				info.setIpAddress(rs.getString("PORTNAME"));
				info.setMacAddress(rs.getString("MACADDRESS"));
				info.setName(rs.getString("NAME"));
				info.setAddress(rs.getString("ADDRESS"));
				info.setDescription(rs.getString("DESCRIPTION"));
				list.add(info);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}

		return list;
	}

	/**
	 * 更新SNMPInfo中除Mac地址以外的所有信息
	 */
	public void updateData(SNMPInfo info) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			// MACADDRESS is the only match key. If no row has that MAC, nothing changes and the
			// caller is not told.
			ps = conn.prepareStatement(" update DEVICE set PORTNAME=?,NAME=?,ADDRESS=?,DESCRIPTION=? where MACADDRESS=? ");
			ps.setString(1, info.getIpAddress());
			ps.setString(2, info.getName());
			ps.setString(3, info.getAddress());
			ps.setString(4, info.getDescription());
			ps.setString(5, info.getMacAddress());
			ps.executeUpdate();
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}
	}

	/**
	 * 更新MACADDRESS
	 */
	public void updateMacAddress(String oldMac, String newMac) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			// Every row carrying oldMac is rewritten. If newMac is already in the table, a later
			// lookup by that MAC matches several rows and getSNMPInfoByMac keeps only the last
			// one.
			ps = conn.prepareStatement(" update DEVICE set MACADDRESS=? where MACADDRESS=? ");
			ps.setString(1, newMac);
			ps.setString(2, oldMac);
			ps.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}
	}

	/**
	 * 更新PORTNAME即IP地址
	 */
	public void updateIpAddress(String ip, String mac) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = conn.prepareStatement(" update DEVICE set PORTNAME=? where MACADDRESS=? ");
			ps.setString(1, ip);
			ps.setString(2, mac);
			ps.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}
	}

	/**
	 * 通过mac查询SNMPInfo所有表中信息
	 */
	public SNMPInfo getSNMPInfoByMac(String macaddress) {
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		SNMPInfo result = null;
		try {
			ps = conn.prepareStatement("select * from DEVICE where MACADDRESS=?");
			ps.setString(1, macaddress);
			rs = ps.executeQuery();
			// Returns null when no row has this MAC. When several rows match, each one replaces
			// the previous result and the last one read is returned.
			while (rs.next()) {
				result = new SNMPInfo();
				result.setIpAddress(rs.getString("PORTNAME"));
				result.setMacAddress(rs.getString("MACADDRESS"));
				result.setName(rs.getString("NAME"));
				result.setAddress(rs.getString("ADDRESS"));
				result.setDescription(rs.getString("DESCRIPTION"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}

		return result;
	}
	
}
