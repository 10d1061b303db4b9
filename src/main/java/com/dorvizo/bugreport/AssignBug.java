/*
 * Lets staff hand an open bug to a named player or take it back, keeping two stores in step: the
 * per-bug record under Bugs.<Id> in the bugs config, where Claimed and Closed hold the strings
 * "True" or "False", and bugData, which holds each player's Claims list, the Unclaimed list and an
 * Unclaimed Number count. Each method checks a permission, then that the record exists, then that
 * it is not closed, then its Claimed flag, and only then edits. Every refusal is only a chat
 * message. The bugs file is saved before the bugData edits begin.
 */
package com.dorvizo.bugreport;

import com.dorvizo.playerreporter.Main;
import com.dorvizo.playerreporter.MessageManager;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class AssignBug {
	
	/**
	 * The name is stored exactly as given; nothing checks that a player by that name exists, and
	 * the sender need not hold the bug.
	 */
	protected static void assign(String name, String Id, CommandSender sender) {
		if (sender.hasPermission("pr.use.assign.bug")) {
			if (!Main.plugin.bugs.isConfigurationSection("Bugs." + Id)) {
				sender.sendMessage(ChatColor.RED + "A bug report with that Id does not exist!");
			} else if (Main.plugin.bugs.getString("Bugs." + Id + ".Closed").equalsIgnoreCase("False")) {
					if (Main.plugin.bugs.getString("Bugs." + Id + ".Claimed").equalsIgnoreCase("True")) {
						String assignee = Main.plugin.bugs.getString("Bugs." + Id + ".Assigned to");
						sender.sendMessage(ChatColor.RED + "Bug Id: " + ChatColor.GREEN + Id + ChatColor.RED + " is already assigned to " + ChatColor.GREEN + assignee);
						
					} else if (Main.plugin.bugs.getString("Bugs." + Id + ".Claimed").equalsIgnoreCase("False")) {
							Main.plugin.bugs.set("Bugs." + Id + ".Claimed", "True");
							Main.plugin.bugs.set("Bugs." + Id + ".Assigned to", name);
							Main.plugin.saveCustomConfig(Main.plugin.bugs, Main.plugin.bugFile);
							// Worked example: with Unclaimed ["2", "5"] and Unclaimed Number 2,
							// assigning Id 5 to <name> leaves Claims.<name> as ["5"], Unclaimed as
							// ["2"] and the count at 1.
							List<String> cList = Main.plugin.bugData.getStringList("Claims." + name);
							cList.add(Id);
							Main.plugin.bugData.set("Claims." + name, cList);
							List<String> uList = Main.plugin.bugData.getStringList("Unclaimed");
							uList.remove(Id);
							Main.plugin.bugData.set("Unclaimed", uList);
							int ucOriginal = Main.plugin.bugData.getInt("Unclaimed Number");
							int newUc = ucOriginal - 1;
							Main.plugin.bugData.set("Unclaimed Number", newUc);
							Main.plugin.saveCustomConfig(Main.plugin.bugData, Main.plugin.bugDataFile);
							sender.sendMessage(ChatColor.GREEN + "Bug Id: " + ChatColor.RED + Id + ChatColor.GREEN + " is now assigned to " + ChatColor.RED + name);
					}
			
			} else {
					sender.sendMessage(ChatColor.RED + "That bug report is already closed/solved and cannot be edited!");
			}
		} else {
			MessageManager.noPerm(sender);
		}
	}
	/**
	 * Undoes an assignment. It checks a different permission node from assign. The Id is taken off
	 * the list of the player who holds it, whatever name is given.
	 */
	protected static void unassign(String name, String Id, CommandSender sender) {
		if (sender.hasPermission("pr.use.unassign")) {
			if (!Main.plugin.bugs.isConfigurationSection("Bugs." + Id)) {
				sender.sendMessage(ChatColor.RED + "A bug report with that Id does not exist!");
			} else if (Main.plugin.bugs.getString("Bugs." + Id + ".Closed").equalsIgnoreCase("False")) {
					if (Main.plugin.bugs.getString("Bugs." + Id + ".Claimed").equalsIgnoreCase("False")) {
						sender.sendMessage(ChatColor.RED + "Bug Report Id: " + ChatColor.GREEN + Id + ChatColor.RED + " is not assigned to anyone yet!");
						
					} else if (Main.plugin.bugs.getString("Bugs." + Id + ".Claimed").equalsIgnoreCase("True")) {
							name = Main.plugin.bugs.getString("Bugs." + Id + ".Assigned to");
							Main.plugin.bugs.set("Bugs." + Id + ".Claimed", "False");
							// Writes the same "n/a" placeholder that a new report starts with, so
							// the record reads as never claimed.
							Main.plugin.bugs.set("Bugs." + Id + ".Assigned to", "n/a");
							Main.plugin.saveCustomConfig(Main.plugin.bugs, Main.plugin.bugFile);
							List<String> cList = Main.plugin.bugData.getStringList("Claims." + name);
							cList.remove(Id);
							Main.plugin.bugData.set("Claims." + name, cList);
							List<String> uList = Main.plugin.bugData.getStringList("Unclaimed");
							uList.add(Id);
							Main.plugin.bugData.set("Unclaimed", uList);
							// The count goes up by one to match the Id just put back on Unclaimed.
							int ucOriginal = Main.plugin.bugData.getInt("Unclaimed Number");
							int newUc = ucOriginal + 1;
							Main.plugin.bugData.set("Unclaimed Number", newUc);
							Main.plugin.saveCustomConfig(Main.plugin.bugData, Main.plugin.bugDataFile);
							sender.sendMessage(ChatColor.GREEN + "Bug Id: " + ChatColor.RED + Id + ChatColor.GREEN + " is now open for anyone to claim!");
					}
			
			} else {
					sender.sendMessage(ChatColor.RED + "That bug report is already closed/solved and cannot be edited!");
			}
		} else {
			MessageManager.noPerm(sender);
		}
	}
}
