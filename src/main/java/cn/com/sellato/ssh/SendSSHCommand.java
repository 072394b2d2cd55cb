/*
 * Drives a remote device over SSH with the ch.ethz.ssh2 library. Each public operation builds a
 * shell command and passes it to exec, which opens a fresh connection and session, runs the
 * command, reads standard output and closes both. The operation then checks the returned text for
 * a marker such as "ACK". Values from callers are wrapped by quote before being appended to a
 * command. upload copies a file by SCP, and unzipFile then extracts and installs it through three
 * successive exec calls.
 */
package cn.com.sellato.ssh;

import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.SCPClient;
import ch.ethz.ssh2.Session;
import ch.ethz.ssh2.StreamGobbler;

import cn.com.selberel.snmp.bean.IpInfo;
import cn.com.selberel.snmp.componet.ShowMsgPane;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JTextPane;

import org.apache.log4j.Logger;

public class SendSSHCommand {
	private static Logger log = Logger.getLogger(SendSSHCommand.class);
	/**
	 * Every call here logs in as this user on this port; serverPasswd is used only by
	 * setMacAddress and main, while the other operations take the password as a parameter.
	 */
	private static String serverUser = "root";
	private static String serverPasswd = "<password>";
	private static int serverPort = 22;
	
	/**
	 * Connects and logs in with a password; a connect or authentication failure is only logged, so
	 * the caller still receives the connection object.
	 */
	private static Connection getConnection(String address,String user,String psw){
		Connection conn = new Connection(address);
		try {
			conn.connect();
			boolean isAuthenticated = conn.authenticateWithPassword(user, psw);
			if (isAuthenticated == false)
				throw new IOException("Authentication failed.");
		} catch (Exception e) {
			log.error(e.getMessage());
		}
		return conn;
	}
	/**
	 * Reads the session's standard output line by line until end of stream, so it blocks until the
	 * remote command closes its output; each line gets a CRLF appended, which is what callers
	 * split on.
	 */
	private static String getResult (Session sess)throws IOException{
		String result = "";
		InputStream stdout = new StreamGobbler(sess.getStdout());
		BufferedReader br = new BufferedReader(new InputStreamReader(stdout));
		String line = "";
		while ((line = br.readLine()) != null) {
			result += line + "\r\n";
		}
		return result;
	}
	/**
	 * Wraps a value in single quotes for the remote shell and turns each embedded quote into '\''
	 * so the value stays one argument: O'Brien becomes 'O'\''Brien', and null becomes an empty
	 * quoted string.
	 */
	private static String quote(String value){
		if (value == null) {
			return "''";
		}
		return "'" + value.replace("'", "'\\''") + "'";
	}
	/**
	 * Closes the session and then the connection, skipping nulls; exec may call it more than once
	 * for the same pair.
	 */
	private static void closed(Session sess , Connection conn){
		if (sess != null) {
			sess.close();
		}
		if (conn != null){
			conn.close();
		}
	}
	public static String exec(String address,String user,String psw,int port,String command) {
		String output="";
		Connection conn = null; 
		Session sess = null;
		try {
			System.out.println(" hostname= "+address+" user ="+user+" command="+command);
			// Element 1 of a fresh stack trace is the method that called exec, printed to show
			// which operation issued the command.
			StackTraceElement[] stack = (new Exception()).getStackTrace();
			System.out.println(stack[1].getClassName() + "---"+ stack[1].getMethodName());
			
			conn = getConnection(address,user,psw);
			sess = conn.openSession();
			sess.execCommand(command);
			// Any configip command returns the fixed text "(ACK" without reading output; its "ACK"
			// sits at index 1, so it passes the indexOf > 0 checks in setStaticIP, setDHCP and
			// setDNS.
			if(command.contains("configip")){
				closed(sess, conn);
				return "(ACK";
			}
			// Commands containing reboot skip reading output and yield an empty string.
			if(!command.contains("reboot")){
				output = getResult(sess);
			}
			closed(sess, conn);
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e);
		}finally{
			closed(sess, conn);
		}
		return output;
	}
	public static boolean isNewSnmpVersion(String ip,String password){
		boolean result = false;
		// True only when the uname -a output contains Linux; a failed login yields empty output
		// and so false.
		String exec = exec(ip, serverUser, password,serverPort, "uname -a");
		if(exec.contains("Linux")) result = true;
		return result;
	}

	public static boolean setMacAddress(String ip,String command,String mac) throws InterruptedException {
		boolean result = false;
		// The MAC is appended to command unquoted. When the reply reports an update, the
		// environment is re-read with fw_printenv, and success means the final text contains the
		// MAC or ACK.
		String output= exec(ip, serverUser, serverPasswd,serverPort, command+mac);
		Thread.sleep(50);
		if(output.indexOf("have been updated")>0){
			output = exec(ip, serverUser, serverPasswd,serverPort, "fw_printenv");
		}
		System.out.println("set mac str ="+output);
		if(output.contains(mac) || output.contains("ACK"))
			result = true;
		return result;
	}

	public static boolean setStaticIP(String ip,String pwd,IpInfo targetInfo) {
		boolean result = false;
		// Address, mask and gateway are quoted separately so each stays one shell argument.
		String command = "configip static "+quote(targetInfo.getIpAddress())+" "+quote(targetInfo.getMask())+" "+quote(targetInfo.getGateway());
		String setip = exec(ip, serverUser,pwd,serverPort, command);
		
		if((setip.indexOf("ACK") > 0)){
			result = true;
		}
		return result;
	}
	public static boolean setDHCP(String ip,String passwd){
		boolean result = false;
		String command = "configip dhcp";
		System.out.println(ip + " " + serverUser + " " + serverPort + " " + command);
		String setdhcp = exec(ip, serverUser, passwd,serverPort, command);
		
		if(setdhcp.indexOf("ACK") > 0){
			result = true;
		}
		return result;
	}

	public static boolean setV2_V3(String ip, String passwd, String value) {
		boolean result = false;
		String command ="set use snmpv3 "+quote(value);		
		String v2_v3 = exec(ip, serverUser,passwd,serverPort, command);
		System.out.println("v2_v3 == "+v2_v3);
		if(v2_v3.indexOf("ACK") > 0){
			result = true;
		}
		return result;
	}

	public static boolean setDNS(String ip,String passwd,String dns) {
		boolean result = false;
		String command = "configip dns "+quote(dns);
		String setdns = exec(ip, serverUser,passwd,serverPort, command);
		if(setdns.indexOf("ACK") > 0){
			result = true;
		}
		return result;
	}
	
	public static boolean setTrapIp(String ip,String value,String pwd,int index) {
		boolean result = false;
		// index is joined directly to the keyword, so index 2 gives snmpserver trapip2 followed by
		// the quoted address.
		String command="snmpserver trapip"+index+" ";
		String ipStr=quote(value);
		String trapIpInfo = exec(ip, serverUser,pwd,serverPort, command+ipStr);
		log.info("----set trap ip info: "+trapIpInfo);
		if(trapIpInfo.indexOf("ACK")>0){
			result = true;
		}
		return result;
	}
	
	public static boolean setTrapPort(String ip,String pwd,String port) {
		boolean result = false;
		String command="snmpserver trapport "+quote(port);
		String trapPortInfo = exec(ip, serverUser,pwd,serverPort, command);
		if(trapPortInfo.indexOf("ACK")>0){
			result = true;
		}
		return result;
	}
	
	public static boolean changePassword(String host,String psw,String command) {
		boolean result=false;	
		try {
			String changeInfo = exec(host, serverUser, psw, serverPort, command);
			// The command is sent as given, and success is judged only by the confirmation text in
			// the reply.
			if(changeInfo.indexOf("Password for root changed by root")>0){
				result=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
public static void upload(String ip,String psw,String filePath){
	Connection conn=null;
	try {
		conn = getConnection(ip, serverUser, psw);
		SCPClient scpClient = conn.createSCPClient();
		// Copies the local file into the remote /root directory.
		scpClient.put(filePath, "/root");
	} catch (IOException e) {
		e.printStackTrace();
	} finally {
		if (conn != null) {
			conn.close();
		}
	}	
}

public static boolean unzipFile(String ip,String passwd,String fileName,JTextPane showMsg){
	boolean result =false;
	// Each step's output is split on the CRLF that getResult appends and shown in the text pane.
	String command1 = "tar zxvf "+quote(fileName);
	String str = exec(ip,serverUser, passwd, serverPort, command1);
	ShowMsgPane.showMsg(showMsg, str.split("\r\n"));
	// The directory name is the file name up to the first dot, so upgrade1_0_2.tar.gz gives
	// upgrade1_0_2; a name with no dot makes substring throw StringIndexOutOfBoundsException.
	String fileShortName = fileName.substring(0, fileName.indexOf("."));
	try {
		String command2 = "cd "+quote(fileShortName)+"; ls;";
		String checkFile= exec(ip, serverUser, passwd, serverPort, command2);
		ShowMsgPane.showMsg(showMsg, checkFile.split("\r\n"));
		Thread.sleep(100);
		// Appending to command2 yields cd 'dir'; ls;./install.sh, so the installer runs inside the
		// extracted directory, and only when the listing showed install.sh.
		String command3 = command2 +"./install.sh";
		String install ="";
		if(checkFile.contains("install.sh")){
			install = exec(ip, serverUser, passwd, serverPort, command3);
			ShowMsgPane.showMsg(showMsg, install.split("\r\n"));
		}
		// Success means the installer's output mentions reboot.
		if(install.contains("reboot")){
			result = true;
			log.info("upgrage successful!");
		}
	} catch (InterruptedException e) {
		e.printStackTrace();
	}
	return result;
}

public static void main(String[] args) {
	String ip ="192.168.107.109";
	String passwd= "<password>";
	// Uploads a local archive using the class-level password.
	upload(ip, serverPasswd, "C:\\upgrade1_0_2.tar.gz");
}

  
}
