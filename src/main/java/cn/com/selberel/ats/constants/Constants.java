/*
 * Holds the constants shared across the program: resource paths under the working directory, tray
 * and window images, device reply and UDP message strings, ports, and SNMP command texts and type
 * codes. Paths are built from user.dir when the class initialises, so starting from another
 * directory points every image at missing files. Toolkit.getImage does not fail at that point.
 */
package cn.com.selberel.ats.constants;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

public class Constants {
	
	/**
	 * Computed once from user.dir when the class initialises; the other resource paths follow the
	 * same pattern.
	 */
	public static final String IMAGES_PATH = System.getProperty("user.dir")+File.separator+"images"+File.separator;
	
	public static final String AUDIO_PATH = System.getProperty("user.dir")+File.separator+"audio"+File.separator;
	
	public static final String STATUSIMAGES_PATH = System.getProperty("user.dir")+File.separator+"images"+File.separator+"status"+File.separator;
	/**
	 * SNMP 管理
	 */
	public static Image SNMPIMG=Toolkit.getDefaultToolkit().getImage(IMAGES_PATH+"snmp.png");
	/**
	 * 连接设备后
	 */
	public static Image CONNECTEDIMG=Toolkit.getDefaultToolkit().getImage(IMAGES_PATH+"tray.gif");
	/**
	 * 有未读信息
	 */
	public static Image HASEVENT=Toolkit.getDefaultToolkit().getImage(IMAGES_PATH+"tray_hasEvent.gif");
	/**
	 * 额定规格
	 */
	public static Image RATINGIMG=Toolkit.getDefaultToolkit().getImage(IMAGES_PATH+"rating.png");
	/**
	 * 设置
	 */
	public static Image SETTINGIMG=Toolkit.getDefaultToolkit().getImage(IMAGES_PATH+"setting.png");
	/**
	 * 数据记录
	 */
	public static Image DATASIMG=Toolkit.getDefaultToolkit().getImage(IMAGES_PATH+"logs.png");
	/**
	 * 事件记录
	 */
	public static Image EVENTSIMG=Toolkit.getDefaultToolkit().getImage(IMAGES_PATH+"events.png");
	
	
	public static Image LOGINIMG=Toolkit.getDefaultToolkit().getImage(IMAGES_PATH+"login.png");
	    
	public static Image LOGOUTIMG=Toolkit.getDefaultToolkit().getImage(IMAGES_PATH+"logout.png");
	    
	  public static Image INPUT1 =Toolkit.getDefaultToolkit().getImage(STATUSIMAGES_PATH+"inputImg1.gif");
	  public static Image INPUT2 = Toolkit.getDefaultToolkit().getImage(STATUSIMAGES_PATH+"inputImg2.gif");
	  public static Image OUTPUT = Toolkit.getDefaultToolkit().getImage(STATUSIMAGES_PATH+"outputImg.gif");
	  public static Image CENTER1 = Toolkit.getDefaultToolkit().getImage(STATUSIMAGES_PATH+"center1.gif");
	  public static Image CENTER2 = Toolkit.getDefaultToolkit().getImage(STATUSIMAGES_PATH+"center2.gif");
	  public static Image STATUSBG = Toolkit.getDefaultToolkit().getImage(STATUSIMAGES_PATH+"statusbg.gif");
	  public static Image FAULTMODE = Toolkit.getDefaultToolkit().getImage(STATUSIMAGES_PATH+"fault.gif");
	  public static Image SELECTA= Toolkit.getDefaultToolkit().getImage(STATUSIMAGES_PATH+"fup.png");
	  public static Image SELECTB= Toolkit.getDefaultToolkit().getImage(STATUSIMAGES_PATH+"fdown.png");
	  
	  /**
	   * Built like the image paths, from user.dir plus a style folder.
	   */
	  public static String PDF_STYLE_PATH = System.getProperty("user.dir")+File.separator+"style"+File.separator;

	
	/**
	 * 设备应答命令确认
	 */
	public static final String ACK="(ACK";
	
	/**
	 * 设备应答命令非法
	 */
	public static final String NAK="(NAK";
	
	/**
	 * 故障事件
	 */
	public static final String FAULT="fault";
	/**
	 * 警告事件
	 */
	public static final String WARNING="warning";
	/**
	 * 信息事件
	 */
	public static final String INFO="information";
	
