/*
 * Holds the device event codes as four-digit strings, one constant per event, with the existing
 * comments giving their meanings. The field name is the code with an E in front, so E1001 holds
 * "1001". The codes run consecutively from 1001 to 1028, 28 in all. Since the values are strings,
 * compare them with String.equals rather than ==.
 */
package cn.com.selberel.ats.constants;

public class Events {
	/**
	 * 电源A和电源B相位角小于0.16度,可能无法同步
	 */
	public static final String E1001="1001";
	/**
	 * 电源A电压太高,禁止同步
	 */
	public static final String E1002="1002";
	/**
	 * 电源A电压太低,禁止同步
	 */
	public static final String E1003="1003";
	/**
	 * 电源A频率太高,禁止同步
	 */
	public static final String E1004="1004";
	/**
	 * 电源A频率太低,禁止同步
	 */
	public static final String E1005="1005";
	
	/**
	 * 电源B电压太高,禁止同步
	 */
	public static final String E1006="1006";
	/**
	 * 电源B电压太低,禁止同步
	 */
	public static final String E1007="1007";
	/**
	 * 电源B频率太高,禁止同步
	 */
	public static final String E1008="1008";
	/**
	 * 电源B频率太低,禁止同步
	 */
	public static final String E1009="1009";
	
	
	public static final String E1010="1010";
	/**
	 * ATS选择电源A
	 */
	public static final String E1011="1011";
	/**
	 * ATS选择电源B
	 */
	public static final String E1012="1012";
	/**
	 * ATS手动转移要求
	 */
	public static final String E1013="1013";
	/**
	 * ATS服务要求 
	 */
	public static final String E1014="1014";
	/**
	 * 打开ATS电源 
	 */
	public static final String E1015="1015";
	/**
	 * 关闭ATS电源
	 */
	public static final String E1016="1016";
	/**
	 * 电源A故障
	 */
	public static final String E1017="1017";
	/**
	 * 电源B故障
	 */
	public static final String E1018="1018";
	/**
	 * ATS风扇故障( B,C,D,E)
	 */
	public static final String E1019="1019";
	/**
	 * ATS输出故障
	 */
	public static final String E1020="1020";
	/**
	 * 继电器粘连故障
	 */
	public static final String E1021="1021";
	/**
	 * 检查电源A
	 */
	public static final String E1022="1022";
	/**
	 * 检查电源B
	 */
	public static final String E1023="1023";
	/**
	 * 检查ATS
	 */
	public static final String E1024="1024";
	/**
	 * 一次检测中断! 
	 */
	public static final String E1025="1025";
	/**
	 * 两次检测中断!
	 */
	public static final String E1026="1026";
	/**
	 * 故障未排除
	 */
	public static final String E1027="1027";
	/**
	 * ATS功率大于额定输出功率的80%
	 */
	public static final String E1028="1028";
	
}
