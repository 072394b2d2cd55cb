/*
 * Listens for SNMP notifications on the configured trap port and routes their contents. run builds
 * the listener through init and then registers this object as the responder, so processPdu runs on
 * the two-thread pool for each incoming PDU. processPdu passes alarm bindings to the processor
 * found for the sender's host. It marks the sender as an SNMP card when a cold or warm start
 * notification comes from a subnet named in the UPS tree config. close cancels the pool and closes
 * the session.
 */
package cn.com.selberel.ats.snmp4j;

import cn.com.selberel.ats.communicate.CommConnector;
import cn.com.selberel.ats.processor.AbstractProcessor;
import cn.com.selberel.ats.snmp.MainsearchIP;
import cn.com.selberel.ats.util.Config;

import java.io.IOException;
import java.util.Vector;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.MultiThreadedMessageDispatcher;
import org.snmp4j.util.ThreadPool;

public class SnmpTrap implements CommandResponder {
    private MultiThreadedMessageDispatcher dispatcher; //多线程消息处理类，接收SNMP消息必须以此类来处理
    private ThreadPool threadPool;                     //多线程处理线程池
    private TransportMapping transport = null;         //Transport对象，所有网络通信都由此处理
    private Snmp _snmp = null;                            //SNMP管理端对象

    /**
     * 初始化SNMP管理端
     *
     * @throws IOException IOException
     */
    public void init() throws IOException {
        // 设置线程池大小，并创建消息分发处理类
        threadPool = ThreadPool.create("Trap", 2);
        dispatcher = new MultiThreadedMessageDispatcher(threadPool, new MessageDispatcherImpl());

        transport = new DefaultUdpTransportMapping(new UdpAddress("0.0.0.0/" + Config.getGlobalConfig().getTrapPort()));
        _snmp = new Snmp(dispatcher, transport);
        _snmp.getMessageDispatcher().addMessageProcessingModel(new MPv1());
        _snmp.getMessageDispatcher().addMessageProcessingModel(new MPv2c());
        _snmp.getMessageDispatcher().addMessageProcessingModel(new MPv3());
        // The USM is added to the process-wide SecurityModels singleton, which any other code in
        // the process using that singleton also sees.
        USM usm = new USM(SecurityProtocols.getInstance(), new OctetString(MPv3.createLocalEngineID()), 0);
        SecurityModels.getInstance().addSecurityModel(usm);
        _snmp.listen();
    }

    public void run() {
        try {
            init();
            // The responder is attached only after listen has started, and only when init finished
            // without an exception.
            _snmp.addCommandResponder(this);
            System.out.println("开始监听Trap信息!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * 关闭SNMP管理端
     */
    public void close(){
    	try {
    		threadPool.cancel();
    		if (this._snmp != null) {
				this._snmp.close();
    		}
		} catch (IOException e) {
			e.printStackTrace();
		}
    }


    @Override
    @SuppressWarnings("unchecked")
    public void processPdu(CommandResponderEvent respEvnt) {
        // 通知我们的OID，每种告警不一样，用来与变化量绑定的OID
        String eventOid = "1.3.6.1.4.1.21111.1.4.8.999.0";
        String eventOidPro = "1.3.6.1.4.1.43943.1.4.8.998.0";
        if (respEvnt != null && respEvnt.getPDU() != null) {
            String ipAddress = respEvnt.getPeerAddress().toString();
            // The peer address prints as host/port, so cutting at the first slash leaves only the
            // host.
            ipAddress = ipAddress.substring(0, ipAddress.indexOf("/"));
            Vector<? extends VariableBinding> recVBs = respEvnt.getPDU().getVariableBindings();
            // Every binding is checked against both rules, so one binding can reach the alarm path
            // and the start path independently.
            for (int i = 0; i < recVBs.size(); i++) {
                VariableBinding recVB = recVBs.elementAt(i);
                // The binding's value text goes to the processor looked up by the sender's host.
                // Bindings from hosts with no processor are dropped.
                if (recVB.getOid().toString().equals(eventOid) || recVB.getOid().toString().equals(eventOidPro)) { // 只分析eventOid
                    AbstractProcessor process = (AbstractProcessor) CommConnector.getInstance().findProcessorByIPAddress
                            (ipAddress);
                    if (process != null) {
                        process.processTrap(recVB.getVariable().toString()); // 告警变量自己有独立的处理方法
                    }
                }
                // 远程卡开关机trap处理
                if ("1.3.6.1.6.3.1.1.4.1.0".equals(recVB.getOid()
                        .toString())
                        && ("1.3.6.1.6.3.1.1.5.1".equals(recVB.getVariable()
                        .toString()) || ("1.3.6.1.6.3.1.1.5.2"
                        .equals(recVB.getVariable()
                                .toString())))) {
                    // Reached for the snmpTrapOID binding whose value is coldStart or warmStart.
                    // The UPS tree address text from the config then decides whether the sender is
                    // marked.
                    String configIp = Config.getGlobalConfig()
                            .getUpsTreeIpAddress();
                    if (configIp != null
                            && !"".equals(configIp)) {
                        // The sender's host up to its last dot, for example a.b.c from a.b.c.d,
                        // must appear anywhere in the configured address text.
                        if (configIp.contains(ipAddress.substring(0, ipAddress.lastIndexOf(".")))) {
                            MainsearchIP.snmpIPs.setISsnmpcard(ipAddress, true);
                        }

                    }
                }

            }
        }
    }
}
