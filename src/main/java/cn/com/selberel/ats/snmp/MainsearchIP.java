package cn.com.selberel.ats.snmp;

import cn.com.selberel.ats.ben.GlobalConfig;
import cn.com.selberel.ats.constants.SystemEnv;
import cn.com.selberel.ats.util.Config;
import cn.com.selberel.ats.util.VolUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 * 搜索SNMP卡
 * </pre>
 * Searches the addresses of GlobalConfig.upsTreeIpAddress for SNMP cards: full addresses, or
 * three-part segments meaning .1 to .255, separated by ";". A host is a card when it answers
 * "get mac" on UDP 51220. The timings come from GlobalConfig:
 * <ul>
 * <li>searchSnmpTime: ms between two searches of the full addresses and the cards found;</li>
 * <li>arpSleepTime: ms between two sweeps of the segments' other hosts;</li>
 * <li>searchInvalidIPtime: searches a card may miss before it leaves the list.</li>
 * </ul>
 */
public class MainsearchIP {
	public static final String CARD_PORT = "51220";
	private static final int PROBES_AT_ONCE = 64;

	public static SnmpIPs snmpIPs = new SnmpIPs();

	/**
	 * The searched hosts, each with the searches it missed in a row; a host below
	 * searchInvalidIPtime misses is a card.
	 */
	public static class SnmpIPs {
		private final Map<String, Integer> misses = new ConcurrentHashMap<String, Integer>();
		private volatile ArrayList<String> fullAddresses = new ArrayList<String>();
		private volatile List<String> segmentHosts = new ArrayList<String>();

		synchronized void setAddresses(String config) {
			ArrayList<String> full = new ArrayList<String>();
			for (String entry : (config == null ? "" : config).split(";")) {
				if (VolUtil.checkIP(entry.trim()) && !full.contains(entry.trim())) {
					full.add(entry.trim());
				}
			}
			List<String> hosts = hosts(Arrays.asList((config == null ? "" : config).split(";")));
			hosts.removeAll(full);
			misses.keySet().removeIf(ip -> !hosts.contains(ip) && !full.contains(ip));
			fullAddresses = full;
			segmentHosts = hosts;
		}

		/** Marks a host as a card (it answered) or as one that missed a search. */
		public void setISsnmpcard(String ip, boolean isCard) {
			if (isCard) {
				misses.put(ip, 0);
			} else {
				misses.computeIfPresent(ip, (key, n) -> n + 1);
			}
		}

		ArrayList<String> cards() {
			int allowed = Math.max(1, Config.getGlobalConfig().getSearchInvalidIPtime());
			ArrayList<String> cards = new ArrayList<String>();
			for (Map.Entry<String, Integer> entry : misses.entrySet()) {
				if (entry.getValue() < allowed) {
					cards.add(entry.getKey());
				}
			}
			return cards;
		}
	}

	public MainsearchIP() {
		initFromConfig();
	}

	/** Re-reads the addresses after a change of the settings. */
	public static void initFromConfig() {
		snmpIPs.setAddresses(Config.getGlobalConfig().getUpsTreeIpAddress());
	}

	/** Starts the background search and returns. */
	public void startsearchIP() {
		Thread thread = new Thread(() -> {
			long lastSweep = 0;
			while (!SystemEnv.stopping) {
				GlobalConfig config = Config.getGlobalConfig();
				boolean sweep = System.currentTimeMillis() - lastSweep >= config.getArpSleepTime();
				search(sweep);
				if (sweep) {
					lastSweep = System.currentTimeMillis();
				}
				try {
					Thread.sleep(Math.max(1000, config.getSearchSnmpTime()));
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "MainsearchIP");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * One search of the full addresses and the cards found, and with sweep of the segments' other
	 * hosts too.
	 */
	public void search(boolean sweep) {
		ArrayList<String> hosts = new ArrayList<String>(snmpIPs.fullAddresses);
		for (String host : sweep ? snmpIPs.segmentHosts : snmpIPs.cards()) {
			if (!hosts.contains(host)) {
				hosts.add(host);
			}
		}
		List<String> found = findCards(hosts);
		for (String host : hosts) {
			boolean answered = found.contains(host);
			if (answered || snmpIPs.misses.containsKey(host)) {
				snmpIPs.setISsnmpcard(host, answered);
			}
		}
	}

	/** The hosts of full addresses and three-part segments (.1 to .255), each once. */
	public static List<String> hosts(Collection<String> entries) {
		Set<String> hosts = new LinkedHashSet<String>();
		for (String entry : entries) {
			entry = entry.trim();
			if (VolUtil.checkIP(entry)) {
				hosts.add(entry);
			} else if (VolUtil.checkIPSec(entry)) {
				for (int i = 1; i <= 255; i++) {
					hosts.add(entry + "." + i);
				}
			}
		}
		return new ArrayList<String>(hosts);
	}

	/** The hosts that answer as cards, probed PROBES_AT_ONCE at a time. */
	public static List<String> findCards(Collection<String> hosts) {
		List<String> cards = Collections.synchronizedList(new ArrayList<String>());
		ExecutorService pool = Executors.newFixedThreadPool(PROBES_AT_ONCE);
		for (String host : hosts) {
			pool.execute(() -> {
				if (probe(host)) {
					cards.add(host);
				}
			});
		}
		pool.shutdown();
		try {
			pool.awaitTermination(10, TimeUnit.MINUTES);
		} catch (InterruptedException e) {
			pool.shutdownNow();
		}
		return cards;
	}

	/** Whether a card answers "get mac" at ip. */
	public static boolean probe(String ip) {
		UDPUnit unit = null;
		try {
			unit = new UDPUnit();
			unit.send(ip, CARD_PORT, "get mac");
			return !new String(unit.receive()).trim().isEmpty();
		} catch (IOException e) {
			return false;
		} finally {
			if (unit != null) {
				unit.disconnect();
			}
		}
	}

	/** The cards found, as a copy another thread may iterate. */
	public ArrayList<String> getSnmpcardList() {
		return snmpIPs.cards();
	}
}
