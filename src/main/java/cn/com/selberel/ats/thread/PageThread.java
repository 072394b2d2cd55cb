/*
 * Polls the current monitor processor until shutdown and mirrors its work mode and selection onto
 * the main window's images. Each pass refreshes the frame's work info. The mode images change only
 * when the mode string differs from the previous pass, while the A/B selection images are set on
 * every pass. A missing processor is treated as a fresh WorkInfo, and any exception in a pass is
 * printed and the loop continues.
 */
package cn.com.selberel.ats.thread;

import cn.com.selberel.ats.ben.WorkInfo;
import cn.com.selberel.ats.communicate.CommConnector;
import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.constants.SystemEnv;
import cn.com.selberel.ats.monitor.MonitorProcesser;
import cn.com.selberel.ats.util.Config;
import cn.com.selberel.ats.view.MainJFrame;

import java.awt.Color;

public class PageThread extends Thread{
	
	@Override
	public void run() {
		// Starts empty so the first pass counts as a change, unless the first mode is itself
		// empty.
		String oldWorkMode = "";
		while (!SystemEnv.stopping) {
			try {
				MonitorProcesser processer = CommConnector.getInstance().getCurrentProcesser();
				WorkInfo workInfo = null;
				if (processer != null) {
					workInfo = processer.getWorkInfo();
				} else {
					workInfo = new WorkInfo();
				}
				MainJFrame mainFrame=MainJFrame.getNewInstance();
				mainFrame.refreshWorkInfo();
				String workMode = workInfo.getWorkMode();
				boolean hasRefresh=false;
				if (!workMode.equals(oldWorkMode)) {
					oldWorkMode = workMode;
					hasRefresh=true;
				}
				if(hasRefresh){
					if (workMode.equals(Constants.ONSOURCE1)) {
						mainFrame.center1Img.setVisible(true);
						mainFrame.center2Img.setVisible(false);
						mainFrame.center3Img.setVisible(false);
						mainFrame.input1Img.setVisible(true);
						mainFrame.input2Img.setVisible(false);
						mainFrame.outputImg.setVisible(true);
						mainFrame.statusVLabel.setForeground(Color.black);
					} else if (workMode.equals(Constants.ONSOURCE2)) {
						mainFrame.center1Img.setVisible(false);
						mainFrame.center2Img.setVisible(true);
						mainFrame.center3Img.setVisible(false);
						mainFrame.input1Img.setVisible(false);
						mainFrame.input2Img.setVisible(true);
						mainFrame.outputImg.setVisible(true);
						mainFrame.statusVLabel.setForeground(Color.black);
					} else if (workMode.equals(Constants.ONFAULT)) {
						mainFrame.center1Img.setVisible(false);
						mainFrame.center2Img.setVisible(false);
						mainFrame.center3Img.setVisible(true);
						mainFrame.input1Img.setVisible(false);
						mainFrame.input2Img.setVisible(false);
						mainFrame.outputImg.setVisible(false);
						mainFrame.statusVLabel.setForeground(Color.red);
					} else {
						mainFrame.center1Img.setVisible(false);
						mainFrame.center2Img.setVisible(false);
						mainFrame.center3Img.setVisible(false);
						mainFrame.input1Img.setVisible(false);
						mainFrame.input2Img.setVisible(false);
						mainFrame.outputImg.setVisible(false);
						mainFrame.selectAImg.setVisible(false);
						mainFrame.selectBImg.setVisible(false);
						mainFrame.statusVLabel.setForeground(Color.black);
					}
				}

				int select = workInfo.getSelect();

				// Values other than 1 or 2 hide both selection images.
				if (select == 1) {
					mainFrame.selectAImg.setVisible(true);
					mainFrame.selectBImg.setVisible(false);
				} else if (select == 2) {
					mainFrame.selectAImg.setVisible(false);
					mainFrame.selectBImg.setVisible(true);
				} else {
					mainFrame.selectAImg.setVisible(false);
					mainFrame.selectBImg.setVisible(false);
				}

				try {
					// An interval of 2 seconds gives a sleep of 1995 ms; 5 ms is taken off each
					// pass.
					Thread.sleep(Config.getGlobalConfig().getPageRefreshInterval()*1000-5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
