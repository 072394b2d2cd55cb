/*
 * Holds the shared stop flag; volatile makes the change visible across threads.
 */
package cn.com.selberel.ats.constants;

/**
 * 运行环境变量
 *
 */
public class SystemEnv {
	public static volatile boolean stopping=false;
}
