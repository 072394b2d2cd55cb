/*
 * Starts device discovery, waits briefly, opens the trap listener, then reruns the local search
 * every five seconds until shutdown.
 */
package cn.com.selberel.ats.thread;

import cn.com.selberel.ats.communicate.CommConnector;
import cn.com.selberel.ats.constants.SystemEnv;
import cn.com.selberel.ats.snmp.MainsearchIP;
import cn.com.selberel.ats.snmp4j.SnmpTrap;

public class SearchDevice extends Thread{
	/**
	 * Static so SocketService can close and replace it; run is called directly, so the search loop
	 * starts only after it returns.
	 */
	public static SnmpTrap trap=null;
	@Override
	public void run() {
		MainsearchIP search = new MainsearchIP();
		search.startsearchIP();
		try {
			Thread.sleep(800);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		trap = new SnmpTrap();
		trap.run();
		while (!SystemEnv.stopping){
			CommConnector comm = CommConnector.getInstance();
			comm.autoSearchLocalcomms(search);
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
