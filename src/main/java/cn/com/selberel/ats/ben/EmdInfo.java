package cn.com.selberel.ats.ben;

/**
 * A row of EMDINFO: a message for an EMD dry contact node, with its level (1 fault, 2 warning, 3 information).
 */
public class EmdInfo {
	private String messageId;
	private int level;
	private int node;
	private String message;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getNode() {
		return node;
	}

	public void setNode(int node) {
		this.node = node;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
