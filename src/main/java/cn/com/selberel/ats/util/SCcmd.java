package cn.com.selberel.ats.util;

/**
 * <pre>
 * 数据库服务控制
 * </pre>
 * Starts and stops the database service the program writes to: `sc` on Windows, the system's
 * `service` command elsewhere. The service is the DB.service key of config/config.properties; an
 * empty one leaves the service alone. Starting runs beside the tray's start, which doesn't wait
 * for it; stopping is waited for. Never throws.
 */
public class SCcmd {

	public static void startDaemon() {
		Thread thread = new Thread(() -> control(true), "SCcmd");
		thread.setDaemon(true);
		thread.start();
	}

	public static void stopDaemon() {
		control(false);
	}

	private static void control(boolean start) {
		try {
			String service = Config.getString("DB.service");
			if (service == null || service.trim().isEmpty()) {
				return;
			}
			String[] cmd = System.getProperty("os.name").toLowerCase().startsWith("windows")
					? new String[] { "sc", start ? "start" : "stop", service.trim() }
					: new String[] { "service", service.trim(), start ? "start" : "stop" };
			Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			process.getInputStream().readAllBytes();
			Log.info(String.join(" ", cmd) + " exited with " + process.waitFor());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
