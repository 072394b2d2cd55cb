/*
 * Client for SNMP v3 using the user-based security model. The constructor picks the user name,
 * context name, protocols, passwords and security level from the config's encrypt and proving
 * flags. initComm then registers that user with the session. Every request carries the same
 * security name and context name, so the chosen profile has to match a user known to the agent.
 * get, set, getTable and setReturnState follow the same retry and result rules as the v2c client
 * but send scoped PDUs.
 */
package cn.com.selberel.ats.snmp4j;

import cn.com.selberel.ats.ben.SNMPConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.PDUFactory;
import org.snmp4j.util.TableEvent;
import org.snmp4j.util.TableUtils;

public class SnmpUtilV3 extends SnmpUtil {
    private SNMPConfig _snmpConfig;
    public OctetString securityName = null;
    public OctetString contextName = null;
    public OID authProtocol = null;
    public OID privProtocol = null;
    public OctetString authPassword = null;
    public OctetString privPassword = null;
    public int securityLevel = SecurityLevel.AUTH_PRIV;// 默认为有权限有加密

    public SnmpUtilV3() {

    }

    /**
     * Both the auth and priv passwords come from the one config password, and the protocols are
     * MD5 and DES from the base constants.
     */
    public SnmpUtilV3(SNMPConfig _snmpConfig) {
        this._snmpConfig = _snmpConfig;
        if (_snmpConfig.isEncrypt() && _snmpConfig.isProving()) {
            securityName = PRIV;
            contextName = PRIV_CONTEXT_NAME;
            authProtocol = AUTH_PROTOCOL;
            authPassword = new OctetString(_snmpConfig.getPassword());
            privProtocol = PRIV_PROTOCOL;
            privPassword = new OctetString(_snmpConfig.getPassword());
            securityLevel = SecurityLevel.AUTH_PRIV; // 加密基础是身份验证
        } else if (!_snmpConfig.isEncrypt() && _snmpConfig.isProving()) {
            securityName = AUTH;
            contextName = AUTH_CONTEXT_NAME;
            authProtocol = AUTH_PROTOCOL;
            authPassword = new OctetString(_snmpConfig.getPassword());
            privProtocol = null;
            // With no priv protocol or password, the user authenticates but does not encrypt.
            privPassword = null;
            securityLevel = SecurityLevel.AUTH_NOPRIV;
        } else if (!_snmpConfig.isEncrypt() && !_snmpConfig.isProving()) {
            securityName = NO_AUTH;
            contextName = NO_AUTH_CONTEXT_NAME;
            authProtocol = null;
            authPassword = null;
            privProtocol = null;
            privPassword = null;
            // No protocols and no passwords, which matches the NOAUTH_NOPRIV level.
            securityLevel = SecurityLevel.NOAUTH_NOPRIV;
        }
    }

    @Override
    public void initComm(String address, int port) throws IOException {
        // 设置目标地址
        targetAddress = GenericAddress.parse("udp:" + address + "/"
                + port);
        transport = new DefaultUdpTransportMapping();
        _snmp = new Snmp(transport);
        // A USM with a newly generated local engine ID is put in the process-wide SecurityModels
        // singleton before the user is added.
        USM usm = new USM(SecurityProtocols.getInstance(),
                new OctetString(MPv3.createLocalEngineID()), 0);
        SecurityModels.getInstance().addSecurityModel(usm);
        // 安全名称
        UsmUser user = new UsmUser(securityName, authProtocol, authPassword,
                privProtocol, privPassword);

        // The user is keyed by its security name, the same name getTarget sets, so requests find
        // these credentials.
        _snmp.getUSM().addUser(securityName, user);
        transport.listen();
    }

    @Override
    public Target getTarget() {
        UserTarget target = new UserTarget();
        target.setAddress(targetAddress);
        // 设置安全级别
        target.setSecurityLevel(securityLevel);
        // 安全名称
        target.setSecurityName(securityName);
        target.setVersion(SnmpConstants.version3);
        // Only the timeout is set here, so retries keep the UserTarget default.
        target.setTimeout(1000);
        return target;
    }

    @Override
    public Object get(String oid) throws IOException {
        String result = null;
        Target target = getTarget();
        // 创建 PDU
        ScopedPDU pdu = new ScopedPDU();
        // 设置 要查询的 OID
        pdu.add(new VariableBinding(new OID(oid + ".0")));
        // 设置 PDU 类型
        pdu.setType(PDU.GET);
        // The profile's context name goes into every scoped PDU this client sends.
        pdu.setContextName(contextName);
        ResponseEvent respEvnt = null;
        // 同步发送 pdu 等待响应

        int num = 0;
        // Up to three sends are made until a value arrives. A timed-out send has no response and
        // the loop tries again, and null is returned after three misses.
        while (result == null && num < 3) {
            num++;
            respEvnt = _snmp.send(pdu, target);
            // 解析响应
            if (null != respEvnt && respEvnt.getResponse() != null) {
                Vector<? extends VariableBinding> recVBs = respEvnt.getResponse()
                        .getVariableBindings();
                for (int i = 0; i < recVBs.size(); i++) {
                    VariableBinding recVB = recVBs.elementAt(i);
                    // A null binding gives "---"; otherwise the last binding's value text is the
                    // result.
                    if (recVB == null) {
                        result = "---";
                    } else {
                        result = recVB.getVariable().toString();
                    }
                }
            }
        }
        return result;
    }

