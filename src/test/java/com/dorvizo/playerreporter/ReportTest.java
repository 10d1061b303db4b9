package com.dorvizo.playerreporter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/**
 * Jobs 4 to 11 and 20: /report, and refusals for want of a permission node.
 */
class ReportTest extends ServerTest {
	/**
	 * The exact line that every unknown word pattern must produce, checked in full.
	 */
	static final String USAGE = "Please use: /report help for a list of commands.";

	/**
	 * Alice and Bob, both operators, join, and Bob reports Alice: report 1.
	 */
	String reportOne() {
		// Returns everything the three lines printed, so callers can check the new-report notices.
		return type("join Alice op", "join Bob op", "Bob /report Alice griefing");
	}

	@Test
	void helpListsTheCommandsAndOtherWordsGetTheUsageLine() {
		has(type("join Alice op", "Alice /report help"), "[Alice] -~-~- PlayerReporter Help -~-~-", "[Alice] /report assign <Player> <Id> - Assigns a report to a player.");
		// Any word pattern that matches no subcommand, from none to four words, gives only the
		// usage line.
		for (String words : List.of("", " foo", " foo bar baz", " a b c d")) {
			assertEquals("[Alice] " + USAGE + "\n", type("Alice /report" + words));
		}
	}

	@Test
	void reportIsStoredCountedAndToldToStaff() {
		// Carol holds only the report notify node and Dave holds none, so the notice must reach
		// the operators and Carol but never Dave.
		type("join Carol pr.notify.report", "join Dave");
		String sent = reportOne();
		has(sent, "[Bob] Your report has been sent!", "[Alice] A new report has been made! Report Id: 1", "[Carol] A new report has been made! Report Id: 1");
		assertFalse(sent.contains("[Dave]"), sent);
		YamlConfiguration reports = yml("reports.yml");
		assertEquals("Bob", reports.getString("Reports.1.Reporter"));
		assertEquals("Alice", reports.getString("Reports.1.Player reported"));
		assertEquals("griefing", reports.getString("Reports.1.Reason"));
		// A new report starts with 'n/a' as its holder and is counted among the unclaimed.
		assertEquals("n/a", reports.getString("Reports.1.Assigned to"));
		YamlConfiguration data = yml("reportdata.yml");
		assertEquals(2, data.getInt("NextId"));
		assertEquals(List.of("1"), data.getStringList("Unclaimed"));
		assertEquals(1, data.getInt("Unclaimed Number"));
	}

	@Test
	void reportIsRefusedForNamesNeverSeenAndOfflinePlayersWhenNotAllowed() {
		reportOne();
		// 'Nobody' never joined, so with joins tracked the name is refused as never seen.
		has(type("Bob /report Nobody spam"), "[Bob] That player does not exist or have never been on the server before!");
		// With offline reports off, Alice is known but gone after quitting, so she gets the 'not
		// online' refusal.
		config("Allow Offline Reports", "False");
		has(type("quit Alice", "Bob /report Alice spam"), "[Bob] That player is not online! You cannot report them!");
		// With join tracking also off, the never-seen check no longer applies; the unknown name
		// now gets the shorter 'not online' refusal.
		config("Track Joins", "False");
		has(type("Bob /report Nobody spam"), "[Bob] That player is not online!");
		// Offline reports back on with tracking still off: an unknown name is accepted.
		config("Allow Offline Reports", "True");
		has(type("Bob /report Nobody spam"), "[Bob] Your report has been sent!");
		// The accepted report took Id 2 and none of the refused attempts took an Id, so Unclaimed
		// holds exactly 1 and 2.
		assertEquals(List.of("1", "2"), yml("reportdata.yml").getStringList("Unclaimed"));
	}

	@Test
	void listShowsTheUnclaimedIds() {
		has(type("join Alice op", "Alice /report list"), "[Alice] There are no unclaimed reports!");
		// A player may report herself, so one operator is enough to make two reports.
		has(type("Alice /report Alice spam", "Alice /report Alice spam", "Alice /report list"), "[Alice] 1, 2\n");
		has(type("Alice /report claim 1", "Alice /report claim 2", "Alice /report list"), "[Alice] There are no unclaimed reports!");
	}

