/*
 * Holds a single compile-time flag, currently off.
 */
package cn.com.selberel.ats.test;

public class Test_Debug {
	public static final boolean DEBUG_JIA = false;
}
