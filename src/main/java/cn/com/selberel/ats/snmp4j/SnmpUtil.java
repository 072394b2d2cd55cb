/*
 * Base for the SNMP v2c and v3 clients. Subclasses open the session in initComm, which fills the
 * shared _snmp, transport and targetAddress fields. getTarget and the get, set and table calls
 * depend on those fields, so initComm must run first. The base supplies value conversion for SET
 * requests, a close that releases both session and transport, and the fixed v3 user and context
 * names and credentials that SnmpUtilV3 chooses from.
 */
package cn.com.selberel.ats.snmp4j;

import cn.com.selberel.ats.constants.Constants;

import java.io.IOException;
import java.util.List;

import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.TransportMapping;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.PrivDES;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UnsignedInteger32;
import org.snmp4j.smi.Variable;

public abstract class SnmpUtil {
	public Snmp _snmp = null;
	public TransportMapping transport = null;
	public Address targetAddress = null;
	public static final OctetString NO_AUTH = new OctetString("admin");
	public static final OctetString NO_AUTH_CONTEXT_NAME = new OctetString("admin");

	public static final OctetString AUTH = new OctetString("admin");
	public static final OctetString AUTH_CONTEXT_NAME = new OctetString("admin");

	public static final OctetString PRIV = new OctetString("admin");
	public static final OctetString PRIV_CONTEXT_NAME = new OctetString("admin");

	public static final OID AUTH_PROTOCOL = AuthMD5.ID;
	public static final OctetString AUTH_PASS = new OctetString("12345678");

	public static final OID PRIV_PROTOCOL = PrivDES.ID;
	public static final OctetString PRIV_PASS = new OctetString("12345678");

	/**
	 * Sentinel text that isSupport compares device values against.
	 */
	public static String NOTSUPPORT = "999999999";

	public abstract void initComm(String address, int port) throws IOException;// 初始化对象

	public abstract Target getTarget();

	public abstract Object get(String oid) throws IOException;

	public abstract boolean set(String oid, String value, int dataType);

	public abstract int setReturnState(String oid, String value, int dataType)
			throws Exception;

	public abstract List<Object> getTable(String oid);

	// 按数据类型编号生成对应的SNMP变量
	public Variable getDatatypeVariable(String value, int dataType) {
		// Turns value text into the SNMP type chosen by dataType. Numeric types parse with
		// Long.parseLong or Integer.parseInt and throw NumberFormatException on bad text. For
		// example, "42" with the Counter32 code gives Counter32 42.
		Variable result = null;
		switch (dataType) {
		case Constants.SNMP_DATA_TYPE_COUNTER32:
			result = new Counter32(Long.parseLong(value));
			break;
		case Constants.SNMP_DATA_TYPE_COUNTER64:
			result = new Counter64(Long.parseLong(value));
			break;
		case Constants.SNMP_DATA_TYPE_GAUGE32:
			result = new Gauge32(Long.parseLong(value));
			break;
		case Constants.SNMP_DATA_TYPE_GENERICADDRESS:
			// The value text is ignored for this type, and an empty GenericAddress is returned.
			result = new GenericAddress();
			break;
		case Constants.SNMP_DATA_TYPE_INTEGER32:
			result = new Integer32(Integer.parseInt(value));
			break;
		case Constants.SNMP_DATA_TYPE_IPADDRESS:
			result = new IpAddress(value);
			break;
		case Constants.SNMP_DATA_TYPE_OCTETSTRING:
			result = new OctetString(value);
			break;
		case Constants.SNMP_DATA_TYPE_TIMETICKS:
			result = new TimeTicks(Long.parseLong(value));
			break;
		case Constants.SNMP_DATA_TYPE_UNSIGNEDINTEGER32:
			result = new UnsignedInteger32(Long.parseLong(value));
			break;
		default:
			// An unknown type code gives null.
			result = null;
			break;
		}

		return result;
	}

	// 关闭snmp
	public void close() throws IOException {
		// Each field is nulled after closing, so a second close does nothing.
		if (_snmp != null) {
			_snmp.close();
			_snmp = null;
		}
		if (transport != null) {
			transport.close();
			transport = null;
		}
	}

	public static boolean isSupport(String value) {
		// Any value other than the sentinel counts as supported. A null value throws
		// NullPointerException.
		return !value.equals(NOTSUPPORT);

	}
}
