package cn.com.selberel.ats.ben;

/**
 * A row of EMDCONFIG: which message a node of an EMD raises; message comes from the joined EMDINFO row.
 */
public class EmdConfig {
	private String emdId;
	private int node;
	private String messageId;
	private String message;

	public String getEmdId() {
		return emdId;
	}

	public void setEmdId(String emdId) {
		this.emdId = emdId;
	}

	public int getNode() {
		return node;
	}

	public void setNode(int node) {
		this.node = node;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
