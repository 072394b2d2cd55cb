package cn.com.selberel.ats.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <pre>
 * 日期工具
 * </pre>
 */
public class DateUtils {

	/**
	 * Today as "yyyy-MM-dd", the form the history dialogs parse back.
	 */
	public static String getNowDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public static String getFormatTimestamp(Date date) {
		return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
