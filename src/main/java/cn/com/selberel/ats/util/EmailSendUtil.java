/*
 * Builds a JavaMail session from EmailInfo on each sendMail call and sends one UTF-8 text message;
 * the two getters only expose the host and the user name.
 */
package cn.com.selberel.ats.util;

import cn.com.selberel.ats.ben.EmailInfo;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * <pre>
 * 邮件发送
 * </pre>
 * Sends a plain-text mail over SMTP with the settings of EmailInfo. The server asks for a login
 * when a password is set.
 */
public class EmailSendUtil {
	private EmailInfo info;

	public EmailSendUtil(EmailInfo info) {
		this.info = info;
	}

	public String getHost() {
		return info.getHost();
	}

	public String getUsername() {
		return info.getUsername();
	}

	/**
	 * @param to receivers, separated by commas
	 */
	public void sendMail(String to, String subject, String content) throws Exception {
		Properties props = new Properties();
		props.put("mail.smtp.host", info.getHost());
		props.put("mail.smtp.port", String.valueOf(info.getPort()));
		// Both the connect and read timeouts are 10000 ms, so a silent server makes the send fail
		// after about ten seconds instead of waiting forever.
		props.put("mail.smtp.connectiontimeout", "10000");
		props.put("mail.smtp.timeout", "10000");
		// A null or empty password turns off SMTP login and leaves the session without an
		// Authenticator.
		boolean auth = info.getPassword() != null && !info.getPassword().isEmpty();
		props.put("mail.smtp.auth", String.valueOf(auth));
		// Turns on SSL from the first connect, not STARTTLS, so the port must be one that expects
		// SSL.
		if (info.isSsl()) {
			props.put("mail.smtp.ssl.enable", "true");
		}
		Session session = Session.getInstance(props, auth ? new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(info.getUsername(), info.getPassword());
			}
		} : null);
		// Without a from address, the user name is used as the sender.
		String from = info.getFromAddress() == null || info.getFromAddress().isEmpty() ? info.getUsername() : info.getFromAddress();
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(from));
		// A malformed receiver address throws here, before anything is sent.
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
		message.setSubject(subject, "UTF-8");
		message.setText(content, "UTF-8");
		message.setSentDate(new Date());
		// A failure here throws to the caller, so the log line records only mail that was sent.
		Transport.send(message);
		Log.info("mail sent to " + to + ": " + subject);
	}
}
