/*
 * Polls one processor's work info every two seconds until it reports closed, then removes it from
 * the connector by device name.
 */
package cn.com.selberel.ats.thread;

import cn.com.selberel.ats.communicate.CommConnector;
import cn.com.selberel.ats.monitor.MonitorProcesser;

public class WorkMonitor extends Thread {

	private MonitorProcesser processer;

	public WorkMonitor(MonitorProcesser processer) {
		this.processer = processer;
	}

	@Override
	public void run() {
		while (!processer.closed() && processer != null) {
			processer.queryWorkInfo();
			try {
				// An exception during the sleep is printed and polling continues.
				Thread.sleep(2000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (processer != null) {
			CommConnector.getInstance().removeCommProcesser(
					processer.getDeviceName());
		}
	}

}
