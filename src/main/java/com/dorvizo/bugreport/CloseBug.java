/*
 * Closes a bug the sender holds, either deleting its record or marking it closed, depending on the
 * "Delete closed bugs" setting in the main config. Either way, the Id is also dropped from the
 * sender's Claims list in bugData. The Unclaimed list and count are left alone, since claiming
 * already took the bug off them.
 */
package com.dorvizo.bugreport;

import com.dorvizo.playerreporter.Main;
import com.dorvizo.playerreporter.MessageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class CloseBug {
	/**
	 * Stamps the close time as day-month-year with 24-hour time, the same pattern ReportBug uses
	 * for the report date.
	 */
	static SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	
	protected static void closeBug(String Id, CommandSender sender) {
		String name = sender.getName();
		if (sender.hasPermission("pr.use.close.bug")) {
			if (!Main.plugin.bugs.isConfigurationSection("Bugs." + Id)) {
				sender.sendMessage(ChatColor.RED + "That bug Id does not exist!");
			} else if (Main.plugin.bugs.getString("Bugs." + Id + ".Closed").equals("False")) {
					// Holding is judged by the Assigned to field alone; anyone else, including
					// staff, is refused.
					if (!Main.plugin.bugs.getString("Bugs." + Id + ".Assigned to").equalsIgnoreCase(name)) {
						sender.sendMessage(ChatColor.RED + "You cannot close that bug because it is not claimed/assigned to you!");
					
					} else if (Main.plugin.getConfig().getString("Delete closed bugs").equalsIgnoreCase("True")) {
						//Set closed bugs to null/delete.
						Main.plugin.bugs.set("Bugs." + Id, null);
						// With the whole section removed, any later command here on this Id gets
						// the does-not-exist reply.
						Main.plugin.saveCustomConfig(Main.plugin.bugs, Main.plugin.bugFile);
						List<String> list = Main.plugin.bugData.getStringList("Claims." + name);
						list.remove(Id);
						Main.plugin.bugData.set("Claims." + name, list);
						Main.plugin.saveCustomConfig(Main.plugin.bugData, Main.plugin.bugDataFile);
						sender.sendMessage(ChatColor.RED + "Bug Id: " + ChatColor.GREEN + Id + ChatColor.RED + " has been closed and deleted!");
					
					} else if (Main.plugin.getConfig().getString("Delete closed bugs").equalsIgnoreCase("False")) {
						//Set closed bugs to closed.
						Main.plugin.bugs.set("Bugs." + Id + ".Closed", "True");
						// The record stays readable with Closed set to True, which blocks later
						// edits, and Claimed and Assigned to are reset so it shows no holder. A
						// setting other than True or False takes neither branch, so nothing
						// changes and no reply is sent.
						Main.plugin.bugs.set("Bugs." + Id + ".Assigned to", "n/a");
						Main.plugin.bugs.set("Bugs." + Id + ".Claimed", "False");
						Main.plugin.bugs.set("Bugs." + Id + ".Date closed", format.format(new Date()));
						Main.plugin.saveCustomConfig(Main.plugin.bugs, Main.plugin.bugFile);
						List<String> list = Main.plugin.bugData.getStringList("Claims." + name);
						list.remove(Id);
						Main.plugin.bugData.set("Claims." + name, list);
						Main.plugin.saveCustomConfig(Main.plugin.bugData, Main.plugin.bugDataFile);
						sender.sendMessage(ChatColor.RED + "Bug Id: " + ChatColor.GREEN + Id + ChatColor.RED + " has been closed!");
					}				
			} else if (Main.plugin.bugs.getString("Bugs." + Id + ".Closed").equalsIgnoreCase("True")) {
				sender.sendMessage(ChatColor.RED + "That bug is already closed/solved and cannot be edited!");
			}
		} else {
			MessageManager.noPerm(sender);
		}
	}
}