	@Test
	void seeShowsTheReportAndItsClosingDateWhenKept() {
		reportOne();
		// Before any claim, see shows the reporter, the target, the reason and the defaults: not
		// claimed, 'n/a' holder, not closed.
		has(type("Alice /report see 1"), "[Alice] Reported by: Bob", "[Alice] Player reported: Alice", "[Alice] Reason: griefing",
				"[Alice] Claimed: False", "[Alice] Assigned to: n/a", "[Alice] Closed/Solved: False");
		has(type("Alice /report see 9"), "[Alice] There is no report with that id!");
		String closed = type("Alice /report claim 1", "Alice /report close 1", "Alice /report see 1");
		// The expected date comes from reports.yml, so only a match with the stored text is
		// needed.
		has(closed, "[Alice] Closed/Solved: True", "[Alice] Date closed/solved: " + yml("reports.yml").getString("Reports.1.Date closed"));
	}

	@Test
	void claimAndUnclaimKeepTheListsInStep() {
		reportOne();
		has(type("Alice /report claim 1"), "[Alice] You have claimed report Id: 1");
		assertEquals("Alice", yml("reports.yml").getString("Reports.1.Assigned to"));
		YamlConfiguration data = yml("reportdata.yml");
		assertEquals(List.of("1"), data.getStringList("Claims.Alice"));
		assertEquals(List.of(), data.getStringList("Unclaimed"));
		assertEquals(0, data.getInt("Unclaimed Number"));
		// A player who does not hold the report is refused on both claim and unclaim, and the
		// refusal names the holder.
		has(type("Bob /report claim 1", "Bob /report unclaim 1"), "[Bob] Report Id: 1 Is already claimed by Alice\n[Bob] Report Id: 1 Is already claimed by Alice");
		has(type("Bob /report claim 9", "Bob /report unclaim 9"), "[Bob] A report with that Id does not exist!\n[Bob] A report with that Id does not exist!");
		has(type("Alice /report unclaim 1"), "[Alice] You have unclaimed report Id: 1");
		data = yml("reportdata.yml");
		assertEquals(List.of(), data.getStringList("Claims.Alice"));
		assertEquals(List.of("1"), data.getStringList("Unclaimed"));
		assertEquals(1, data.getInt("Unclaimed Number"));
		// Unclaiming also sets the report's Claimed field back to 'False'.
		assertEquals("False", yml("reports.yml").getString("Reports.1.Claimed"));
		// An unassign that names another player takes the Id off Alice's list; her reclaim lists it once.
		has(type("Alice /report claim 1", "Alice /report unassign Bob 1", "Alice /report claim 1", "Alice /report all"), "[Alice] 1\n");
		// After close, claim and unclaim by anyone both give the closed message.
		has(type("Alice /report close 1", "Bob /report claim 1", "Bob /report unclaim 1"),
				"[Bob] That report is already closed/solved and cannot be edited!\n[Bob] That report is already closed/solved and cannot be edited!");
	}

	@Test
	void allListsTheClaimedIdsOfTheSenderOrTheNamedPlayer() {
		reportOne();
		// The sender's own empty list and a named player's empty list use different messages.
		has(type("Alice /report all", "Alice /report all Bob"), "[Alice] You have no open/claimed reports!", "[Alice] That player has no open/claimed reports!");
		type("Bob /report Alice spam", "Alice /report claim 1", "Alice /report claim 2");
		has(type("Alice /report all"), "[Alice] - Your open/claimed reports by Id -\n[Alice] 1, 2\n");
		has(type("Bob /report all Alice"), "[Bob] - Open/claimed reports by Id for Alice -\n[Bob] 1, 2\n");
		// Closing both reports takes them off Alice's claims, so both views are empty again.
		has(type("Alice /report close 1", "Alice /report close 2", "Alice /report all", "Bob /report all Alice"),
				"[Alice] You have no open/claimed reports!", "[Bob] That player has no open/claimed reports!");
	}

