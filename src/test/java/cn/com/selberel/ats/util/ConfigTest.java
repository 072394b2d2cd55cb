/*
 * Checks that Config writes GlobalConfig settings into config/config.properties and that a reload
 * maps them back onto the same GlobalConfig object. It then puts the old interval and an empty
 * address back into the file.
 */
package cn.com.selberel.ats.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.selberel.ats.ben.GlobalConfig;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;

public class ConfigTest {

	@Test
	public void settingsAreWrittenBackAndMappedOnReload() throws Exception {
		GlobalConfig gc = Config.getGlobalConfig();
		assertEquals("38693", Config.getString("UDP.port"));
		int interval = gc.getDataRecordInterval();
		try {
			gc.setDataRecordInterval(77);
			gc.setUpsTreeIpAddress("127.0.0.2;10.0.0");
			Config.updateProperties(gc);
			String file = new String(Files.readAllBytes(Paths.get("config/config.properties")), StandardCharsets.ISO_8859_1);
			assertTrue(file.contains("GlobalConfig.dataRecordInterval=77"));

			gc.setDataRecordInterval(1);
			gc.setUpsTreeIpAddress("");
			// The in-memory values are changed first, so 77 and the address can only come back
			// from the file.
			Config.refreshProperties();
			assertEquals(77, gc.getDataRecordInterval());
			assertEquals("127.0.0.2;10.0.0", gc.getUpsTreeIpAddress());
			assertEquals(30000, gc.getArpSleepTime());
		} finally {
			gc.setDataRecordInterval(interval);
			gc.setUpsTreeIpAddress("");
			Config.updateProperties(gc);
		}
	}
}
