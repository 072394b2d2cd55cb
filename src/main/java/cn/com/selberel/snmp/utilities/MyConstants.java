package cn.com.selberel.snmp.utilities;

/**
 * <pre>
 * 常量与校验
 * </pre>
 */
public class MyConstants {

	/**
	 * Whether ip is one of the entries, or lies in one of the three-part segments such as
	 * "192.168.1".
	 */
	public static boolean checkIPS(String ip, String[] entries) {
		if (ip == null || entries == null) {
			return false;
		}
		ip = ip.trim();
		for (String entry : entries) {
			entry = entry == null ? "" : entry.trim();
			if (!entry.isEmpty() && (ip.equals(entry) || ip.startsWith(entry + ".") && ip.split("\\.").length == 4
					&& entry.split("\\.").length == 3)) {
				return true;
			}
		}
		return false;
	}
}
