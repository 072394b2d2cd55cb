package cn.com.selberel.ats.exception;

/**
 * A device did not answer, or answered in a way the command can't use.
 */
public class CommunicateException extends Exception {
	private static final long serialVersionUID = 1L;

	public CommunicateException(String message) {
		super(message);
	}
}
