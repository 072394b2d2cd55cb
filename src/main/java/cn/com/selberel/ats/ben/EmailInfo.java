package cn.com.selberel.ats.ben;

/**
 * Mail settings, mapped by Config from the EmailInfo.* keys. Only String, int and boolean fields:
 * BeanWrapper maps nothing else.
 */
public class EmailInfo {
	private String host = "";// SMTP server
	private int port = 25;
	private String username = "";
	private String password = "";
	private String fromAddress = "";// empty: the username is the sender
	private boolean ssl = false;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public boolean isSsl() {
		return ssl;
	}

	public void setSsl(boolean ssl) {
		this.ssl = ssl;
	}
}
