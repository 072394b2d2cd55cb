package cn.com.selberel.ats.util;

/**
 * <pre>
 * 数值与字符串转换工具
 * </pre>
 */
public class VolUtil {

	/**
	 * Lenient: callers use it without a try, so null or junk gives 0.
	 */
	public static int parseInt(String str) {
		if (str == null) {
			return 0;
		}
		try {
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException ex) {
			try {
				return (int) Double.parseDouble(str.trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	/**
	 * "8000" gives {0x80, 0x00}; an odd length is padded with a leading 0.
	 */
	public static byte[] hexStringToBytes(String hex) {
		if (hex == null) {
			return new byte[0];
		}
		hex = hex.trim();
		if (hex.length() % 2 != 0) {
			hex = "0" + hex;
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	/**
	 * 8 characters a byte, most significant bit first.
	 */
	public static String toBinaryString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			for (int i = 7; i >= 0; i--) {
				sb.append((b >> i) & 1);
			}
		}
		return sb.toString();
	}

	/**
	 * A full address such as 192.168.1.10.
	 */
	public static boolean checkIP(String ip) {
		return checkParts(ip, 4);
	}

	/**
	 * A three-part segment such as 192.168.1.
	 */
	public static boolean checkIPSec(String ip) {
		return checkParts(ip, 3);
	}

	private static boolean checkParts(String ip, int count) {
		if (ip == null) {
			return false;
		}
		String[] parts = ip.trim().split("\\.", -1);
		if (parts.length != count) {
			return false;
		}
		for (String part : parts) {
			if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
				return false;
			}
		}
		return true;
	}
}
