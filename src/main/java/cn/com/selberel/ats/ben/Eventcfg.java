/*
 * Pairs an event id with an int action and a receive string.
 */
package cn.com.selberel.ats.ben;

public class Eventcfg {
	/**
	 * Both strings default to empty, so their getters return "" rather than null before a set;
	 * action defaults to 0.
	 */
	private String eventid = "";
	private int action;
	private String receive = "";

	public String getEventid() {
		return eventid;
	}

	public void setEventid(String eventid) {
		this.eventid = eventid;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public String getReceive() {
		return receive;
	}

	public void setReceive(String receive) {
		this.receive = receive;
	}

}
