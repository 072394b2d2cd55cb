/*
 * Stores and reads WORKDATA rows through BaseDao. insertWorkInfo writes one WorkInfo, and
 * queryDevices lists the serial numbers present. queryWorkInfo and deleteWorkData take a serial
 * number and two dates widened to the start and end of their days. Failures are printed and show
 * up as an empty list or false, never as an exception.
 */
package cn.com.selberel.ats.dao;

import cn.com.selberel.ats.ben.WorkInfo;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

/**
 * The work records of WORKDATA, stored by RecordHandler and shown by HistoryDataDialog. Date ranges
 * count whole days.
 */
public class WorkDataDao extends BaseDao {
	/**
	 * The eleven columns must stay in the same order as the eleven placeholders and the arguments
	 * of insertWorkInfo. WORKID is left out here and read back by queryWorkInfo.
	 */
	private static final String INSERT = "insert into WORKDATA(SERIALNO,CURRENTTIME,WORKMODE,INPUTVOLTAGE1,INPUTFREQUENCY1,"
			+ "INPUTVOLTAGE2,INPUTFREQUENCY2,OUTPUTCURRENT,OUTPUTLOADLEVEL,SYNCHRONANGLE,TEMPERATURE) values(?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Rows come back in ascending time order.
	 */
	private static final String QUERY = "select * from WORKDATA where SERIALNO=? and CURRENTTIME between ? and ? order by CURRENTTIME";
	private static final String DELETE = "delete from WORKDATA where SERIALNO=? and CURRENTTIME between ? and ?";

	public boolean insertWorkInfo(WorkInfo info) {
		// getCurrentTime must be non-null. The readings are passed in column order, from serial
		// number to temperature.
		return update(INSERT, info.getSerialno(), new Timestamp(info.getCurrentTime().getTime()), info.getWorkMode(),
				info.getInputVoltage1(), info.getInputFrequency1(), info.getInputVoltage2(), info.getInputFrequency2(),
				info.getOutputCurrent(), info.getOutputLoadLevel(), info.getSynchronAngle(), info.getTemperature());
	}

	public List<String> queryDevices() {
		return query("select distinct SERIALNO from WORKDATA order by SERIALNO", rs -> rs.getString(1));
	}

	/**
	 * Each row is mapped into a new WorkInfo, including WORKID. A range with no rows, or a failed
	 * query, gives an empty list.
	 */
	public List<WorkInfo> queryWorkInfo(String serialno, Date from, Date to) {
		return query(QUERY, rs -> {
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
			return info;
		}, serialno, new Timestamp(getStartofDayFullTime(from).getTime()), new Timestamp(getEndofDayFullTime(to).getTime()));
	}

	/**
	 * Uses the same bounds as queryWorkInfo, so the same dates delete exactly the rows they
	 * showed.
	 */
	public boolean deleteWorkData(String serialno, Date from, Date to) {
		return update(DELETE, serialno, new Timestamp(getStartofDayFullTime(from).getTime()), new Timestamp(getEndofDayFullTime(to).getTime()));
	}
}
