/*
 * Background thread that, at each configured interval, writes every known processor's work info
 * and environment reading to their DAOs. Both records are stamped with one shared timestamp per
 * pass. The loop runs until close clears the volatile flag, which takes effect after the current
 * sleep.
 */
package cn.com.selberel.ats.thread;

import cn.com.selberel.ats.ben.EmdData;
import cn.com.selberel.ats.ben.WorkInfo;
import cn.com.selberel.ats.communicate.CommConnector;
import cn.com.selberel.ats.dao.EmdManagerDao;
import cn.com.selberel.ats.dao.WorkDataDao;
import cn.com.selberel.ats.monitor.MonitorProcesser;
import cn.com.selberel.ats.util.Config;

import java.util.Collection;
import java.util.Date;

public class RecordHandler extends Thread{
	private volatile boolean isStart=true;
	public RecordHandler(){
		this.isStart=true;
	}
	
	@Override
	public void run() {
		while (isStart) {
			recordDatas();
			try {
				Thread.sleep(Config.getGlobalConfig().getDataRecordInterval()*1000 - 5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void close(){
		this.isStart=false;
	}

	public void recordDatas() {//备需做2件事，1.存储工作日志，2.存储温湿度日志
		try {
			Collection<MonitorProcesser> processers = CommConnector.getInstance()
					.getProcessers();
			Date date=new Date();
			for (MonitorProcesser processer : processers) {
				WorkDataDao workDataDao = new WorkDataDao();
				WorkInfo workInfo=processer.getWorkInfo();
				// Work info is stored only when the serial number is non-empty and not a
				// placeholder such as "---" or "None", the mode is known, and the processor has a
				// device name.
				if(workInfo.getSerialno()!=null&&!"".equals(workInfo.getSerialno())
						&&!workInfo.getSerialno().equals("---")
						&&!workInfo.getSerialno().equalsIgnoreCase("None")
						&&!workInfo.getWorkMode().equals("---")
						&&processer.getDeviceName()!=null&&!"".equals(processer.getDeviceName())){
					workInfo.setCurrentTime(date);
					workDataDao.insertWorkInfo(workInfo);
				}
				
				//存储温湿度日志
				EmdManagerDao emdDao=new EmdManagerDao();
				EmdData emddata=processer.getEmdData();
				if(emddata!=null&&emddata.getEmdId()!=null&&!"".equals(emddata.getEmdId())
						&&!emddata.getEmdId().equalsIgnoreCase("None")
						&&!emddata.getTemperature().equals("---")
						&&!emddata.getHumidity().equals("---")&&(!emddata.getTemperature().equals("0.0")||!emddata.getHumidity().equals("0.0"))
						){
					emddata.setTrandate(date);
					emdDao.addEmdData(emddata);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