	@Test
	void closeKeepsOrDeletesTheReportAsConfigured() {
		reportOne();
		// Order of checks: an unknown Id first, then a report that the sender has not claimed.
		has(type("Alice /report close 9"), "[Alice] That report Id does not exist!");
		has(type("Alice /report close 1"), "[Alice] You cannot close that report because it is not claimed/assigned to you!");
		has(type("Alice /report claim 1", "Alice /report close 1"), "[Alice] Report Id: 1 has been closed!");
		YamlConfiguration reports = yml("reports.yml");
		assertEquals("True", reports.getString("Reports.1.Closed"));
		assertEquals("n/a", reports.getString("Reports.1.Assigned to"));
		// Closing records a date that is not empty, resets the holder to 'n/a' and clears Alice's
		// claims.
		assertFalse(reports.getString("Reports.1.Date closed").isEmpty());
		assertEquals(List.of(), yml("reportdata.yml").getStringList("Claims.Alice"));
		has(type("Alice /report close 1"), "[Alice] That report is already closed/solved and cannot be edited!");
		// With deletion on, the closed report's whole section goes, and it is still dropped from
		// Alice's claims.
		config("Delete closed reports", "True");
		has(type("Bob /report Alice spam", "Alice /report claim 2", "Alice /report close 2"), "[Alice] Report Id: 2 has been closed and deleted!");
		assertNull(yml("reports.yml").getString("Reports.2.Reason"));
		assertEquals(List.of(), yml("reportdata.yml").getStringList("Claims.Alice"));
	}

	@Test
	void assignAndUnassignMoveTheReportBetweenAPlayerAndThePool() {
		reportOne();
		has(type("Alice /report assign Bob 1"), "[Alice] Report Id: 1 is now assigned to Bob");
		YamlConfiguration data = yml("reportdata.yml");
		assertEquals(List.of("1"), data.getStringList("Claims.Bob"));
		assertEquals(0, data.getInt("Unclaimed Number"));
		assertEquals("Bob", yml("reports.yml").getString("Reports.1.Assigned to"));
		// Reassigning a report that someone already holds is refused, and the refusal names the
		// holder.
		has(type("Alice /report assign Carol 1"), "[Alice] Report Id: 1 is already assigned to Bob");
		has(type("Alice /report unassign Bob 1"), "[Alice] Report Id: 1 is now open for anyone to claim!");
		data = yml("reportdata.yml");
		assertEquals(List.of(), data.getStringList("Claims.Bob"));
		assertEquals(List.of("1"), data.getStringList("Unclaimed"));
		assertEquals(1, data.getInt("Unclaimed Number"));
		// With nobody holding report 1, a second unassign is refused.
		has(type("Alice /report unassign Bob 1"), "[Alice] Report Id: 1 is not assigned to anyone yet!");
		// An unassign that names another player takes the Id off the holder's list.
		type("Alice /report assign Bob 1", "Alice /report unassign Carol 1");
		assertEquals(List.of(), yml("reportdata.yml").getStringList("Claims.Bob"));
		has(type("Alice /report assign Bob 9", "Alice /report unassign Bob 9"), "[Alice] A report with that Id does not exist!\n[Alice] A report with that Id does not exist!");
		// A closed report refuses assign and unassign with the same line.
		has(type("Alice /report claim 1", "Alice /report close 1", "Alice /report assign Bob 1", "Alice /report unassign Bob 1"),
				"[Alice] That report is already closed/solved and cannot be edited!\n[Alice] That report is already closed/solved and cannot be edited!");
	}

	/**
	 * Carol with no nodes is refused even help on both commands. With pr.use.report and pr.use.bug
	 * she is still refused each command in the list, so those subcommands need other nodes. The
	 * 'all' and 'assign' subcommands refuse with a line that lacks the [Reporter] tag. With
	 * NOTIFICATIONS.Perm off, all four refusals print nothing.
	 */
	@Test
	void commandsWithoutTheirNodeAreRefusedUnlessRefusalsAreOff() {
		String refusal = "[Carol] [Reporter] You do not have permission to do that!";
		reportOne();
		has(type("join Carol", "Carol /report help", "Carol /bug help"), refusal + "\n" + refusal);
		type("quit Carol", "join Carol pr.use.report pr.use.bug");
		for (String command : List.of("/report help", "/report list", "/report see 1", "/report claim 1", "/report unclaim 1",
				"/report close 1", "/report unassign Bob 1", "/report all Bob", "/bug help", "/bug see 1")) {
			// Each command's output is compared whole, and the command is given as the failure
			// message.
			assertEquals(refusal + "\n", type("Carol " + command), command);
		}
		has(type("Carol /report all", "Carol /report assign Bob 1"), "[Carol] You do not have permission to do that!\n[Carol] You do not have permission to do that!");
		config("NOTIFICATIONS.Perm", "False");
		// With the setting off, refused commands print nothing at all, so the joined output is
		// empty.
		assertEquals("", type("Carol /report list", "Carol /report all", "Carol /report assign Bob 1", "Carol /bug list"));
	}
}
