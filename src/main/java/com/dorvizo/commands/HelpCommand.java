/*
 * Prints the usage lines of the player report commands and of the bug report commands to a command
 * sender. Both lists are gated by the same pr.use.help permission, and a sender without it gets
 * the shared no-permission message instead.
 */
package com.dorvizo.commands;

import com.dorvizo.playerreporter.MessageManager;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class HelpCommand {
	/**
	 * List the Player Report commands.
	 * @param args The message args.
	 * @param sender The command sender.
	 */
	public static void helpList (String args, CommandSender sender){
		// Each line is sent as its own chat message, with the command syntax in red and its
		// description in green; angle brackets mark a required argument and parentheses the
		// optional player name.
		if (sender.hasPermission("pr.use.help")){
			sender.sendMessage(ChatColor.GOLD + "-~-~-" + ChatColor.BLUE + " PlayerReporter Help " + ChatColor.GOLD + "-~-~-");
			// Reporting is the one entry whose first argument is a player rather than a subcommand
			// word.
			sender.sendMessage(ChatColor.RED + "/report <Player> <Reason>" + ChatColor.GREEN + " - Reports a player and the reason for the report.");
			sender.sendMessage(ChatColor.RED + "/report list" + ChatColor.GREEN + " - Lists all unclaimed reports by Id.");
			sender.sendMessage(ChatColor.RED + "/report see <Id>" + ChatColor.GREEN + " - Looks up a report by Id.");
			sender.sendMessage(ChatColor.RED + "/report claim <Id>" + ChatColor.GREEN + " - Claims a report by Id.");
			sender.sendMessage(ChatColor.RED + "/report unclaim <Id>" + ChatColor.GREEN + " - Unclaims a report by Id.");
			sender.sendMessage(ChatColor.RED + "/report all (Player_Name)" + ChatColor.GREEN + " - Views all claimed/opened reports for you or that player.");
			sender.sendMessage(ChatColor.RED + "/report close <Id>" + ChatColor.GREEN + " - Closes an open report you have claimed.");
			sender.sendMessage(ChatColor.RED + "/report assign <Player> <Id>" + ChatColor.GREEN + " - Assigns a report to a player.");
			sender.sendMessage(ChatColor.RED + "/report unassign <Player> <Id>" + ChatColor.GREEN + " - Unassigns a report from a player.");
		}
		else{
			MessageManager.noPerm(sender);
		}
	}
	
	/**
	 * List the Bug Report commands.
	 * @param args The message args.
	 * @param sender The command sender.
	 */
	public static void bugHelpList (String args, CommandSender sender){
		// Uses the same permission as the player report help, so a sender sees either both lists
		// or neither.
		if (sender.hasPermission("pr.use.help")){
			sender.sendMessage(ChatColor.GOLD + "-~-~-" + ChatColor.BLUE + " BugReporter Help " + ChatColor.GOLD + "-~-~-");
			// The bug commands mirror the player report commands, except that reporting takes only
			// a reason and no player name.
			sender.sendMessage(ChatColor.RED + "/bug report <Reason>" + ChatColor.GREEN + " - Reports a bug and the reason for the report.");
			sender.sendMessage(ChatColor.RED + "/bug list" + ChatColor.GREEN + " - Lists all unclaimed bug reports by Id.");
			sender.sendMessage(ChatColor.RED + "/bug see <Id>" + ChatColor.GREEN + " - Looks up a bug report by Id.");
			sender.sendMessage(ChatColor.RED + "/bug claim <Id>" + ChatColor.GREEN + " - Claims a bug report by Id.");
			sender.sendMessage(ChatColor.RED + "/bug unclaim <Id>" + ChatColor.GREEN + " - Unclaims a bug report by Id.");
			sender.sendMessage(ChatColor.RED + "/bug all (Player_Name)" + ChatColor.GREEN + " - Views all claimed/opened bug reports for you or that player.");
			sender.sendMessage(ChatColor.RED + "/bug close <Id>" + ChatColor.GREEN + " - Closes an open bug report you have claimed.");
			sender.sendMessage(ChatColor.RED + "/bug assign <Player> <Id>" + ChatColor.GREEN + " - Assigns a bug report to a player.");
			sender.sendMessage(ChatColor.RED + "/bug unassign <Player> <Id>" + ChatColor.GREEN + " - Unassigns a bug report from a player.");
		}
		else{
			MessageManager.noPerm(sender);
		}
	}
}
