/*
 * One-shot thread that sends an event notice as a text message through the serial modem named in
 * the configuration.
 */
package cn.com.selberel.ats.thread;

import cn.com.selberel.ats.ben.SmsInfo;
import cn.com.selberel.ats.util.Config;
import cn.com.selberel.ats.util.ModemAdapter;

/**
 * 主动发送短信之线程类
 */
public class SendSMSThread extends Thread {
	private String serialno,eventName,time,mobileNum;
	
	/**
	 * 构造方法
	 * @param serialno  序列号
	 * @param time      日志发生时间
	 * @param eventName 事件名称
	 */
	public SendSMSThread(String serialno,String time,String eventName,String mobileNum){
		this.serialno=serialno;
		this.time=time;
		this.eventName=eventName;
		this.mobileNum=mobileNum;
	}
	
	@Override
	public void run() {
		// Uses the same "[serial] [time] occur event" format as the email notice.
		String content="["+serialno+"] ["+time+"] occur "+eventName;
		SmsInfo smsConfig=Config.getSmsInfo();
		try {
			Config.wrapProperties(smsConfig);
			
			if(mobileNum!=null&&!"".equals(mobileNum)){//发给收件人
				try {
					// A non-numeric bit setting makes parseInt throw here, which the inner catch
					// prints like any modem failure, so no message goes out.
					ModemAdapter adapter = new ModemAdapter(smsConfig.getComPort(), Integer.parseInt(smsConfig.getBit()), mobileNum, content);
					adapter.startSendOne();
				} catch (Exception serialEx) {
					serialEx.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
