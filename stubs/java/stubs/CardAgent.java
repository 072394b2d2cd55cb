/*
 * Runs an SNMP4J agent on the card's ip and SNMP port for v2c community "public" and v3 user
 * "admin", whose MD5 and DES keys are both the card's password; setPassword replaces that user. A
 * GET maps prefix.1.4.G.N.0 to index N-1 of group G (such as ...1.4.7.3.0 to parameters[2]), read
 * under the AtsStandIn's lock. A SET writes only existing group 7 parameters and marks other
 * bindings notWritable. Traps go as v2c to each non-empty trap address on the card's trap port.
 */
package stubs;

import java.io.IOException;
import java.util.Vector;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * The SNMP side of a CardStandIn: answers GET and SET (v2c with community "public", v3 with user
 * "admin", MD5 and DES, and the card's password) and sends v2c traps to the card's trap targets.
 * The OIDs lie under 1.3.6.1.4.1.21111, or 43943 for a "Linux" card.
 */
public class CardAgent implements CommandResponder {
	private static final OctetString USER = new OctetString("admin");
	private static final OID SYS_DESCR = new OID("1.3.6.1.2.1.1.1.0");

	private final CardStandIn card;
	private final String prefix;
	private final Snmp snmp;
	private final USM usm;
	private final long started = System.currentTimeMillis();

	public CardAgent(CardStandIn card) throws IOException {
		this.card = card;
		prefix = card.isLinux() ? "1.3.6.1.4.1.43943" : "1.3.6.1.4.1.21111";
		MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
		dispatcher.addMessageProcessingModel(new MPv2c());
		SecurityProtocols.getInstance().addDefaultProtocols();// MD5 and DES
		usm = new USM(SecurityProtocols.getInstance(), new OctetString(MPv3.createLocalEngineID(new OctetString(card.ip))), 0);
		setPassword(card.password);
		dispatcher.addMessageProcessingModel(new MPv3(usm));
		DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress(card.ip + "/" + card.snmpPort));
		snmp = new Snmp(dispatcher, transport);
		snmp.addCommandResponder(this);
		snmp.listen();
	}

	public void setPassword(String password) {
		usm.removeAllUsers();
		OctetString secret = new OctetString(password);
		usm.addUser(USER, new UsmUser(USER, AuthMD5.ID, secret, PrivDES.ID, secret));
	}

	public void close() {
		try {
			snmp.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/** The value of an OID, or null when the card has none. */
	Variable value(OID oid) {
		if (oid.equals(SYS_DESCR)) {
			return new OctetString(card.sysDescr);
		}
		String text = oid.toString();
		if (!text.startsWith(prefix + ".1.4.") || !text.endsWith(".0")) {
			return null;
		}
		String[] nodes = text.substring(prefix.length() + 5, text.length() - 2).split("\\.");
		if (nodes.length != 2) {
			return null;
		}
		int index = Integer.parseInt(nodes[1]) - 1;
		AtsStandIn ats = card.ats;
		synchronized (ats) {
			switch (nodes[0]) {
			case "1":
				return index == 3 ? new OctetString(ats.serial) : index == 5 ? new OctetString("VERFW:" + ats.firmware) : null;
			case "2":
				return index >= 0 && index < ats.rating.length ? new Integer32(ats.rating[index]) : null;
			case "3":
				return index >= 0 && index < ats.readings.length ? new Integer32(ats.readings[index]) : null;
			case "7":
				return index >= 0 && index < ats.parameters.length ? new Integer32(ats.parameters[index]) : null;
			case "9":
				return index >= 0 && index < card.emd.length ? new Integer32(card.emd[index]) : null;
			default:
				return null;
			}
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void processPdu(CommandResponderEvent event) {
		PDU request = event.getPDU();
		if (request == null || (request.getType() != PDU.GET && request.getType() != PDU.SET)) {
			return;
		}
		if (event.getMessageProcessingModel() == MPv2c.ID
				&& !"public".equals(new String(event.getSecurityName()))) {
			return;
		}
		PDU response = (PDU) request.clone();
		response.setType(PDU.RESPONSE);
		Vector<VariableBinding> bindings = (Vector<VariableBinding>) response.getVariableBindings();
		for (int i = 0; i < bindings.size(); i++) {
			VariableBinding vb = bindings.get(i);
			Variable current = value(vb.getOid());
			if (request.getType() == PDU.GET) {
				vb.setVariable(current == null ? Null.noSuchObject : current);
			} else if (current != null && vb.getOid().toString().startsWith(prefix + ".1.4.7.")) {
				synchronized (card.ats) {
					String text = vb.getOid().toString();
					int index = Integer.parseInt(text.substring(prefix.length() + 7, text.length() - 2)) - 1;
					card.ats.parameters[index] = vb.getVariable().toInt();
				}
			} else {
				response.setErrorStatus(PDU.notWritable);
				response.setErrorIndex(i + 1);
			}
		}
		try {
			event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(),
					event.getSecurityName(), event.getSecurityLevel(), response, event.getMaxSizeResponsePDU(),
					event.getStateReference(), new StatusInformation());
			event.setProcessed(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** A status ("0" + 4 hex digits) or EMD ("2" + 2 hex digits) trap to each trap target. */
	public void trap(String value) {
		String oid = prefix + (card.isLinux() ? ".1.4.8.998.0" : ".1.4.8.999.0");
		send(new OID(prefix + ".1.4.8"), new VariableBinding(new OID(oid), new OctetString(value)));
	}

	/** Sent when the card starts or restarts. */
	public void coldStart() {
		send(SnmpConstants.coldStart, null);
	}

	private void send(OID trapOid, VariableBinding binding) {
		PDU pdu = new PDU();
		pdu.setType(PDU.TRAP);
		pdu.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks((System.currentTimeMillis() - started) / 10)));
		pdu.add(new VariableBinding(SnmpConstants.snmpTrapOID, trapOid));
		if (binding != null) {
			pdu.add(binding);
		}
		for (String target : new String[] { card.trapIp1, card.trapIp2 }) {
			if (target == null || target.isEmpty()) {
				continue;
			}
			CommunityTarget to = new CommunityTarget();
			to.setCommunity(new OctetString("public"));
			to.setVersion(SnmpConstants.version2c);
			to.setAddress(GenericAddress.parse("udp:" + target + "/" + card.trapPort));
			try {
				snmp.send(pdu, to);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}
}
