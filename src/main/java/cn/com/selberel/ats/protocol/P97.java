package cn.com.selberel.ats.protocol;

import cn.com.selberel.ats.communicate.CommunicateHandler;
import cn.com.selberel.ats.communicate.SNMPHandler;
import cn.com.selberel.ats.constants.Command;
import cn.com.selberel.ats.constants.Constants;
import cn.com.selberel.ats.exception.CommunicateException;

/**
 * <pre>
 * P97 协议 (RS-232 / USB)
 * </pre>
 * Text commands ended by CR; every reply starts with "(" and ends with CR. Values are whole
 * numbers in the units of the SNMP card's OIDs, separated by spaces:
 * <ul>
 * <li>QPI: "(PI97", the protocol id.</li>
 * <li>QID: "(" + serial number.</li>
 * <li>QATS: 8 readings, as .1.4.3.1-8: voltage A (0.1 V), frequency A (0.1 Hz), voltage B,
 * frequency B, load (%), output current (0.1 A), synchronic angle (degrees), temperature
 * (0.1 °C).</li>
 * <li>QAS: the 16 status bits as 4 hex digits, laid out as in the card's status trap.</li>
 * <li>GM: the 21 parameters, as .1.4.7.1-21: the first 16 (voltages and frequencies) in tenths.</li>
 * <li>WM00nn v / WEnn v: write parameter nn (WE also keeps it over a power cycle): "(ACK" or
 * "(NAK".</li>
 * <li>QRI: rated voltage, current and frequency in tenths, as .1.4.2.1-3.</li>
 * <li>QVFW: "(VERFW:" + firmware version, such as "(VERFW:01.20"; WE is there from version 2.</li>
 * </ul>
 * "(NAK" answers a command the unit does not know.
 */
public class P97 implements IProtocol {
	public static final String PROTOCOL_ID = Constants.PI + "97";
	public static final int READINGS = 8;
	public static final int PARAMETERS = 21;
	public static final String FIRMWARE_LABEL = "VERFW:";
	public static final int WE_FIRMWARE = 2;

	@Override
	public String getName() {
		return "P97";
	}

	/**
	 * Asked twice, past bytes left on a port just opened.
	 */
	@Override
	public boolean isSupport(CommunicateHandler handler) {
		if (handler instanceof SNMPHandler) {
			return false;
		}
		for (int i = 0; i < 2; i++) {
			try {
				String reply = handler.excuteCommand(Command.QPI, true);
				if (reply != null && reply.startsWith(PROTOCOL_ID)) {
					return true;
				}
			} catch (CommunicateException ex) {
				// no answer in time
			}
		}
		return false;
	}

	/**
	 * The numbers of a reply such as "(2301 500 2298": at least count of them, else it throws.
	 */
	public static int[] values(String reply, int count) throws CommunicateException {
		if (reply == null || !reply.startsWith("(") || reply.startsWith(Constants.NAK)) {
			throw new CommunicateException("bad reply: " + reply);
		}
		String[] parts = reply.substring(1).trim().split("\\s+");
		if (parts.length < count) {
			throw new CommunicateException("bad reply: " + reply);
		}
		int[] values = new int[count];
		try {
			for (int i = 0; i < count; i++) {
				values[i] = Integer.parseInt(parts[i]);
			}
		} catch (NumberFormatException ex) {
			throw new CommunicateException("bad reply: " + reply);
		}
		return values;
	}

	/**
	 * The 4 hex digits of a QAS reply.
	 */
	public static String status(String reply) throws CommunicateException {
		if (reply == null || !reply.matches("\\([0-9A-Fa-f]{4}")) {
			throw new CommunicateException("bad reply: " + reply);
		}
		return reply.substring(1);
	}
}
