/*
 * Holds the main program's command strings as shared constants. Each value equals its field name,
 * so callers compare against a single spelling.
 */
package cn.com.selberel.ats.constants;

/**
 * 主程序命令
 */
public class Command {

    public static final String  QATS="QATS";
    public static final String  QAS="QAS";
    public static final String  GM="GM";
    public static final String  WM="WM";
    public static final String  QPI="QPI";
    public static final String QRI = "QRI";
    public static final String QVFW = "QVFW";
    public static final String QID="QID";
    public static final String ID="ID";
   public static final String V="V";
    public static final String WE = "WE";
}
