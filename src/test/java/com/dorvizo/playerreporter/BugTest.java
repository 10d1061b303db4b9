package com.dorvizo.playerreporter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/**
 * Jobs 12 to 19: /bug.
 */
class BugTest extends ServerTest {

	/**
	 * Alice and Bob, both operators, join, and Bob reports a bug: bug 1.
	 */
	String bugOne() {
		// Returns everything the three lines printed, so callers can check the new-bug notices.
		return type("join Alice op", "join Bob op", "Bob /bug report lag");
	}

	@Test
	void helpListsTheCommandsAndOtherWordsGetTheUsageLine() {
		has(type("join Alice op", "Alice /bug help"), "[Alice] -~-~- BugReporter Help -~-~-", "[Alice] /bug unassign <Player> <Id> - Unassigns a bug report from a player.");
		// Argument counts from none to four that match no known subcommand all fall through to the
		// same usage line; the empty string covers a bare /bug. The whole output is compared, so
		// nothing else may print.
		for (String words : List.of("", " foo", " foo bar", " foo bar baz", " a b c d")) {
			assertEquals("[Alice] Please use: /bug help for a list of commands.\n", type("Alice /bug" + words));
		}
	}

	@Test
	void bugIsStoredCountedAndToldToStaff() {
		// Carol holds only the bug notify node and Dave holds none. Both join before the bug is
		// made, so the notice must reach the operators and Carol but never Dave.
		type("join Carol pr.notify.bug", "join Dave");
		String sent = bugOne();
		has(sent, "[Bob] Your bug report has been sent!", "[Alice] A new bug report has been made! Bug Report Id: 1", "[Carol] A new bug report has been made! Bug Report Id: 1");
		assertFalse(sent.contains("[Dave]"), sent);
		YamlConfiguration bugs = yml("bugs.yml");
		assertEquals("Bob", bugs.getString("Bugs.1.Reporter"));
		assertEquals("lag", bugs.getString("Bugs.1.Reason"));
		assertEquals("False", bugs.getString("Bugs.1.Claimed"));
		YamlConfiguration data = yml("bugdata.yml");
		// After bug 1, NextId is 2, the Id the next bug will take; the one open bug appears in
		// both the Unclaimed list and its count.
		assertEquals(2, data.getInt("NextId"));
		assertEquals(List.of("1"), data.getStringList("Unclaimed"));
		assertEquals(1, data.getInt("Unclaimed Number"));
		// With NOTIFICATIONS.NewBug off, the reporter gets a longer confirmation and staff get
		// nothing. The output is compared whole, so no notice line may appear.
		config("NOTIFICATIONS.NewBug", "False");
		assertEquals("[Bob] Your bug report has been sent! Our staff will review it as soon as possible!\n", type("Bob /bug report crash on join"));
		// The reason is the rest of the line, so the three words 'crash on join' are kept as one
		// reason for bug 2.
		assertEquals("crash on join", yml("bugs.yml").getString("Bugs.2.Reason"));
	}

	@Test
	void listShowsTheUnclaimedIds() {
		has(type("join Alice op", "Alice /bug list"), "[Alice] There are no unclaimed bugs!");
		// Unclaimed Ids print on one line, joined by ', ', in the order they were reported.
		has(type("Alice /bug report lag", "Alice /bug report crash", "Alice /bug list"), "[Alice] 1, 2\n");
		has(type("Alice /bug claim 1", "Alice /bug claim 2", "Alice /bug list"), "[Alice] There are no unclaimed bugs!");
	}

	@Test
	void seeShowsTheBugAndItsClosingDateWhenKept() {
		bugOne();
		// Before any claim, see shows the stored defaults: not claimed, 'n/a' as holder, not
		// closed.
		has(type("Alice /bug see 1"), "[Alice] Reported by: Bob", "[Alice] Reason/Bug: lag", "[Alice] Claimed: False", "[Alice] Assigned to: n/a", "[Alice] Closed/Solved: False");
		has(type("Alice /bug see 9"), "[Alice] There are no bug reports with that id!");
		String closed = type("Alice /bug claim 1", "Alice /bug close 1", "Alice /bug see 1");
		// The expected date is read back from bugs.yml, so the test only needs the shown text to
		// match what close stored.
		has(closed, "[Alice] Closed/Solved: True", "[Alice] Date closed/solved: " + yml("bugs.yml").getString("Bugs.1.Date closed"));
	}

	@Test
	void claimAndUnclaimKeepTheListsInStep() {
		bugOne();
		has(type("Alice /bug claim 1"), "[Alice] You have claimed bug Id: 1");
		assertEquals("Alice", yml("bugs.yml").getString("Bugs.1.Assigned to"));
		YamlConfiguration data = yml("bugdata.yml");
		assertEquals(List.of("1"), data.getStringList("Claims.Alice"));
		assertEquals(List.of(), data.getStringList("Unclaimed"));
		assertEquals(0, data.getInt("Unclaimed Number"));
		// A player who does not hold the bug is refused on both claim and unclaim, and the refusal
		// names the holder.
		has(type("Bob /bug claim 1", "Bob /bug unclaim 1"), "[Bob] Bug Id: 1 Is already claimed by Alice\n[Bob] Bug Id: 1 Is already claimed by Alice");
		has(type("Bob /bug claim 9", "Bob /bug unclaim 9"), "[Bob] A bug with that Id does not exist!\n[Bob] A bug with that Id does not exist!");
		has(type("Alice /bug unclaim 1"), "[Alice] You have unclaimed bug Id: 1");
		data = yml("bugdata.yml");
		assertEquals(List.of(), data.getStringList("Claims.Alice"));
		assertEquals(List.of("1"), data.getStringList("Unclaimed"));
		assertEquals(1, data.getInt("Unclaimed Number"));
		// An unassign that names another player takes the Id off Alice's list; her reclaim lists it once.
		has(type("Alice /bug claim 1", "Alice /bug unassign Bob 1", "Alice /bug claim 1", "Alice /bug all"), "[Alice] 1\n");
		// Once a bug is closed, claim and unclaim by anyone both give the same closed message.
		has(type("Alice /bug close 1", "Bob /bug claim 1", "Bob /bug unclaim 1"),
				"[Bob] That bug is already closed/solved and cannot be edited!\n[Bob] That bug is already closed/solved and cannot be edited!");
	}

