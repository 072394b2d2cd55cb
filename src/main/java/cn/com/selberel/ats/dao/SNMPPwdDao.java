/*
 * Stores one SNMP password per MAC address in the SNMPPWD table, with insert, update, rename,
 * lookup, existence-check and delete operations. Each write returns true only when the statement
 * changes at least one row. Any exception is printed and turns into false, or into the default
 * password for a lookup.
 */
package cn.com.selberel.ats.dao;

import cn.com.selberel.ats.ben.SNMPPwd;
import cn.com.selberel.ats.dbtools.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class SNMPPwdDao extends BaseDao {

	/**
	 * Does not check for an existing row for the MAC address; existSNMPPwd reports whether one is
	 * already there.
	 */
	public boolean addSNMPPwd(SNMPPwd snmpPwd) {
		boolean result = false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement("insert into SNMPPWD(MACADDRESS,PASSWORD) values (?,?)");
			ps.setString(1, snmpPwd.getMacAddress());
			ps.setString(2, snmpPwd.getPassword());
			if(ps.executeUpdate()>0) {
				result = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(ps);
		}
		return result;
	}

	public boolean updatePwdByMacAddress(SNMPPwd snmpPwd) {
		boolean result = false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement("update SNMPPWD set PASSWORD = ? where MACADDRESS = ?");
			ps.setString(1, snmpPwd.getPassword());
			ps.setString(2, snmpPwd.getMacAddress());
			if(ps.executeUpdate()>0) {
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
	 * Moves the stored password from the old MAC address to the new one. It returns false when no
	 * row has the old address.
	 */
	public boolean updateMacAddress(String newMacAddress,String oldMacAddress) {
		boolean result = false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement("update SNMPPWD set MACADDRESS = ? where MACADDRESS = ?");
			ps.setString(1, newMacAddress);
			ps.setString(2, oldMacAddress);
			if(ps.executeUpdate()>0) {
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
	 * Starts from a built-in default password and returns it unchanged when no row matches the MAC
	 * address or the query fails.
	 */
	public String getPwdByMacAddress(String macAddress) {
		String password = "12345678";
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement("select password from SNMPPWD where MACADDRESS=?");
			ps.setString(1, macAddress);
			rs = ps.executeQuery();
			if(rs.next()) {
				password = rs.getString("PASSWORD");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return password;
	}

	/**
	 * True as soon as one matching row is found.
	 */
	public boolean existSNMPPwd(String macAddress) {
		boolean result = false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement("select * from SNMPPWD where MACADDRESS=?");
			ps.setString(1, macAddress);
			rs = ps.executeQuery();
			if(rs.next()) {
				result = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return result;
	}

	/**
	 * False when no row had this MAC address.
	 */
	public boolean deleteSNMPPwd(String macAddress) {
		boolean result = false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement("delete from SNMPPWD where MACADDRESS=?");
			ps.setString(1, macAddress);
			if(ps.executeUpdate()>0) {
				result = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			close(ps);
		}
		return result;
	}
}
