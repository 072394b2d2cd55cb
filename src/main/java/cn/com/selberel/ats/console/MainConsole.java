/*
 * Starts the tray monitor and keeps it running. The constructor binds the tray's UDP server first;
 * if that throws before anything is bound, it assumes another instance owns the port and sends it
 * OPENPAGE so that instance shows its main window. Otherwise inint builds the tray, starts the
 * worker threads and hooks a click handler, then EventListener loops over incoming UDP messages.
 * The listener thread and the tray click handler share infoList, hasInfo, isopen, dialog and
 * trayIcon. Events either refresh the open dialog or flag the tray icon, and an exit message ends
 * the loop and the JVM.
 */
package cn.com.selberel.ats.console;

import cn.com.selberel.ats.communicate.DatagramServer;
import cn.com.selberel.ats.communicate.SystemTrayUDPServer;
import cn.com.selberel.ats.communicate.UdpClient;
import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.constants.SystemEnv;
import cn.com.selberel.ats.monitor.MonitorAdpater;
import cn.com.selberel.ats.monitor.MonitorProcesserManager;
import cn.com.selberel.ats.processor.P97ComUSBProcessor;
import cn.com.selberel.ats.processor.P97SNMPProcessor;
import cn.com.selberel.ats.protocol.P97;
import cn.com.selberel.ats.protocol.SNMPP97;
import cn.com.selberel.ats.thread.PageThread;
import cn.com.selberel.ats.thread.RecordHandler;
import cn.com.selberel.ats.thread.SearchDevice;
import cn.com.selberel.ats.thread.SocketService;
import cn.com.selberel.ats.util.Config;
import cn.com.selberel.ats.util.Log;
import cn.com.selberel.ats.util.SCcmd;
import cn.com.selberel.ats.view.EventInfoDialog;
import cn.com.selberel.ats.view.MainJFrame;

import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

public class MainConsole {
	public static boolean isLogin=false;
	
	/**
	 * Stays null when getServer throws, which is how the catch block tells a second start apart
	 * from a failed inint; EventListener receives on it and closes it on exit.
	 */
	private DatagramServer udpServerSocket=null;
	public EventInfoDialog dialog=null;
	private SystemConsoleTray sct=null;
	public TrayIcon trayIcon=null;
	/**
	 * Event lines in arrival order, appended by EventListener and read by the click handler;
	 * closing the dialog clears it.
	 */
	public List<String> infoList;
	/**
	 * Set only by EventListener when an event arrives while the dialog is closed; a tray click
	 * opens the dialog only while this is true, then resets it.
	 */
	private boolean hasInfo=false;
	/**
	 * True while the event dialog is shown; decides whether a new event is written into the dialog
	 * or flagged on the tray icon.
	 */
	public boolean isopen=false;
	/**
	 * An exception from getServer is taken to mean another tray is already running. If reading
	 * UDP.port fails, no client is created and nothing is sent.
	 */
	public MainConsole(){
		try {
			udpServerSocket = SystemTrayUDPServer.getServer();
			// Runs only after the server is bound, so any failure here leaves udpServerSocket
			// non-null and takes the close-and-rethrow path.
			inint();
		} catch (Exception e) {
			// The server was bound, so inint failed: that is no second start.
			if (udpServerSocket != null) {
				udpServerSocket.close();
				// The socket is closed before rethrowing so the port is released; the unchecked
				// wrapper lets the constructor propagate the cause without declaring it.
				throw new IllegalStateException(e);
			}
			System.err.println("托盘已经打开！");
			String port = Constants.UDPPORT;
			UdpClient client = null;
			try {
				port = Config.getString("UDP.port");
				client = new UdpClient(Constants.LOCALHOST, port);
				// The running instance's EventListener matches this exactly against
				// Constants.OPENPAGE and shows MainJFrame.
				client.send("OPENPAGE");
			} catch (Exception ex) {
				ex.printStackTrace();
			}finally{
				if (client != null) {
					client.disconnect();
				}
			}
		}
	}
	/**
	 * Order matters: sct must exist before trayIcon is read from it, and trayIcon and infoList
	 * must be set before responseAction and EventListener use them. If the tray is unsupported,
	 * sct.trayIcon is null and responseAction throws, which the constructor handles by closing the
	 * socket and rethrowing.
	 */
	public void inint() {
		initMonitorProcess();
		Log.info("启动程序");
		//启动系统托盘
		sct = new SystemConsoleTray();
		//启动UPS数据获取线程
		SCcmd.startDaemon();
		//启动自动打开页面线程
		PageThread thread = new PageThread();
		thread.start();
		//启动SOCKET服务器
		SocketService socket = new SocketService();
		socket.start();
		//启动记录处理器
		RecordHandler recordHandler = new RecordHandler();
		recordHandler.start();
		//启动扫描设备线程
		SearchDevice searchDevice=new SearchDevice();
		searchDevice.start();
		trayIcon = sct.trayIcon;
		infoList=new ArrayList<String>();
		//监听事件显示消息
		responseAction();
		//UDP事件监听
		EventListener eventListener = new EventListener();
		eventListener.start();
	}
	
