/*
 * Shows one stored bug report to a command sender, reading every field from the plugin's bugs
 * configuration under the path "Bugs.<Id>". Access is gated by the pr.use.see.bug permission;
 * without it the shared no-permission message is sent instead.
 */
package com.dorvizo.bugreport;

import com.dorvizo.playerreporter.Main;
import com.dorvizo.playerreporter.MessageManager;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class SeeBug { 
	
	/**
	 * View a specific bug report.
	 * @param Id The bug report Id.
	 * @param sender The command sender.
	 */
	protected static void seeBug(String Id, CommandSender sender){
		if (sender.hasPermission("pr.use.see.bug")){
			// The Id counts as valid only when "Bugs.<Id>" is a section; for Id 7 the fields come
			// from keys such as "Bugs.7.Reporter" and "Bugs.7.Closed".
			if (!Main.plugin.bugs.isConfigurationSection("Bugs." + Id)){
				sender.sendMessage(ChatColor.RED + "There are no bug reports with that id!");
			}
			else{
				String reporter = Main.plugin.bugs.getString("Bugs." + Id + ".Reporter");
				String reason = Main.plugin.bugs.getString("Bugs." + Id + ".Reason");
				String date = Main.plugin.bugs.getString("Bugs." + Id + ".Date");
				String claimed = Main.plugin.bugs.getString("Bugs." + Id + ".Claimed");
				String assigned = Main.plugin.bugs.getString("Bugs." + Id + ".Assigned to");
				String closed = Main.plugin.bugs.getString("Bugs." + Id + ".Closed");
				
				sender.sendMessage(ChatColor.GOLD + "-~-" + ChatColor.GREEN + " Viewing bug Report Id: " + ChatColor.RED + Id + ChatColor.GOLD + " -~-");
				sender.sendMessage(ChatColor.GREEN + "Reported by: " + ChatColor.RED + reporter);
				sender.sendMessage(ChatColor.GREEN + "Reason/Bug: " + ChatColor.RED + reason);
				sender.sendMessage(ChatColor.GREEN + "Date/Time Reported: " + ChatColor.RED + date);
				sender.sendMessage(ChatColor.GREEN + "Claimed: " + ChatColor.RED + claimed);
				sender.sendMessage(ChatColor.GREEN + "Assigned to: " + ChatColor.RED + assigned);
				sender.sendMessage(ChatColor.GREEN + "Closed/Solved: " + ChatColor.RED + closed);
				// The closing date line is added only when the report's Closed value is True and
				// the plugin config keeps closed bugs ("Delete closed bugs" set to False); both
				// comparisons ignore case.
				if (Main.plugin.bugs.getString("Bugs." + Id + ".Closed").equalsIgnoreCase("True")){
					if (Main.plugin.getConfig().getString("Delete closed bugs").equalsIgnoreCase("False")){
						String dateClosed = Main.plugin.bugs.getString("Bugs." + Id + ".Date closed");
						sender.sendMessage(ChatColor.GREEN + "Date closed/solved: " + ChatColor.RED + dateClosed);						
					}
				}	
			}
		}
		else{
			MessageManager.noPerm(sender);
		}
	}
}