	/**
	 * Prefix of UDP event messages; its length of 7 is the offset EventListener uses to cut out
	 * the event text.
	 */
	public static final String   EVENT="(Event:";
	
	/**
	 * exit
	 */
	public static final String   EXITCMD="(exit:myself";
	/**
	 * redraw tray
	 */
	public static final String   REDRAWTRAY="redrawtray";
	
	/**
	 * Reply the UDP listener sends after re-adding the tray icon for REDRAWTRAY.
	 */
	public static final String   REDRAWOK="redrawok";
	
	/**
	 * USB
	 */
	public static final   String USB = "USB";
	/**
	 * COM
	 */
	public static final   String COM="COM";
	/**
	 * NONE
	 */
	public static final  String NONE="None";
	
	public static final   String PI="(PI";
	
	public static final  String LOCALIP="127.0.0.1";
	
	public static final String LOCAL="Local";
	/**
	 * server ServerSocket bind IP 
	 */
	public static final String  IPALL="0.0.0.0";
	
	/**
	 * Host that UdpClient is given for local messages such as OPENPAGE and EXITCMD.
	 */
	public static final String LOCALHOST="localhost";
	
	/**
	 * Used when the UDP.port config read throws; it is kept as a string because UdpClient takes
	 * the port as text.
	 */
	public static final String UDPPORT="38693";
	
	public static final int MONITOR_SOCKET_PORT=51222; 
	
	public static final String ONSOURCE1="On Input A";
	
	public static final String ONSOURCE2="On Input B";
	
	public static final String ONFAULT="On fault mode";
	
	public static final String ADMIN="Administrator";
	
	public static final String GUEST="Guest";
	
	public static final int HAS_MAC=0;
	
	public static final int HASMAC_TIMESOUT=3;
	
	public static final String WORKINFO_DEFINE="---";

	/**
	 * Sent by a second start and matched exactly by the running instance's listener.
	 */
	public static final String OPENPAGE = "OPENPAGE";
	
	public static final String NINE_NINE ="999999999";
	
	/**
	 * SNMP 命令
	 */
	public static final String SNMP_GET_IP="get ip";
	/**
	 * The set commands end with a space so the value can be appended directly: SNMP_SET_IP + value
	 * gives "set ip value".
	 */
	public static final String SNMP_SET_IP="set ip ";
	public static final String SNMP_GET_NETMASK="get netmask";
	public static final String SNMP_SET_NETMASK="set netmask ";
	public static final String SNMP_GET_GATEWAY="get gateway";
	public static final String SNMP_SET_GATEWAY="set gateway ";
	public static final String SNMP_SAVE="save";
	public static final String SNMP_GET_STATUS="get status";
	public static final String SNMP_UPGRADE="upgrade";
	public static final String SNMP_SNMP_TO_BOOT="A";
	public static final String SNMP_OK="OK"; //直接升级
	public static final String SNMP_ERASE_ALL="erase all"; //升级时清除所有
	/**
	 * Also ends with a space, like the set commands, so the argument is appended straight after
	 * it.
	 */
	public static final String SNMP_LOGIN="login ";
	public static final String SNMP_CHANGE_PASSWORD="set password ";
	public static final String SNMP_GO="go";
	public static final String SNMP_SAVE_SUCCESS="Parameters saved";
	public static final String SNMP_SAVE_FAILURE="failure";
	
	public static final String FILE_CAN_SEND="0";  //文件可以被发送  0是  1否，已被其他人占用
	
	/**
	 * These ten codes run consecutively from 0 to 9, one per SNMP value type.
	 */
	public static final int SNMP_DATA_TYPE_COUNTER32=0;
	public static final int SNMP_DATA_TYPE_COUNTER64=1;
	public static final int SNMP_DATA_TYPE_GAUGE32=2;
	public static final int SNMP_DATA_TYPE_GENERICADDRESS=3;
	public static final int SNMP_DATA_TYPE_INTEGER32=4;
	public static final int SNMP_DATA_TYPE_INTEGER64=5;
	public static final int SNMP_DATA_TYPE_IPADDRESS=6;
	public static final int SNMP_DATA_TYPE_OCTETSTRING=7;
	public static final int SNMP_DATA_TYPE_TIMETICKS=8;
	public static final int SNMP_DATA_TYPE_UNSIGNEDINTEGER32=9;
	
	
}
