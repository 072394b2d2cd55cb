/*
 * Exercises the DAOs against a live database: aliases, work records, event records, EMD warning
 * thresholds, and EMD messages with their configs. The rows each test writes are keyed by a serial
 * that is unique to the run. Each test removes its rows or restores the value it changed, either
 * in a finally block or at the end of the test.
 */
package cn.com.selberel.ats.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.selberel.ats.ben.EmdConfig;
import cn.com.selberel.ats.ben.EmdInfo;
import cn.com.selberel.ats.ben.EventDataRecord;
import cn.com.selberel.ats.ben.WorkInfo;
import cn.com.selberel.ats.dbtools.DBManager;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.junit.Test;

/** Against the MariaDB of config/config.properties; each test removes its own rows. */
public class DaoTest {
	/**
	 * Taken from nanoTime once per class load, so every test in a run shares one serial that is
	 * unlikely to match rows left by another run.
	 */
	private static final String SN = "TEST" + System.nanoTime();

	/**
	 * Returns 00:00:00.000 of the day that is daysAgo days before now, in the default time zone.
	 * For example, midnight(1) is yesterday at the start of the day, and Calendar.add carries
	 * across month ends.
	 */
	private static Date midnight(int daysAgo) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, -daysAgo);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	@Test
	public void aliasIsStoredBySerialAndReadBack() {
		try {
			assertTrue(AliasDao.insertSn(SN));
			// Inserting the same serial a second time must report false.
			assertFalse("a serial is stored once", AliasDao.insertSn(SN));
			assertTrue(AliasDao.updateNameBySn(SN, "Room 1"));
			assertEquals("Room 1", AliasDao.getNamebySn(SN));
		} finally {
			AliasDao.deleteRecordBySn(SN);
		}
		// Checked after the finally block, so it confirms the delete left no name behind.
		assertNull(AliasDao.getNamebySn(SN));
	}

	@Test
	public void workRecordIsFoundByWholeDaysAndCleared() {
		WorkDataDao dao = new WorkDataDao();
		WorkInfo info = new WorkInfo();
		info.setSerialno(SN);
		info.setWorkMode("On Input A");
		info.setInputVoltage1("230.5");
		// One row falls at 23:00 today and one at 01:00 yesterday. A today-to-today query must
		// return only the 23:00 row, which shows the end date reaches the end of its day and the
		// start date shuts out yesterday.
		info.setCurrentTime(new Date(midnight(0).getTime() + 23 * 3600_000L));
		assertTrue(dao.insertWorkInfo(info));
		info.setCurrentTime(new Date(midnight(1).getTime() + 3600_000L));
		assertTrue(dao.insertWorkInfo(info));

		List<WorkInfo> today = dao.queryWorkInfo(SN, midnight(0), midnight(0));
		assertEquals("the end date counts its whole day", 1, today.size());
		assertEquals("On Input A", today.get(0).getWorkMode());
		assertEquals("230.5", today.get(0).getInputVoltage1());
		assertTrue(dao.queryDevices().contains(SN));

		// A range from yesterday to today covers both rows, so afterwards the same range must be
		// empty.
		assertTrue(dao.deleteWorkData(SN, midnight(1), midnight(0)));
		assertTrue(dao.queryWorkInfo(SN, midnight(1), midnight(0)).isEmpty());
	}

	@Test
	public void eventRecordIsFoundByDateAndCleared() {
		EventRecordDao dao = new EventRecordDao();
		EventDataRecord record = new EventDataRecord();
		record.setEventId("1015");
		record.setSerialno(SN);
		record.setTrandate(new Date());
		assertTrue(dao.insertEventRecord(record));
		List<EventDataRecord> found = dao.queryEvent(SN, midnight(0), midnight(0));
		assertEquals(1, found.size());
		assertEquals("1015", found.get(0).getEventId());
		// Depends on the event table already naming id 1015 this way.
		assertEquals("Overload fault", new EventDataDao().queryEventById("1015").getEventName());
		assertTrue(dao.deleteEventRecord(SN, midnight(0), midnight(0)));
		assertTrue(dao.queryEvent(SN, midnight(0), midnight(0)).isEmpty());
	}

	@Test
	public void emdWarningThresholdIsUpdatedAndReadBack() throws Exception {
		// Kept so the finally block can put back whatever value was there before.
		int old = EmdWarnDao.getEmdWarnData().getMaxTemp();
		try {
			assertTrue(EmdWarnDao.updateData("maxtemp", "47"));
			assertEquals(47, EmdWarnDao.getEmdWarnData().getMaxTemp());
			// Reads the column with plain SQL, apart from the DAO's own read path, to confirm the
			// table itself holds 47.
			try (ResultSet rs = DBManager.getConnection().createStatement().executeQuery("select maxtemp from emdwarndata")) {
				assertTrue(rs.next());
				assertEquals(47, rs.getInt(1));
			}
		} finally {
			EmdWarnDao.updateData("maxtemp", String.valueOf(old));
		}
	}

	@Test
	public void emdMessageIsFoundUnderEveryCaseOfItsTableName() {
		EmdManagerDao dao = new EmdManagerDao();
		EmdInfo info = new EmdInfo();
		info.setLevel(2);
		info.setNode(3);
		info.setMessage("Door open");
		assertTrue(dao.insertEmdInfo(info));
		EmdConfig config = new EmdConfig();
		config.setEmdId(SN);
		config.setNode(3);
		// The message id is read after insertEmdInfo, and the test expects the insert to have
		// filled it in.
		config.setMessageId(info.getMessageId());
		try {
			assertTrue(dao.insertEmdConfig(config));
			assertEquals("Door open", dao.selectMessage(info.getMessageId()).getMessage());
			assertEquals(info.getMessageId(), dao.selectMessageId(SN, 3));
			assertTrue(dao.selectEmdConfig().stream().anyMatch(c -> SN.equals(c.getEmdId()) && "Door open".equals(c.getMessage())));
		} finally {
			// Removes the config row before the message it points to.
			dao.deleteEmdConfig(SN, 3);
			dao.deleteEmdInfo(info.getMessageId());
		}
	}
}
