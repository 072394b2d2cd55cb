/*
 * Appends timestamped log lines to one file per level under log/ in the working directory and
 * echoes each line to standard output. info, warn and error convert the content with toString and
 * pass it to the synchronized write method. That method opens the level's file in append mode,
 * formats the date, level, caller location and text, and closes the file after every line.
 * getLineInfo finds the caller by a fixed stack depth, so it relies on being reached through one
 * public logging method and then write. debug records nothing.
 */
package cn.com.selberel.ats.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <pre>
 * 简易日志工具
 * </pre>
 */
public class Log {

    /**
     * levelStr names the log file and appears in each line; levelInt is exposed through toInt, but
     * nothing in this class compares levels.
     */
    public enum Level {
        ERROR(40, "ERROR"),
        WARN(30, "WARN"),
        INFO(20, "INFO"),
        DEBUG(10, "DEBUG"),
        TRACE(0, "TRACE");

        private int levelInt;
        private String levelStr;

        Level(int levelInt, String levelStr) {
            this.levelInt = levelInt;
            this.levelStr = levelStr;
        }

        public int toInt() {
            return levelInt;
        }

        @Override
        public String toString() {
            return levelStr;
        }
    }

    /**
     * SimpleDateFormat is not thread-safe; here it is used only inside the synchronized write
     * method. The pattern ends with milliseconds after a space.
     */
    static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
    // 私有化
    private static final Log log = new Log();


    private static String getLineInfo() {
        StackTraceElement ste = new Throwable().getStackTrace()[3];
        return MessageFormat.format("[{0}:{1}]",ste.getClassName(), ste.getLineNumber());
    }

    public static void main(String[] args) {

        log.error("-----test--");

    }

    /**
     * 将日志写入文件
     *
     * @param logLevel
     * @param content
     */
    private static synchronized void write(Level logLevel, String content) {

        boolean isContinue = true;

        if (!isContinue) {
            return;
        }

        FileOutputStream out = null;
        BufferedOutputStream buffOut = null;
        try {

            Date currentDate = new Date();
            String logRoot = System.getProperty("user.dir");
            if (logRoot == null || logRoot.isEmpty()) {
                logRoot = "";
            }
            // For example, WARN writes to <user.dir>/log/warn.log; createNewFile does not create
            // directories, so the log directory must already exist or the exception is printed and
            // the line is lost.
            String fileName = logRoot + "/" + "log/" + logLevel.levelStr.toLowerCase() + ".log";

            File file = new File(fileName);
            if (!file.exists()) {
                file.createNewFile();
            }

            // The true flag appends to the existing file instead of truncating it.
            out = new FileOutputStream(fileName, true);
            buffOut = new BufferedOutputStream(out);

            String msg = MessageFormat.format("{0} {1} {2} - {3}\r\n", df.format(currentDate),  logLevel.levelStr, getLineInfo(), content);
            // The line is encoded as UTF-8 whatever the platform charset is.
            buffOut.write(msg.getBytes("utf-8"));

            System.out.println("--Msg:" + msg);

            buffOut.flush();
            buffOut.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                buffOut.close();
                out.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 记录 Info 级别日志
     *
     * @param content
     */
    public static void info(Object content) {
        // info is static, while warn and error need an instance; null content throws
        // NullPointerException before anything is written.
        write(Level.INFO, content.toString());
    }

    /**
     * 记录 Warn 级别日志
     *
     * @param content
     */
    public void warn(Object content) {
        write(Level.WARN, content.toString());
    }

    /**
     * 记录 Error 级别日志
     *
     * @param content
     */
    public void error(Object content) {
        write(Level.ERROR, content.toString());
    }

    /**
     * 忽略 Debug 级别日志
     *
     * @param content
     */
    public void debug(Object content) {
    }

}