	public static void main(String[] args) {
		new MainConsole();
	}
	/**
	 * Pairs each protocol object with its processor class on one adapter, then publishes that
	 * adapter through MonitorProcesserManager.
	 */
	private void initMonitorProcess() {
		MonitorAdpater madpater = new MonitorAdpater();
		madpater.registerMonitor(new P97(), P97ComUSBProcessor.class);
		madpater.registerMonitor(new SNMPP97(), P97SNMPProcessor.class);
		MonitorProcesserManager.setMonitorAdpater(madpater);
	}
	
	
	public void responseAction(){
		MouseListener openItemAction=new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent  e) {	
				// isMetaDown is true for the right button, so only a single left click opens the
				// dialog; right clicks are left to the popup menu.
				if (e.getClickCount() == 1 && !e.isMetaDown()) {
					if(hasInfo){
						dialog=EventInfoDialog.getInstance();
						isopen=true;
						// Puts back the popup menu that EventListener removed when it flagged
						// unread events.
						trayIcon.setPopupMenu(SystemConsoleTray.popup);
						 // Both the close box and jButton1 clear infoList and reset isopen, so the
						 // next events flag the tray again.
						 dialog.addWindowListener(new WindowAdapter() {
							public void windowClosing(WindowEvent e) {
								isopen=false;
								infoList.clear();
								dialog.dispose();
							}
						});
						dialog.jButton1.addActionListener(new ActionListener() {
						    @Override
						    public void actionPerformed(ActionEvent evt) {
						    	isopen=false;
						    	infoList.clear();
						    	dialog.dispose();
						    }
						});
						dialog.setVisible(true);
						StringBuffer sb=new StringBuffer();
						// Shows at most the last 20 entries; with 25 entries the loop runs i from
						// 5 to 24.
						if(infoList.size()>20){
							for(int i = infoList.size()-20; i < infoList.size(); i++){
								sb.append(infoList.get(i));
							}
						}else{
							for(int i = 0; i < infoList.size(); i++){
								sb.append(infoList.get(i));
							}
						}
						dialog.getEventTextPanel().setText(sb.toString());
						// Moving the caret to the end scrolls the text to the newest event.
						dialog.getEventTextPanel().setCaretPosition(sb.toString().length());
						trayIcon.setImage(Constants.CONNECTEDIMG); 
						hasInfo=false;
					}
				}
			}
		};
		trayIcon.addMouseListener(openItemAction);
	}
	
	
	/**
	 * Runs on its own thread and blocks on receive. Each message is checked in turn: event prefix,
	 * REDRAWTRAY, EXITCMD, then OPENPAGE. Anything else is ignored.
	 */
	class EventListener extends Thread{
		public void run() {
			// 启动server套接字侦听
			while(true){
				try {
					String rec = udpServerSocket.receive().trim();
					if(rec.startsWith(Constants.EVENT)){
						// Index 7 is the length of "(Event:", and the text ends before the last
						// "13". If there is no "13", substring throws and the message is dropped
						// by the catch below.
						String event =rec.substring(7, rec.lastIndexOf("13"));
						String  eventaddn = event + "\n";
						String startEvent = eventaddn.substring(0, eventaddn.lastIndexOf("]") + 1);
						// Splits at the last "]": the first part keeps the bracket, the second
						// skips it and one following character. For "[A] B", "[A] B\n" gives "[A]"
						// and "B\n", which is stored as "[A]\n     B\n".
						String endEvent = eventaddn.substring(eventaddn.lastIndexOf("]") + 2);
						infoList.add(startEvent +"\n" +"     " +endEvent);
						if (isopen) {
							// Unlike a tray click, the open dialog is refreshed with the whole
							// list, not only the last 20 entries.
							StringBuffer sb = new StringBuffer();
							for (int i = 0; i < infoList.size(); i++) {
								sb.append(infoList.get(i));
							}
							dialog.getEventTextPanel().setText(sb.toString());
							dialog.getEventTextPanel().setCaretPosition(dialog.getEventTextPanel().getText().length());
						} else {
							trayIcon.setImage(Constants.HASEVENT);
							hasInfo = true;
							// Removing the popup menu while unread events are pending lets the
							// click handler take the click; it restores the menu.
							trayIcon.setPopupMenu(null);
						}
						continue;
					}
					if (rec.equals(Constants.REDRAWTRAY)) {
						// Re-adds the icon and replies REDRAWOK to the sender.
						sct.addToSystemTray();
						udpServerSocket.response(
								Constants.REDRAWOK);
						continue;
					}
					if (rec.startsWith(Constants.EXITCMD)) {
						// Sets the shared stop flag before stopping the daemon and leaving the
						// loop.
						SystemEnv.stopping = true;
						SCcmd.stopDaemon();
						break;
					}
					if(rec.equals(Constants.OPENPAGE)){
						MainJFrame.getNewInstance().setVisible(true);
						MainJFrame.getNewInstance().setState(JFrame.NORMAL);
					}
				} catch (Exception e) {
					// Any failure, including one from receive, drops that message and keeps the
					// loop running.
					continue;
				}
			}// end of while
			if (udpServerSocket != null) {
				udpServerSocket.close();
			}
			// Ends the JVM, and with it every other thread started in inint.
			System.exit(0);
		}
	}
}