    @Override
    public List<Object> getTable(String oid) {

        List<Object> result = null;
        Target target = getTarget();
        // 创建 PDU 工厂
        PDUFactory pf = new DefaultPDUFactory(PDU.GET);
        // 创建 TableUtils
        TableUtils tu = new TableUtils(_snmp, pf);
        OID[] columns = new OID[1];
        // The given OID is walked as the single column, and no .0 is appended here.
        columns[0] = new VariableBinding(new OID(oid)).getOid();

        // 同步发送 pdu 等待响应
        int num = 0;
        // Each of at most three passes rebuilds the list from a full walk and repeats only while
        // nothing was collected. The result is never null, but it may be empty.
        while (result == null || result.size() <= 0) {
            if (num < 3) {
                result = new ArrayList<Object>();
                num++;
                List<TableEvent> list = tu.getTable(target, columns, null, null);
                // 遍历每一行数据集合
                for (int i = 0; i < list.size(); i++) {
                    TableEvent te = list.get(i);
                    // 将该行中每一列的数据存放到结果列表里
                    VariableBinding[] vb = te.getColumns();
                    if (null != vb) {
                        for (int j = 0; j < vb.length; j++) {
                            result.add(vb[j].getVariable());
                        }
                    }
                }
            } else {
                break;
            }
        }
        // An empty result after three passes is only logged.
        if (result == null || result.size() == 0) {
            System.err.println("gettable 网络中断...." + oid);
        }

        return result;
    }

    @Override
    public boolean set(String oid, String value, int dataType) {
        boolean result = true;
        Target target = getTarget();
        ScopedPDU pdu = new ScopedPDU();
        // 设置OID
        pdu.add(new VariableBinding(new OID(oid + ".0"),
                getDatatypeVariable(value, dataType)));
        pdu.setType(PDU.SET);
        pdu.setContextName(contextName);
        try {
            // A single send with no loop here, so the target's timeout decides how long it waits.
            ResponseEvent respEvnt = _snmp.send(pdu, target);
            // 解析响应
            if (null != respEvnt && respEvnt.getResponse() != null) {
                // The result stays true only when a response arrived with no reported error and
                // error status 0.
                if (respEvnt.getError() != null) {
                    result = false;
                }
                if (respEvnt.getResponse().getErrorStatus() != 0) {
                    System.out.println("error status:" + respEvnt.getResponse().getErrorStatus());
                    result = false;
                }
            } else {
                result = false;
            }
        } catch (Exception e) {
            // Exceptions from sending are printed and turned into false.
            System.err.println("set 网络中断...." + e.getMessage());
            result = false;
        }
        return result;

    }

    /**
     * Manual check that opens a session to a fixed agent and prints one scalar.
     */
    public static void main(String[] args) {
        try {
            SnmpUtilV3 util = new SnmpUtilV3();
            util.initComm("192.168.103.230", 161);
            System.out.println(util.get(".1.1.2.2").toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int setReturnState(String oid, String value, int dataType)
            throws Exception {
        int result = 0;
        Target target = getTarget();
        ScopedPDU pdu = new ScopedPDU();
        pdu.add(new VariableBinding(new OID(oid + ".0"), getDatatypeVariable(
                value, dataType)));
        pdu.setType(PDU.SET);
        pdu.setContextName(contextName);
        ResponseEvent respEvnt = null;
        try {
            // Up to four sends are made, and the first response returns its error status at once,
            // 0 meaning success.
            for (int try_times = 0; try_times < 4; try_times++) {
                respEvnt = _snmp.send(pdu, target);
                // 解析响应
                if (null != respEvnt && respEvnt.getResponse() != null) {
                    result = respEvnt.getResponse().getErrorStatus();
                    return result;

                }

            }

        } catch (Exception e) {
            // Send exceptions are printed and rethrown to the caller.
            System.err.println("set 网络中断...." + e.getMessage());
            throw e;
        }
        // Reached only when all four sends went unanswered, which is reported as an exception.
        if (null == respEvnt || respEvnt.getResponse() == null) {
            throw new Exception(" set 网络中断....");
        }
        return result;

    }

}
