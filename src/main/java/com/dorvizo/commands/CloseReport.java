/*
 * Closes a player report held by the command sender, either deleting it or keeping it marked
 * closed, depending on the plugin config entry "Delete closed reports". In both cases the reports
 * file is saved, the Id leaves the sender's "Claims.<name>" list in the data configuration, and
 * the data file is saved. The Unclaimed list and counter are not touched.
 */
package com.dorvizo.commands;

import com.dorvizo.playerreporter.Main;
import com.dorvizo.playerreporter.MessageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class CloseReport {
	
	/**
	 * Timestamps use day-month-year followed by 24-hour time with seconds, and are stored as text
	 * under "Date closed".
	 */
	static SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	
	/**
	 * Close a report.
	 * @param Id The report Id.
	 * @param sender The command sender.
	 */
	protected static void closeReport (String Id, CommandSender sender){
		String name = sender.getName();
		if (sender.hasPermission("pr.use.close")){
			if (!Main.plugin.reports.isConfigurationSection("Reports." + Id)){
				sender.sendMessage(ChatColor.RED + "That report Id does not exist!");
			}
			else{
				// This comparison is case-sensitive, so only the exact text False counts as open;
				// the closed case below ignores case.
				if (Main.plugin.reports.getString("Reports." + Id + ".Closed").equals("False")){
					// The report's Assigned to value must match the sender's name, ignoring case,
					// so an unclaimed report holding n/a cannot be closed.
					if (!Main.plugin.reports.getString("Reports." + Id + ".Assigned to").equalsIgnoreCase(name)){
						sender.sendMessage(ChatColor.RED + "You cannot close that report because it is not claimed/assigned to you!");
					}
					else{
						if (Main.plugin.getConfig().getString("Delete closed reports").equalsIgnoreCase("True")){
							// Setting the section path to null removes the whole report, so later
							// lookups of this Id find no section.
							Main.plugin.reports.set("Reports." + Id, null);
							Main.plugin.saveCustomConfig(Main.plugin.reports, Main.plugin.reportFile);
							
							//Remove Id from the sender's 'Claims'
							List<String> list = Main.plugin.data.getStringList("Claims." + name);
							list.remove(Id);
							Main.plugin.data.set("Claims." + name, list);
							Main.plugin.saveCustomConfig(Main.plugin.data, Main.plugin.dataFile);
							sender.sendMessage(ChatColor.RED + "Report Id: " + ChatColor.GREEN + Id + ChatColor.RED + " has been closed and deleted!");
						}
						else if (Main.plugin.getConfig().getString("Delete closed reports").equalsIgnoreCase("False")){
							Main.plugin.reports.set("Reports." + Id + ".Closed", "True");
							Main.plugin.reports.set("Reports." + Id + ".Assigned to", "n/a");
							Main.plugin.reports.set("Reports." + Id + ".Claimed", "False");
							Main.plugin.reports.set("Reports." + Id + ".Date closed", format.format(new Date()));
							Main.plugin.saveCustomConfig(Main.plugin.reports, Main.plugin.reportFile);
							
							//Remove Id from the sender's 'Claims'
							List<String> list = Main.plugin.data.getStringList("Claims." + name);
							list.remove(Id);
							Main.plugin.data.set("Claims." + name, list);
							Main.plugin.saveCustomConfig(Main.plugin.data, Main.plugin.dataFile);
							sender.sendMessage(ChatColor.RED + "Report Id: " + ChatColor.GREEN + Id + ChatColor.RED + " has been closed!");
						}
					}//Claimed check
				}//Check Closed - "is false"
				else if (Main.plugin.reports.getString("Reports." + Id + ".Closed").equalsIgnoreCase("True")){
					sender.sendMessage(ChatColor.RED + "That report is already closed/solved and cannot be edited!");
				}
			}//Check .Contains("Reports." + Id)			
		}//Perm check
		else{
			MessageManager.noPerm(sender);
		}
	}
}
