/*
 * Builds the system tray icon with a popup menu of SNMP Manager, Open Monitor and Exit, separated
 * by dividers. The constructor does all setup through initTray and only prints its errors. If the
 * platform has no tray, the icon and menu stay null. Exit does not stop the process itself: it
 * sends EXITCMD over UDP to localhost, and the process's own UDP listener performs the shutdown.
 */
package cn.com.selberel.ats.console;

import cn.com.selberel.ats.communicate.UdpClient;
import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.util.Config;
import cn.com.selberel.ats.view.MainJFrame;
import cn.com.selberel.snmp.main.SNMPMainJFrame;

import java.awt.AWTException;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class SystemConsoleTray{	
	private SystemTray tray=null;
	public TrayIcon trayIcon=null;
	/**
	 * Static so MainConsole can restore it on the tray icon; each initTray call replaces it.
	 */
	public static PopupMenu popup;
	private static MenuItem snmpItem;
	private static MenuItem openItem;
	private static MenuItem exitItem;
	
	public SystemConsoleTray(){
		try {
			initTray();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 初始化托盘
	 * @throws AWTException
	 */
	public void initTray() throws AWTException {
		// Without tray support, tray, popup and trayIcon all stay null.
		if (SystemTray.isSupported()) {
			try {
				tray = SystemTray.getSystemTray();
				popup = new PopupMenu();
				// The menu is filled before the TrayIcon is created, so the icon gets the complete
				// popup.
				initMenu();
				trayIcon = new TrayIcon(Constants.CONNECTEDIMG, "ATS Monitor", popup);
				addToSystemTray();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 添加到托盘
	 */
	public void addToSystemTray() {
		try {
			// SystemTray.add throws IllegalArgumentException for an icon that is already added, so
			// removing first lets this also serve as the redraw step.
			tray.remove(trayIcon);
			tray.add(trayIcon);
		} catch (AWTException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 初始化托盘菜单
	 * @throws Exception
	 */
	public void initMenu() throws Exception {
		snmpItem = new MenuItem("SNMP Manager");
		openItem=new MenuItem("Open Monitor");
		exitItem = new MenuItem("Exit");
		popup.add(snmpItem);
		// A MenuItem labelled "-" is shown as a separator line.
		popup.add("-");
		popup.add(openItem);
		popup.add("-");
		popup.add(exitItem);
		snmpItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				SNMPMainJFrame snmp = SNMPMainJFrame.getNewInstants();
				snmp.runSNMPService();
			}
		});
		openItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				MainJFrame.getNewInstance().setVisible(true);
				MainJFrame.getNewInstance().setState(JFrame.NORMAL);
			}
		});
		exitItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				UdpClient client = null;
				// Falls back to the default port if the config read throws; the send is still
				// attempted with that default.
				String port = Constants.UDPPORT;
				try {
					port =Config.getString("UDP.port");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				try {
					client = new UdpClient(Constants.LOCALHOST, port);
					client.send(Constants.EXITCMD);
				} catch (Exception ex) {
					ex.printStackTrace();
				}finally{
					if (client != null) {
						client.disconnect();
					}
				}
			}
		});
	}
}
