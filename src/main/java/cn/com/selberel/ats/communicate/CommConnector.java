/*
 * Keeps one shared registry of connected device processors, keyed by each processor's device name,
 * and finds new devices. autoSearchLocalcomms checks serial ports, then USB ids, then SNMP card
 * IPs. For each one it builds a CommunicateHandler and asks MonitorProcesserManager for a
 * processor. If it gets one, it starts a WorkMonitor and registers the processor through
 * addCommProcesser; otherwise it closes the handler. Adding and removing share one lock, raise an
 * event, keep currentProcesser (the device the UI shows) up to date, and refresh MainJFrame.
 */
package cn.com.selberel.ats.communicate;

import cn.com.selberel.ats.ben.SNMPConfig;
import cn.com.selberel.ats.dao.AliasDao;
import cn.com.selberel.ats.dao.SNMPPwdDao;
import cn.com.selberel.ats.exception.EventsHandler;
import cn.com.selberel.ats.monitor.MonitorProcesser;
import cn.com.selberel.ats.monitor.MonitorProcesserManager;
import cn.com.selberel.ats.snmp.MainsearchIP;
import cn.com.selberel.ats.thread.WorkMonitor;
import cn.com.selberel.ats.util.Config;
import cn.com.selberel.ats.view.MainJFrame;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;

import usb.IUSBComm;
import usb.USBComm;

public class CommConnector {
	/**
	 * Created lazily by getInstance; the constructor is private, so every caller shares this one
	 * object.
	 */
	private static CommConnector connector=null;
	/**
	 * Lock shared by add, remove and the copy method, so each map change and the selection and UI
	 * updates that follow it happen as one step.
	 */
	private static Object addremove = 1;
	/**
	 * Keys come from processer.getDeviceName(). ConcurrentHashMap lets the readers that take no
	 * lock (getProcessers, getATSList, closeAllProcessers) iterate while devices are added or
	 * removed.
	 */
	private Map<String,MonitorProcesser> commProcesserMap = new ConcurrentHashMap<String, MonitorProcesser>();
	private IUSBComm usbComm;
	/**
	 * Null when nothing is registered or when a named port lookup found nothing.
	 */
	private MonitorProcesser currentProcesser = null;
	
	public MonitorProcesser getCurrentProcesser() {
		return currentProcesser;
	}
	
	/**
	 * Compares every key with equals instead of calling get, so a null address just returns null;
	 * ConcurrentHashMap.get(null) would throw. searchSNMP uses this to skip IPs that are already
	 * registered.
	 */
	public MonitorProcesser findProcessorByIPAddress(String ipAddress){
		MonitorProcesser processor=null;
		Map<String,MonitorProcesser> maps=commProcesserMap;
		for(String key:maps.keySet()){
			if(key.equals(ipAddress)){
				processor=maps.get(key);
				break;
			}
		}
		return processor;
	}
	
	/**
	 * Same whole-name search as by IP. removeCommProcesser uses it to fetch the processor for a key
	 * it already knows is present.
	 */
	public MonitorProcesser getProcessorByDeviceName(String deviceName){
		MonitorProcesser processor=null;
		Map<String,MonitorProcesser> maps=commProcesserMap;
		for(String key:maps.keySet()){
			if(key.equals(deviceName)){
				processor=maps.get(key);
				break;
			}
		}
		return processor;
	}

	/**
	 * An empty or null name selects the first processor in map iteration order, which has no fixed
	 * ordering; a name that is not registered sets current to null. The work panel is refreshed in
	 * every case.
	 */
	public void setCurrentProcesserIfExist(String portName) {
		MonitorProcesser processer=null;
		
		if(StringUtils.isNotEmpty(portName)){
			processer=getCommProcesser(portName);
		}else{
			Collection<MonitorProcesser> processers = getProcessers();
			if(processers.size()>0){
				processer = processers.iterator().next();
			}
		}
		currentProcesser = processer;
		
		MainJFrame.getNewInstance().refreshWorkInfo();
	}

	
	private CommConnector(){
		usbComm = new USBComm();
	}
	
	/**
	 * Synchronized so that two threads making the first call cannot create two instances.
	 */
	public synchronized static  CommConnector getInstance(){
		if(connector==null)
			connector=new CommConnector();
		return connector;
		
	}
	
	public MonitorProcesser getCommProcesser(String key) {
		return commProcesserMap.get(key);
	}
	
	/**
	 * Acts only when the key is present and the lookup finds a processor. Event "1027" is
	 * raised before removal, then a remaining device is chosen as current before the UI refreshes.
	 */
	public void removeCommProcesser(String key) {
		synchronized (addremove) {
			if(commProcesserMap.containsKey(key)) {
				MonitorProcesser processor = getProcessorByDeviceName(key);
				if(processor!=null){
					EventsHandler.handleEvent(processor.getSerialno(), new Date(),
							"1027",true);
					
					commProcesserMap.remove(key);
					
					currentProcesser = null;
					// The empty name makes the selection fall back to any remaining processor, or
					// to null when the map is now empty.
					setCurrentProcesserIfExist("");
					MainJFrame.getNewInstance().refreshDeviceList();
					MainJFrame.getNewInstance().refreshWorkInfo();
					MainJFrame.getNewInstance().setDefaultValues();
				}
			}
		}
	}
	
