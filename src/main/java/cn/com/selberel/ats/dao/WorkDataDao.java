package cn.com.selberel.ats.dao;

import cn.com.selberel.ats.ben.WorkInfo;
import cn.com.selberel.ats.dbtools.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The work records of WORKDATA, stored by RecordHandler and shown by HistoryDataDialog. Date ranges
 * count whole days.
 */
public class WorkDataDao extends BaseDao {
	private static final String INSERT = "insert into WORKDATA(SERIALNO,CURRENTTIME,WORKMODE,INPUTVOLTAGE1,INPUTFREQUENCY1,"
			+ "INPUTVOLTAGE2,INPUTFREQUENCY2,OUTPUTCURRENT,OUTPUTLOADLEVEL,SYNCHRONANGLE,TEMPERATURE) values(?,?,?,?,?,?,?,?,?,?,?)";
	private static final String QUERY = "select * from WORKDATA where SERIALNO=? and CURRENTTIME between ? and ? order by CURRENTTIME";
	private static final String DELETE = "delete from WORKDATA where SERIALNO=? and CURRENTTIME between ? and ?";

	public boolean insertWorkInfo(WorkInfo info) {
		boolean result = false;
		Connection conn = DBManager.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(INSERT);
			ps.setString(1, info.getSerialno());
			ps.setTimestamp(2, new Timestamp(info.getCurrentTime().getTime()));
			ps.setString(3, info.getWorkMode());
			ps.setString(4, info.getInputVoltage1());
			ps.setString(5, info.getInputFrequency1());
			ps.setString(6, info.getInputVoltage2());
			ps.setString(7, info.getInputFrequency2());
			ps.setString(8, info.getOutputCurrent());
			ps.setString(9, info.getOutputLoadLevel());
			ps.setString(10, info.getSynchronAngle());
			ps.setString(11, info.getTemperature());
			result = ps.executeUpdate() > 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(ps);
		}
		return result;
	}

	public List<String> queryDevices() {
		return queryColumn("select distinct SERIALNO from WORKDATA order by SERIALNO");
	}

	public List<WorkInfo> queryWorkInfo(String serialno, Date from, Date to) {
		List<WorkInfo> list = new ArrayList<WorkInfo>();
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
				WorkInfo info = new WorkInfo();
				info.setWorkid(rs.getInt("WORKID"));
				info.setSerialno(rs.getString("SERIALNO"));
				info.setCurrentTime(rs.getTimestamp("CURRENTTIME"));
				info.setWorkMode(rs.getString("WORKMODE"));
				info.setInputVoltage1(rs.getString("INPUTVOLTAGE1"));
				info.setInputFrequency1(rs.getString("INPUTFREQUENCY1"));
				info.setInputVoltage2(rs.getString("INPUTVOLTAGE2"));
				info.setInputFrequency2(rs.getString("INPUTFREQUENCY2"));
				info.setOutputCurrent(rs.getString("OUTPUTCURRENT"));
				info.setOutputLoadLevel(rs.getString("OUTPUTLOADLEVEL"));
				info.setSynchronAngle(rs.getString("SYNCHRONANGLE"));
				info.setTemperature(rs.getString("TEMPERATURE"));
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(rs, ps);
		}
		return list;
	}

	public boolean deleteWorkData(String serialno, Date from, Date to) {
		return updateRange(DELETE, serialno, from, to);
	}
}
