/*
 * Covers start-up, the update check and joins. A first start must write the default files and
 * values. A restart over edited files must keep them and log that old versions are outdated. A
 * local HTTP server stands in for the release feed, so the check can be run at start and on each
 * join. Joins must record each name once and tell staff the unclaimed counts.
 */
package com.dorvizo.playerreporter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/**
 * Jobs 1 to 3: start, the update check, joins.
 */
class StartTest extends ServerTest {

	@Test
	void startWritesDefaultsKeepsExistingFilesAndWarnsOfOldVersions() throws Exception {
		// type() with no lines returns the start-up log, which on a first start has no SEVERE
		// record.
		assertFalse(type().contains("SEVERE"));
		for (String name : List.of("config.yml", "reports.yml", "reportdata.yml", "bugs.yml", "bugdata.yml", "messages.yml")) {
			assertTrue(file(name).isFile(), name);
		}
		assertEquals("2.0", yml("config.yml").getString("Config Version"));
		assertEquals("True", yml("config.yml").getString("NOTIFICATIONS.Perm"));
		assertEquals(1, yml("reportdata.yml").getInt("NextId"));
		assertEquals(0, yml("bugdata.yml").getInt("Unclaimed Number"));
		assertEquals("You do not have permission to do that!", yml("messages.yml").getString("NOTIFICATIONS.Perm"));
		has(type("console /report", "console /bug"), "[console] Please use: /report help", "[console] Please use: /bug help");

		// This step stops the server, marks both files as version 1.0 and sets Track Joins. It
		// then starts again in the same folder: both files must be logged as outdated, and the
		// edits kept, not regenerated.
		type("stop");
		for (String[] edit : new String[][] {{"config.yml", "Config Version"}, {"messages.yml", "Messages Version"}}) {
			YamlConfiguration yml = yml(edit[0]);
			yml.set(edit[1], "1.0");
			yml.set("Track Joins", "False");
			yml.save(file(edit[0]));
		}
		start();
		String log = type();
		has(log, "[SEVERE] Config Outdated!!!!", "[SEVERE] Messages.yml Outdated!!!!");
		assertFalse(log.contains("Generating config.yml"), log);
		assertEquals("False", yml("config.yml").getString("Track Joins"));
	}

	@Test
	void updateCheckTellsOfAnotherVersionAtStartAndOnJoin() throws Exception {
		// An array, so the handler lambda can read a title that the test changes halfway through.
		String[] newest = {"PlayerReporter v2.1"};
		HttpServer feed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		feed.createContext("/bukkit-plugins/playerreporter/files.rss", exchange -> {
			// Two items: only the first counts, so the second item's v1.9 must never show.
			byte[] rss = ("<rss><channel><item><title>" + newest[0] + "</title><link>http://files.test/2.1</link></item>"
					+ "<item><title>PlayerReporter v1.9</title><link>http://files.test/1.9</link></item></channel></rss>").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, rss.length);
			exchange.getResponseBody().write(rss);
			exchange.close();
		});
		feed.start();
		try {
			type("stop");
			start();
			has(type(), "[INFO] A new version of PlayerReporter is available: 2.1", "[INFO] Download it from: http://files.test/2.1");
			has(type("join Alice pr.notify.update"), "[Alice] A new version of PlayerReporter is available: 2.1", "[Alice] Download it from: http://files.test/2.1");
			// Once the first title is v2.0, Bob's join prints no version notice and no warning.
			// This shows the feed is read again on each join, with no earlier result kept.
			newest[0] = "PlayerReporter v2.0";
			String same = type("join Bob pr.notify.update");
			assertFalse(same.contains("version") || same.contains("WARNING"), same);
		} finally {
			feed.stop(0);
		}
		// The feed is now stopped, so the join's check fails and logs the warning.
		has(type("join Carol pr.notify.update"), "[WARNING] Could not check for updates");
		// With Check for Updates off, a notify-node holder's join prints nothing.
		config("Check for Updates", "False");
		assertEquals("", type("join Dave pr.notify.update"));
		// The in-memory setting is gone after the restart, so the start-up check runs, fails and
		// warns; commands still work afterwards.
		type("stop");
		start();
		has(type("console /report"), "[WARNING] Could not check for updates", "[console] Please use: /report help");
	}

	@Test
	void joinRecordsEachNameOnceAndTellsStaffTheUnclaimedCounts() {
		type("join Alice", "console /report Alice spam", "console /bug report lag", "quit Alice", "join Alice");
		// Alice joined twice but is listed once.
		assertEquals(List.of("Alice"), yml("reportdata.yml").getStringList("PlayerNames"));
		has(type("join Bob pr.notify.report pr.notify.bug"), "[Bob] There are 1 unclaimed reports!", "[Bob] There are 1 unclaimed bug reports!");
		// Carol holds only pr.use.report, so her join prints no counts.
		assertEquals("", type("join Carol pr.use.report"));
		config("Track Joins", "False");
		type("join Dave");
		// Bob and Carol were added while tracking was on; Dave, who joined after it was turned
		// off, is not.
		assertEquals(List.of("Alice", "Bob", "Carol"), yml("reportdata.yml").getStringList("PlayerNames"));
	}
}
