/*
 * Carries one stored event (row ID, event ID, device serial number and time), each field with a
 * plain getter and setter.
 */
package cn.com.selberel.ats.ben;

import java.util.Date;

/**
 * A row of EVENTS_RECORD: an event that a device raised.
 */
public class EventDataRecord {
	private int id;
	private String eventId;
	private String serialno;
	/**
	 * EventRecordDao.insertEventRecord calls getTime on this, so it must be set before a record is
	 * stored.
	 */
	private Date trandate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getSerialno() {
		return serialno;
	}

	public void setSerialno(String serialno) {
		this.serialno = serialno;
	}

	public Date getTrandate() {
		return trandate;
	}

	public void setTrandate(Date trandate) {
		this.trandate = trandate;
	}
}
