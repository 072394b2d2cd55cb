package cn.com.selberel.ats.protocol;

import cn.com.selberel.ats.communicate.CommunicateHandler;
import cn.com.selberel.ats.communicate.SNMPHandler;

/**
 * An ATS behind an SNMP card: the card answers the ATS OIDs under its prefix.
 */
public class SNMPP97 implements IProtocol {

	@Override
	public String getName() {
		return "SNMPP97";
	}

	@Override
	public boolean isSupport(CommunicateHandler handler) {
		if (!(handler instanceof SNMPHandler)) {
			return false;
		}
		try {
			((SNMPHandler) handler).initOidType();// picks the 21111 or 43943 tree
			Object value = handler.get(".1.4.3.1");
			if (value == null) {
				return false;
			}
			String text = value.toString();
			return !text.equals("noSuchObject") && !text.equals("noSuchInstance") && !text.equals("---");
		} catch (Exception ex) {
			return false;
		}
	}
}