	/**
	 * Ignores a null processor and a key that is already registered. The first device added while
	 * nothing is selected becomes current. Event "1028" is raised only after the processor has
	 * been put in the map.
	 */
	public void addCommProcesser(String key,MonitorProcesser processor) {
		synchronized (addremove) {
			if(!commProcesserMap.containsKey(key) && processor!=null) {
				commProcesserMap.put(key, processor);
				MainJFrame.getNewInstance().refreshDeviceList();
				
				if(currentProcesser==null){
					currentProcesser = processor;
					MainJFrame.getNewInstance().refreshWorkInfo();
				}
				EventsHandler.handleEvent(processor.getSerialno(), new Date(), 
						"1028",true);
			}
		}
	}
	
	/**
	 * Returns the live map. Changes made through it skip the lock, the events and the UI refresh.
	 */
	public Map<String,MonitorProcesser> getProcesserMap() {
		return commProcesserMap;
	}
	
	/**
	 * Live view backed by the map, not a snapshot.
	 */
	public Collection<MonitorProcesser> getProcessers() {
		return commProcesserMap.values();
	}
	
	
	/**
	 * 获得连接设备的一个副本，防止在读取是调用了删除，添加导致的并发异常
	 */
	public Collection<MonitorProcesser> getProcessersCopy() {
		synchronized(addremove){
			List<MonitorProcesser> copy = new ArrayList<MonitorProcesser>();
			for(MonitorProcesser process:commProcesserMap.values()){
				copy.add(process);
			}
			return copy;
		}
	}
	
	
	/**
	 * Called once for each port in the scan. If Config throws, str stays "", so a port is excluded
	 * only when its trimmed name is empty.
	 */
	private String getSMSCom(){
		String str="";
        try {
        	str = Config.getString("SmsInfo.comPort");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str.trim();
	}
	
	/**
	 * Every source skips keys that are already registered, so a repeated scan only picks up new
	 * devices.
	 */
	public void autoSearchLocalcomms(MainsearchIP search) {		
		@SuppressWarnings("unchecked")
		Enumeration<CommPortIdentifier> portEn = CommPortIdentifier.getPortIdentifiers();
		while (portEn.hasMoreElements()) {
			CommPortIdentifier portId = portEn.nextElement();
			// Only serial-type ports are probed. The SMS modem's configured port is left alone;
			// the comparison ignores case and surrounding spaces.
			if( portId.getPortType()==CommPortIdentifier.PORT_SERIAL&&
					!commProcesserMap.containsKey(portId.getName())&&
					!getSMSCom().equalsIgnoreCase(portId.getName().trim()))
					
			{
				searchSerialPort(portId);
			}
		}
		
		// auto find usb devices
		String usbDevices = usbComm.findUSBDevices();
		// Ids are separated by '#'. For example, "#3#5" splits into "", "3" and "5", and the empty
		// piece is skipped below.
		String[] devices = usbDevices.split("#");
		if(devices!=null&&devices.length>0){
			for(String usbId:devices){
				if(usbId!=null&&!"".equals(usbId)){
					// "USB" + id is the same key that USBHandler.getDeviceName produces.
					if(!commProcesserMap.containsKey("USB" + usbId))
						searchUSB(usbId);
				}
				
			}
		}
		
		searchSNMP(search.getSnmpcardList());
	}
	
	
	/**
	 * Probes at 2400 baud, 8 data bits, 1 stop bit, no parity. Any exception is swallowed so the
	 * scan can go on to the next port.
	 */
	private void searchSerialPort(CommPortIdentifier portId) {
		int baudRate=2400;
		SerialPort serialPort = null; 
		try {
			// The second argument of CommPortIdentifier.open is how long to wait for ownership, in
			// milliseconds, so this call waits up to 2400 ms.
			serialPort = (SerialPort) portId.open("Arista", baudRate);
		    serialPort.setSerialPortParams(baudRate, SerialPort.DATABITS_8,  
		            SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);  
		    
		     SerialPortHandler serialPortHandler = new SerialPortHandler(portId,serialPort);
		     MonitorProcesser processer = MonitorProcesserManager.getMonitorProcesser(serialPortHandler);
		     if (processer != null) {
					// The monitor thread is started before registration, so it is already running
					// when the device list refreshes.
					WorkMonitor monitor=new WorkMonitor(processer);
					String portName=processer.getDeviceName();
					monitor.start();
					
					addCommProcesser(portName, processer);
				}else {
					serialPortHandler.close();
				}
		} catch (Exception e) {
			// Releases the port when opening, configuring or probing fails partway through.
			if(serialPort != null) {
				serialPort.close();
			}
		}
	}
	
	public void searchUSB(String usbId){
		USBHandler handler = new USBHandler(usbComm,usbId);
		MonitorProcesser processer = MonitorProcesserManager.getMonitorProcesser(handler);
		if (processer != null) {
			WorkMonitor monitor=new WorkMonitor(processer);
			String portName=processer.getDeviceName();
			monitor.start();
			
			addCommProcesser(portName, processer);
		}else {
			handler.close();
		}
	}
	
	/**
	 * For each new IP, this asks the card on CARD_PORT for its MAC and its SNMPv3 setting, then
	 * builds an SNMPHandler for port 161. For example, the reply "1 0" gives v3 with encryption on
	 * and authentication off. "disable" or "Illegal command" gives v2, and an empty reply leaves
	 * the SNMPConfig defaults.
	 */
	private void searchSNMP(ArrayList<String> ips){
		for(String ip:ips){
			// IPs already registered are skipped.
			if(findProcessorByIPAddress(ip) == null){
				SNMPConfig config = new SNMPConfig();
				String macAddress = null ;
				UdpClient client = null;
				try {
					client = new UdpClient(ip,MainsearchIP.CARD_PORT);
					
					// Each send is followed by its receive, so the replies line up with the
					// requests in order.
					client.send("get mac");
					macAddress = new String(client.receive()).trim();
					client.send("get use snmpv3");
					String str = new String(client.receive()).trim();
					
					if(str != null && !("".equals(str))){
						if(!str.equalsIgnoreCase("disable") && !str.equalsIgnoreCase("Illegal command")){
							config.setV3(true);
							String[] arrStr = str.split(" ");
							if(arrStr[0].equalsIgnoreCase("0")){
								config.setEncrypt(false);
							}else {
								config.setEncrypt(true);
							}
							if(arrStr[1].equalsIgnoreCase("0")){
								config.setProving(false);
							}else {
								config.setProving(true);
							}
							
							client.send("get mac");
							SNMPPwdDao snmpPwdDao = new SNMPPwdDao();
							
							// The stored password for this MAC is used when there is one;
							// otherwise the built-in default is used.
							if(snmpPwdDao.existSNMPPwd(macAddress)){
								config.setPassword(snmpPwdDao.getPwdByMacAddress(macAddress));
							}else {
								config.setPassword("12345678");
							}
						}else {
							config.setV3(false);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure throws away the partly filled settings. The handler then gets a
					// fresh SNMPConfig, and macAddress stays null if the first reply never
					// arrived.
					config = new SNMPConfig();
				}finally{
					if (client != null) {
						client.disconnect();
					}
				}
				
				SNMPHandler handler = new SNMPHandler(macAddress,ip,161,config);
				MonitorProcesser processer = MonitorProcesserManager.getMonitorProcesser(handler);
				if (processer != null) {
					WorkMonitor monitor = new WorkMonitor(processer);
					String portName=processer.getDeviceName();
					monitor.start();
					
					addCommProcesser(portName, processer);
				}else {
					handler.close();
				}
			}
		}
	}
	
	/**
	 * Runs without the add/remove lock and without refreshing the UI.
	 */
	public void closeAllProcessers() {
		Collection<MonitorProcesser> processers = commProcesserMap.values();
		for(MonitorProcesser processer:processers){
			processer.close();
		}
		commProcesserMap.clear();
		
		currentProcesser = null;
	}
	
	
	/**
	 * For each processor, the serial number is queried once, then up to 10 more times with a 1 s
	 * sleep after each empty reply, so one silent device can stall the list for about 10 s. The
	 * cached serial is the fallback. A null alias inserts the serial, and a non-empty alias
	 * replaces it, giving entries such as "COM3_" followed by the alias. A device that throws is
	 * left out of the list.
	 */
	public List<String> getATSList(){
		List<String> atsList = new ArrayList<String>();
		
		Collection<MonitorProcesser> processors = commProcesserMap.values();
		for(MonitorProcesser processor:processors){
			
			try{
				String serialNo = processor.querySerialno();
				for(int i=0;i<10;i++){
					serialNo = processor.querySerialno();
					if(serialNo!=null&&!"".equals(serialNo))
						break;
					
					Thread.sleep(1000);
				}
				if(serialNo==null||"".equals(serialNo))
					serialNo = processor.getSerialno();
				
				if(serialNo!=null&&!"".equals(serialNo)){
				String name=AliasDao.getNamebySn(serialNo);
					if(name==null){
						AliasDao.insertSn(serialNo);
					}else if(!name.isEmpty())
						serialNo=name;
					atsList.add(processor.getDeviceName() + "_" + serialNo);
				}else	
					atsList.add(processor.getDeviceName());
			}catch(Exception e){
				System.err.println(e.getMessage());
			}
			
			
		}
		
		return atsList;
	}
}
