package cn.com.selberel.ats.ben;

/**
 * A row of EVENT_DATA: an event id with its level (0 fault, 1 warning, 2 information) and name.
 */
public class EventData {
	private String eventId;
	private int eventLevel;
	private String eventName;

	public EventData() {
	}

	public EventData(String eventId, int eventLevel, String eventName) {
		this.eventId = eventId;
		this.eventLevel = eventLevel;
		this.eventName = eventName;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public int getEventLevel() {
		return eventLevel;
	}

	public void setEventLevel(int eventLevel) {
		this.eventLevel = eventLevel;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
}
