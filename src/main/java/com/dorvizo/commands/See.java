/*
 * Displays one stored report to a sender holding pr.use.see, reading every field from the reports
 * file under the path Reports.<Id>, the same keys that ReportPlayer.reportPlayer writes when a
 * report is made. The Id is used as typed, so /report see 5 looks up Reports.5, and a closed
 * report also shows its closing date unless the config deletes closed reports.
 */
package com.dorvizo.commands;

import com.dorvizo.playerreporter.Main;
import com.dorvizo.playerreporter.MessageManager;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class See {
	
	/**
	 * Shows the report stored under Reports.<Id>.
	 */
	protected static void seeReport(String Id, CommandSender sender){
		if(sender.hasPermission("pr.use.see")){
			// Only a configuration section counts as a report, so an Id with no section under
			// Reports, such as one never issued, gets the error line and nothing else.
			if(!Main.plugin.reports.isConfigurationSection("Reports." + Id)){//Checks if the Id entered exists.
				sender.sendMessage(ChatColor.RED + "There is no report with that id!");
			} else {
				//Set data from the reports file to local names and data.
				String reporter = Main.plugin.reports.getString("Reports." + Id + ".Reporter");
				String preported = Main.plugin.reports.getString("Reports." + Id +".Player reported");
				String reason = Main.plugin.reports.getString("Reports." + Id + ".Reason");
				String date = Main.plugin.reports.getString("Reports." + Id + ".Date");	
				String claimed = Main.plugin.reports.getString("Reports." + Id + ".Claimed");
				String assigned = Main.plugin.reports.getString("Reports." + Id + ".Assigned to");
				String closed = Main.plugin.reports.getString("Reports." + Id + ".Closed");	
				
				//Send the report data to the player
				sender.sendMessage(ChatColor.GOLD + "-~-" + ChatColor.GREEN + " Viewing report Id: " + ChatColor.RED + Id + ChatColor.GOLD + " -~-"); 
				sender.sendMessage(ChatColor.GREEN + "Reported by: " + ChatColor.RED + reporter);
				sender.sendMessage(ChatColor.GREEN + "Player reported: " + ChatColor.RED + preported);
				sender.sendMessage(ChatColor.GREEN + "Reason: " + ChatColor.RED + reason);
				sender.sendMessage(ChatColor.GREEN + "Date/Time reported: " + ChatColor.RED + date);
				sender.sendMessage(ChatColor.GREEN + "Claimed: " + ChatColor.RED + claimed);
				sender.sendMessage(ChatColor.GREEN + "Assigned to: " + ChatColor.RED + assigned);
				sender.sendMessage(ChatColor.GREEN + "Closed/Solved: " + ChatColor.RED + closed);
				
				//Checks for additional report settings.
				//Check if report is Closed
				if(Main.plugin.reports.getString("Reports." + Id + ".Closed").equalsIgnoreCase("True")){
					// The closing date line is printed only when the Closed field reads True,
					// ignoring case, and the config's Delete closed reports setting reads False.
					if(Main.plugin.getConfig().getString("Delete closed reports").equalsIgnoreCase("False")){
						String dateClosed = Main.plugin.reports.getString("Reports." + Id + ".Date closed");
						sender.sendMessage(ChatColor.GREEN + "Date closed/solved: " + ChatColor.RED + dateClosed);
					}
				}
			}
		} else {
			MessageManager.noPerm(sender);
		}
	}
}
