/*
 * Runs socat to link two raw, non-echoing ptys at path and path + ".dev", and on close stops
 * socat, waiting at most five seconds for it to exit.
 */
package support;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** A socat pty pair: the program opens path, a stand-in path + ".dev". */
public class Pty implements AutoCloseable {
	public final String path;
	private final Process socat;

	public Pty(String path) throws Exception {
		this.path = path;
		socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + path, "pty,raw,echo=0,link=" + path + ".dev")
				.redirectErrorStream(true).start();
		// Polls up to 50 times, 100 ms apart, so about five seconds; if either link is still
		// missing then, the constructor returns without an error.
		for (int i = 0; i < 50 && !(new File(path).exists() && new File(path + ".dev").exists()); i++) {
			Thread.sleep(100);
		}
	}

	@Override
	public void close() throws Exception {
		socat.destroy();
		socat.waitFor(5, TimeUnit.SECONDS);
	}
}
