/*
 * Listens on the local monitor port until shutdown and acts on text commands. These reload
 * configuration, close matching SNMP processors, reset the trap listener, report the processor
 * count or exit. The whole loop sits in one try, so the first exception ends it.
 */
package cn.com.selberel.ats.thread;

import cn.com.selberel.ats.communicate.CommConnector;
import cn.com.selberel.ats.communicate.DatagramServer;
import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.constants.SystemEnv;
import cn.com.selberel.ats.monitor.MonitorProcesser;
import cn.com.selberel.ats.processor.P97SNMPProcessor;
import cn.com.selberel.ats.snmp.MainsearchIP;
import cn.com.selberel.ats.snmp4j.SnmpTrap;
import cn.com.selberel.ats.util.Config;

import org.apache.commons.lang.SystemUtils;

public class SocketService extends Thread {
	DatagramServer _server;
	
	public static final String UPDATE_UPS_PROPERTIES = "updateATS";
	public static final String UPDATE_VIEWPOWER_PROPERTIES = "updateVIEWPOWER";

	public SocketService() {
		try {
			_server = new DatagramServer(Constants.LOCALIP, Constants.MONITOR_SOCKET_PORT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		try {
			while (!SystemEnv.stopping) {
				String rec = _server.receive();
				System.out.println("---------robin test---------rec:"+rec);
				// The reset command also starts with updateATS, so it is excluded here to reach
				// its own branch below.
				if (rec.trim().startsWith(UPDATE_UPS_PROPERTIES) && !rec.trim().equals("updateATS#resettrap")) {
					String[] values = rec.trim().split("#");
					//del：关闭key以指定前缀开头的SNMP监控
					if("del".equals(values[1])){
						for(MonitorProcesser entry : CommConnector.getInstance().getProcessersCopy()) {
							if (entry instanceof P97SNMPProcessor) {
								if (entry.processorKey().startsWith(values[2])) {
									entry.close();
								}
							}
						}
					}
					Config.refreshProperties();

					MainsearchIP.initFromConfig();
				} else if (rec.trim().equals(UPDATE_VIEWPOWER_PROPERTIES)) {
					Config.refreshProperties();
					MainsearchIP.initFromConfig();
				} else if (rec.trim().startsWith("stopmonitor")) {
					// On other systems this command is ignored.
					if (SystemUtils.IS_OS_WINDOWS) {
						System.exit(0);
					}
				} else if (rec.trim().equals("SOLAR_LINK")) {
					_server.response("monitorOK");
				} else if (rec.trim().equals("getProcessorNumber")) {
					// With three processors the reply is "UPS_NUMBER###3".
					_server.response("UPS_NUMBER###"+CommConnector.getInstance().getProcessers().size());
				}else if(rec.trim().equals("updateATS#resettrap")){
					//重置trap
					if(SearchDevice.trap!=null){
						SearchDevice.trap.close();
						SearchDevice.trap=new SnmpTrap();
						SearchDevice.trap.run();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
