/*
 * Client for SNMP v2c. initComm opens a UDP transport and session aimed at one agent. getTarget
 * builds a fresh community target on each call, and get, set, getTable and setReturnState send
 * synchronous requests through that session. The scalar calls append .0 to the OID, so callers
 * pass the object OID without the instance suffix. Reads retry at this level on top of the
 * target's own retries. Failures surface as null, an empty list, false or an exception, depending
 * on the method.
 */
package cn.com.selberel.ats.snmp4j;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.PDUFactory;
import org.snmp4j.util.TableEvent;
import org.snmp4j.util.TableUtils;

public class SnmpUtilV2 extends SnmpUtil {

    /**
     * The address text becomes udp:host/port, the form GenericAddress.parse expects.
     */
    @Override
    public void initComm(String address, int port) throws IOException {
        // 设置目标地址
        targetAddress = GenericAddress.parse("udp:" + address + "/"
                + port);
        transport = new DefaultUdpTransportMapping();
        _snmp = new Snmp(transport);
        // listen starts receiving on the transport, so responses to the synchronous sends can be
        // delivered.
        transport.listen();
    }

    @Override
    public Target getTarget() {
        CommunityTarget target = new CommunityTarget();
        target.setCommunity(new OctetString("public"));
        target.setAddress(targetAddress);
        // Each send tries three times with a 1000 ms timeout, so one unanswered send waits about 3
        // s.
        target.setRetries(2);
        target.setTimeout(1000);
        target.setVersion(SnmpConstants.version2c);
        return target;
    }

    @Override
    public Object get(String oid) throws IOException {
        String result = null;
        Target target = getTarget();
        // 创建 PDU
        PDU pdu = new PDU();
        // 设置 要查询的 OID
        pdu.add(new VariableBinding(new OID(oid + ".0")));
        // 设置 PDU 类型
        pdu.setType(PDU.GET);
        ResponseEvent respEvnt = null;
        // 同步发送 pdu 等待响应
        int num = 0;
        // Up to three sends are made until one yields a value, which is at most nine requests with
        // the target's retries. A timed-out send has no response, and the loop tries again.
        while (result == null && num < 3) {
            num++;
            respEvnt = _snmp.send(pdu, target);
            // 解析响应
            if (null != respEvnt && respEvnt.getResponse() != null) {
                Vector<? extends VariableBinding> recVBs = respEvnt.getResponse()
                        .getVariableBindings();
                // A null binding gives "---"; otherwise the last binding's value text is the
                // result. If all three attempts go unanswered, the result stays null.
                for (int i = 0; i < recVBs.size(); i++) {
                    VariableBinding recVB = recVBs.elementAt(i);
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
    public boolean set(String oid, String value, int dataType) {
        // SET uses a single send with no loop of its own; only the target's retries apply.
        boolean result = true;
        Target target = getTarget();
        // 创建 PDU
        PDU pdu = new PDU();
        // 设置 OID 及其值
        pdu.add(new VariableBinding(new OID(oid + ".0"),
                getDatatypeVariable(value, dataType)));
        // 设置 PDU 类型
        pdu.setType(PDU.SET);
        try {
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
            System.err.println("set 网络中断...." + e.getMessage());
            result = false;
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
        // The given OID is the only column walked, and unlike the scalar calls no .0 is appended.
        columns[0] = new VariableBinding(new OID(oid)).getOid();

        // 同步发送 pdu 等待响应
        int num = 0;
        // Each pass starts a new list from a full walk and repeats only while nothing was
        // collected, with at most three passes. The result is never null, but it may be empty.
        while (result == null || result.size() <= 0) {
            if (num < 3) {
                result = new ArrayList<Object>();
                num++;
                List<TableEvent> list = tu.getTable(target, columns, null, null);
                for (int i = 0; i < list.size(); i++) {
                    TableEvent te = list.get(i);
                    VariableBinding[] vb = te.getColumns();
                    // Events without columns add nothing to the result.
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
        if (result == null || result.size() == 0) {
            System.err.println("gettable 网络中断...." + oid);
        }

        return result;
    }

    /**
     * Manual check that opens a session to a fixed agent and prints one scalar.
     */
    public static void main(String[] args) {
        try {
            SnmpUtilV2 util = new SnmpUtilV2();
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
        // 创建 PDU
        PDU pdu = new PDU();
        // 设置 OID 及其值
        pdu.add(new VariableBinding(new OID(oid + ".0"),
                getDatatypeVariable(value, dataType)));
        // 设置 PDU 类型
        pdu.setType(PDU.SET);
        ResponseEvent respEvnt = null;
        try {
            // Up to four sends are made. The first one that gets any response stops the loop, and
            // its error status, 0 for success, becomes the result.
            for (int try_times = 0; try_times < 4; try_times++) {
                respEvnt = _snmp.send(pdu, target);

                if (null != respEvnt && respEvnt.getResponse() != null) {
                    result = respEvnt.getResponse().getErrorStatus();
                    break;
                }
            }
        } catch (Exception e) {
            System.err.println("set 网络中断...." + e.getMessage());
            // Send exceptions are printed and rethrown to the caller.
            throw e;
        }
        // No response after four sends is reported as an exception rather than as a status.
        if (null == respEvnt || respEvnt.getResponse() == null) {
            throw new Exception(" set 网络中断....");
        }
        return result;
    }
}