	@Test
	void allListsTheClaimedIdsOfTheSenderOrTheNamedPlayer() {
		bugOne();
		// With no claims, the sender's own list and a named player's list give different empty
		// messages.
		has(type("Alice /bug all", "Alice /bug all Bob"), "[Alice] You have no open/claimed bugs!", "[Alice] That player has no open/claimed bugs!");
		type("Bob /bug report crash", "Alice /bug claim 1", "Alice /bug claim 2");
		has(type("Alice /bug all"), "[Alice] - Your open/claimed bugs by Id -\n[Alice] 1, 2\n");
		has(type("Bob /bug all Alice"), "[Bob] - Open/claimed bugs by Id for Alice -\n[Bob] 1, 2\n");
		// Closing takes each Id off the holder's claim list, so both views go back to empty.
		has(type("Alice /bug close 1", "Alice /bug close 2", "Alice /bug all", "Bob /bug all Alice"),
				"[Alice] You have no open/claimed bugs!", "[Bob] That player has no open/claimed bugs!");
	}

	@Test
	void closeKeepsOrDeletesTheBugAsConfigured() {
		bugOne();
		// Checks run in this order: an unknown Id is refused first, then a bug the sender has not
		// claimed.
		has(type("Alice /bug close 9"), "[Alice] That bug Id does not exist!");
		has(type("Alice /bug close 1"), "[Alice] You cannot close that bug because it is not claimed/assigned to you!");
		has(type("Alice /bug claim 1", "Alice /bug close 1"), "[Alice] Bug Id: 1 has been closed!");
		YamlConfiguration bugs = yml("bugs.yml");
		assertEquals("True", bugs.getString("Bugs.1.Closed"));
		// Closing resets the holder to 'n/a' and clears the Id from Alice's claims, while the bug
		// itself stays stored.
		assertEquals("n/a", bugs.getString("Bugs.1.Assigned to"));
		assertEquals(List.of(), yml("bugdata.yml").getStringList("Claims.Alice"));
		has(type("Alice /bug close 1"), "[Alice] That bug is already closed/solved and cannot be edited!");
		// The setting changes the live config, so the next close removes the whole Bugs.2 section
		// and its Reason reads as null.
		config("Delete closed bugs", "True");
		has(type("Bob /bug report crash", "Alice /bug claim 2", "Alice /bug close 2"), "[Alice] Bug Id: 2 has been closed and deleted!");
		assertNull(yml("bugs.yml").getString("Bugs.2.Reason"));
	}

	@Test
	void assignAndUnassignMoveTheBugBetweenAPlayerAndThePool() {
		bugOne();
		has(type("Alice /bug assign Bob 1"), "[Alice] Bug Id: 1 is now assigned to Bob");
		YamlConfiguration data = yml("bugdata.yml");
		assertEquals(List.of("1"), data.getStringList("Claims.Bob"));
		assertEquals(0, data.getInt("Unclaimed Number"));
		// An assigned bug cannot be reassigned; the refusal names the current holder.
		has(type("Alice /bug assign Carol 1"), "[Alice] Bug Id: 1 is already assigned to Bob");
		has(type("Alice /bug unassign Bob 1"), "[Alice] Bug Id: 1 is now open for anyone to claim!");
		data = yml("bugdata.yml");
		assertEquals(List.of(), data.getStringList("Claims.Bob"));
		assertEquals(List.of("1"), data.getStringList("Unclaimed"));
		assertEquals(1, data.getInt("Unclaimed Number"));
		// A second unassign finds nobody holding bug 1 and is refused.
		has(type("Alice /bug unassign Bob 1"), "[Alice] Bug Report Id: 1 is not assigned to anyone yet!");
		// An unassign that names another player takes the Id off the holder's list.
		type("Alice /bug assign Bob 1", "Alice /bug unassign Carol 1");
		assertEquals(List.of(), yml("bugdata.yml").getStringList("Claims.Bob"));
		// Assign and unassign both refuse an unknown Id with the same line.
		has(type("Alice /bug assign Bob 9", "Alice /bug unassign Bob 9"), "[Alice] A bug report with that Id does not exist!\n[Alice] A bug report with that Id does not exist!");
		has(type("Alice /bug claim 1", "Alice /bug close 1", "Alice /bug assign Bob 1", "Alice /bug unassign Bob 1"),
				"[Alice] That bug report is already closed/solved and cannot be edited!\n[Alice] That bug report is already closed/solved and cannot be edited!");
	}
}
