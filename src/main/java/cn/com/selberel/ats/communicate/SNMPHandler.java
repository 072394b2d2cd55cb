/*
 * Runs SNMP operations through a v2 or v3 SnmpUtil, chosen by SNMPConfig when the handler is
 * built. Every OID operation adds an enterprise prefix picked by initOidType, runs while holding
 * this object's lock, and reports success or failure to countErrorandNotifyProcesser. That method
 * closes notifyProcesser once consecutive failures reach TRY_COUNT. The serial number comes from a
 * stored description looked up by MAC, or from the device itself when no description is stored.
 */
package cn.com.selberel.ats.communicate;

import cn.com.selberel.ats.ben.SNMPConfig;
import cn.com.selberel.ats.dao.DeviceDao;
import cn.com.selberel.ats.exception.CommunicateException;
import cn.com.selberel.ats.processor.AbstractProcessor;
import cn.com.selberel.ats.snmp4j.SnmpUtil;
import cn.com.selberel.ats.snmp4j.SnmpUtilV2;
import cn.com.selberel.ats.snmp4j.SnmpUtilV3;
import cn.com.selberel.snmp.bean.SNMPInfo;

import java.io.IOException;
import java.util.List;

public class SNMPHandler extends CommunicateHandler{
	
	/**
	 * The standard MIB-II sysDescr object, queried without a prefix.
	 */
	public static final String commonOid = "1.3.6.1.2.1.1.1";
	public static final String prefixOid = "1.3.6.1.4.1.21111";
	public static final String snmpProPrefixOid = "1.3.6.1.4.1.43943";
	/**
	 * Picks which prefix getOID adds. It starts false, so the 21111 prefix is used until
	 * initOidType or the setter changes it.
	 */
	private boolean useSnmpProOid = false;
	
	
	private SnmpUtil _snmp;
	private String _snmpIP;
	private String _macAddress;
	
	/**
	 * With a value of 1, a single failed call is enough to close the processor.
	 */
	private static int  TRY_COUNT=1;

	private int _errorcount=0;
	/**
	 * While this is null, failures are still counted but nothing is closed.
	 */
	protected AbstractProcessor notifyProcesser;
	
	/**
	 * A success resets the count and a failure adds one. With TRY_COUNT 1, the first failure
	 * brings the count to 1 and triggers close, and each later failure triggers it again.
	 */
	private void countErrorandNotifyProcesser(boolean success){
		if(success){
			_errorcount=0;
		}else
			_errorcount++;
		
		if(_errorcount>=TRY_COUNT&&notifyProcesser!=null)
			notifyProcesser.close();
		
	}
	
	/**
	 * An IOException from initComm is only printed. _snmpIP then stays null, so getDeviceName
	 * returns null.
	 */
	public SNMPHandler(String mac,String ip,int port,SNMPConfig snmpConfig){
		try {
			if(snmpConfig.isV3()){
				_snmp = new SnmpUtilV3(snmpConfig);
			}else{
				_snmp = new SnmpUtilV2();
			}
			
			this._macAddress = mac;
			_snmp.initComm(ip,port);
			this._snmpIP = ip;
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
	@Override
	public List<Object> getTable(String oid) throws Exception {
		boolean result=false;
		List<Object> list = null;
		oid=getOID(oid);
		try{
			// One request at a time on the shared SNMP session; close takes the same lock.
			synchronized(this){
				list = _snmp.getTable(oid);
				result=true;
			}
		}finally{
			// Runs even when the call throws, so the exception is counted as a failure and still
			// reaches the caller.
			countErrorandNotifyProcesser(result);
		}
		return list;
	}

	@Override
	public Object get(String oid) throws Exception {
		boolean result=false;
		Object obj = null;
		oid=getOID(oid);
		try{
			synchronized(this){
				obj = _snmp.get(oid);
				result=true;
			}
		}finally{
			countErrorandNotifyProcesser(result);
		}
		return obj;
	}

	@Override
	public boolean set(String oid, String value, int dataType) throws Exception {
		boolean result=false;
		// Only an exception counts as a failure. A set that the device rejects returns false but
		// still resets the error count.
		boolean execOK=false;
		oid=getOID(oid);
		try{
			synchronized (this) {
				result = _snmp.set(oid, value, dataType);
				execOK=true;
			}
		}finally{
			countErrorandNotifyProcesser(execOK);
		}
		return result;
		
	}
	
	@Override
	public int setReturnState(String oid, String value, int dataType) throws Exception {
		int result=0;
		boolean execOK=false;
		oid=getOID(oid);
		try{
			synchronized (this) {
				result = _snmp.setReturnState(oid, value, dataType);
				execOK=true;
			}
		}finally{
			countErrorandNotifyProcesser(execOK);
		}
		return result;
		
	}

	@Override
	public String getDeviceName() {
		return _snmpIP;
	}

	@Override
	public synchronized void close() {
		try {
			_snmp.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String excuteCommand(String command, boolean isResponse)
			throws CommunicateException {
		return null;
	}

	@Override
	public String excuteSimpleCommand(String command) throws IOException {
		return null;
	}

	/**
	 * A non-empty stored description wins. Otherwise the suffix passes through get, so it becomes
	 * "1.3.6.1.4.1.21111.1.4.1.4" under the default prefix.
	 */
	@Override
	public String getSerialno() throws Exception {
		DeviceDao dao = new DeviceDao();
		String serialno = "";
		
		//去数据库查找序列号描述；
		SNMPInfo info = dao.getSNMPInfoByMac(_macAddress);
		if(info != null && !info.getDescription().isEmpty()){
			serialno = info.getDescription();
		}else{
			serialno = get(".1.4.1.4").toString(); 
		}
		
		return serialno;
	}
	
	/**
	 * Sends the unprefixed sysDescr query, without touching the error count. A reply that starts
	 * with "Linux" selects the 43943 prefix; an error or a null reply leaves the default.
	 */
	public boolean initOidType(){
		Object obj = null;
		try {
			synchronized(this){
				obj = _snmp.get(commonOid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		useSnmpProOid = false;
		if(obj!=null){
			String str = obj.toString();
			if (str.startsWith("Linux")) {
				useSnmpProOid = true;
			}
		}
		
		return useSnmpProOid;
	}
	public boolean isUseSnmpProOid() {
		return useSnmpProOid;
	}
	public void setUseSnmpProOid(boolean useSnmpProOid) {
		this.useSnmpProOid = useSnmpProOid;
	}
	/**
	 * Callers pass a suffix that starts with a dot. For example, ".1.4.1.4" becomes
	 * "1.3.6.1.4.1.43943.1.4.1.4" when the alternate prefix is active.
	 */
	private String getOID(String oid) {
		if (useSnmpProOid) {
			oid = snmpProPrefixOid + oid;
		}else {
			oid = prefixOid + oid;
		}
		return oid;
	}

	

}
