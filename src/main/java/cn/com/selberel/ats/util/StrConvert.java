package cn.com.selberel.ats.util;

/**
 * <pre>
 * 字符串转换工具
 * </pre>
 */
public class StrConvert {

	/**
	 * A device value such as "2200" or " 50.1"; null or junk gives 0.
	 */
	public static double toDouble(String str) {
		if (str == null) {
			return 0;
		}
		try {
			return Double.parseDouble(str.trim());
		} catch (NumberFormatException ex) {
			return 0;
		}
	}
}
