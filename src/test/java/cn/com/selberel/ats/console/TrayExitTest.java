/*
 * Starts the tray program (MainConsole) as its own JVM in a temporary directory. That directory
 * holds copies of the config, images and log folders, and its settings are edited to leave the
 * database service and tree address empty and to fix the UDP port. The test waits until the
 * monitor socket reports zero units, then sends EXITCMD to that UDP port. The process must then
 * end with exit code 0 within 15 seconds, and the finally block kills it in any case.
 */
package cn.com.selberel.ats.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.selberel.ats.communicate.UdpClient;
import cn.com.selberel.ats.constants.Constants;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import org.junit.Test;
import support.Gui;

/** The tray program as its own process: Exit, from the tray menu, ends it through EXITCMD. */
public class TrayExitTest {

	@Test
	public void exitEndsTheProgram() throws Exception {
		Path dir = Files.createTempDirectory("tray-run");
		for (String folder : new String[] { "config", "images", "log" }) {
			try (Stream<Path> files = Files.walk(Paths.get(folder))) {
				// Files.walk lists a directory before its contents, and copying a directory
				// creates an empty one, so each parent exists before its files are copied.
				for (Path p : (Iterable<Path>) files::iterator) {
					Files.copy(p, dir.resolve(p.toString()));
				}
			}
		}
		Path config = dir.resolve("config/config.properties");
		// The (?m) flag makes ^ and $ match at each line. The port written here, 38697, is the one
		// the exit command is sent to below.
		String settings = new String(Files.readAllBytes(config), "ISO-8859-1").replaceAll("(?m)^DB\\.service=.*$", "DB.service=")
				.replaceAll("(?m)^UDP\\.port=.*$", "UDP.port=38697").replaceAll("(?m)^GlobalConfig\\.upsTreeIpAddress=.*$", "GlobalConfig.upsTreeIpAddress=");
		Files.write(config, settings.getBytes("ISO-8859-1"));
		Process tray = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Djava.library.path=" + System.getProperty("java.library.path"), "-cp", System.getProperty("java.class.path"),
				MainConsole.class.getName()).directory(dir.toFile()).redirectErrorStream(true).redirectOutput(dir.resolve("out.txt").toFile()).start();
		try {
			assertTrue(Gui.waitFor(() -> {
				try {
					UdpClient service = new UdpClient(Constants.LOCALIP, String.valueOf(Constants.MONITOR_SOCKET_PORT));
					service.send("getProcessorNumber");
					// The tray counts as ready only once the monitor socket answers with zero
					// units. Any exception, such as nothing listening yet, counts as not ready,
					// and polling continues for up to 20 seconds.
					return new String(service.receive()).trim().equals("UPS_NUMBER###0");
				} catch (Exception ex) {
					return false;
				}
			}, 20000));
			UdpClient client = new UdpClient(Constants.LOCALIP, "38697");
			client.send(Constants.EXITCMD);// what the menu's Exit sends
			client.disconnect();
			assertTrue(tray.waitFor(15, TimeUnit.SECONDS));
			assertEquals(0, tray.exitValue());
		} finally {
			// Runs on both success and failure, so a tray that never exits does not outlive the
			// test.
			tray.destroyForcibly();
		}
	}
}
