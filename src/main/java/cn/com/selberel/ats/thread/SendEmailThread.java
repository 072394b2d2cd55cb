/*
 * One-shot thread that builds an event notice and mails it to one receiver using the configured
 * mail settings.
 */
package cn.com.selberel.ats.thread;

import cn.com.selberel.ats.ben.EmailInfo;
import cn.com.selberel.ats.util.Config;
import cn.com.selberel.ats.util.EmailSendUtil;

import org.apache.commons.lang.StringUtils;

/**
 * 主动发送邮件之线程类
 */
public class SendEmailThread extends Thread {
	private String serialno,eventName,time,emailReceiver;
	
	/**
	 * 构造方法
	 * @param serialno  序列号
	 * @param time      日志发生时间
	 * @param eventName 事件名称
	 */
	public SendEmailThread(String serialno,String time,String eventName,String emailReceiver){
		this.serialno=serialno;
		this.time=time;
		this.eventName=eventName;
		this.emailReceiver=emailReceiver;
	}
	
	@Override
	public void run() {
		// For serial A1, time t and event X the text is "[A1] [t] occur X", and it is passed to
		// sendMail along with the event name.
		String content="["+serialno+"] ["+time+"] occur "+eventName;
		EmailInfo emailConfig=Config.getEmailInfo();
		try {
			Config.wrapProperties(emailConfig);
			if(emailReceiver!=null&&!"".equals(emailReceiver)){//发给收件人
				EmailSendUtil sendmail=new EmailSendUtil(emailConfig);
				// Nothing is sent unless host, username and receiver are all non-empty; any
				// failure is only printed.
				if(StringUtils.isNotEmpty(sendmail.getHost())&&StringUtils.isNotEmpty(sendmail.getUsername())&&StringUtils.isNotEmpty(emailReceiver)){
					sendmail.sendMail(emailReceiver, eventName, content);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
