/*
 * Lets the command sender take an open player report for themselves or give it back, using the
 * sender's name as the assignee. Each method checks the permission, checks that "Reports.<Id>"
 * exists and checks that Closed is False before touching any state. It then updates the report's
 * Claimed and Assigned to fields and saves the reports file. Finally it adjusts the data
 * configuration's Unclaimed Number counter, the Unclaimed list and the sender's "Claims.<name>"
 * list, then saves the data file.
 */
package com.dorvizo.commands;

import com.dorvizo.playerreporter.Main;
import com.dorvizo.playerreporter.MessageManager;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Claimers { 
	
	/**
	 * Claim a report.
	 * @param Id The report Id.
	 * @param sender The command sender.
	 */
	protected static void claim(String Id, CommandSender sender){
		if (sender.hasPermission("pr.use.claim")){
			if (!Main.plugin.reports.isConfigurationSection("Reports." + Id)) {
				sender.sendMessage(ChatColor.RED + "A report with that Id does not exist!");
				} 
			else if (Main.plugin.reports.getString("Reports." + Id + ".Closed").equalsIgnoreCase("False")){
				// Only an unclaimed report can be claimed; otherwise the else branch below names
				// whoever holds it.
				if (Main.plugin.reports.getString("Reports." + Id + ".Claimed").equalsIgnoreCase("False")) {
					String name = sender.getName();
					Main.plugin.reports.set("Reports." + Id + ".Claimed", "True");
					Main.plugin.reports.set("Reports." + Id + ".Assigned to", name);
					Main.plugin.saveCustomConfig(Main.plugin.reports, Main.plugin.reportFile);
					
					//Change 'Unclaimed Number'
					int ucOriginal = Main.plugin.data.getInt("Unclaimed Number");
					// One fewer unclaimed report, for example 5 becomes 4; the counter is saved
					// right away, before the list updates that follow.
					int newUc = ucOriginal - 1;
					Main.plugin.data.set("Unclaimed Number", newUc);
					Main.plugin.saveCustomConfig(Main.plugin.data, Main.plugin.dataFile);
							
					// The Id is added to "Claims.<name>" only when that list lacks it.
					if (!Main.plugin.data.getStringList("Claims." + name).contains(Id)){
						List<String> pClaimList = Main.plugin.data.getStringList("Claims." + name);
						pClaimList.add(Id); //Add name and id to 'Claims'
						Main.plugin.data.set("Claims." + name, pClaimList); //Save to data
						Main.plugin.saveCustomConfig(Main.plugin.data, Main.plugin.dataFile); 	
					}
					
					// Removing an Id that is not in Unclaimed leaves the list unchanged; the data
					// file is saved again after this step.
					List<String> uList = Main.plugin.data.getStringList("Unclaimed");
					uList.remove(Id); //Remove Id from 'Unclaimed' list
					Main.plugin.data.set("Unclaimed", uList); 
					Main.plugin.saveCustomConfig(Main.plugin.data, Main.plugin.dataFile); 	
					sender.sendMessage(ChatColor.GREEN + "You have claimed report Id: " + ChatColor.RED + Id);
					}
				else {
				String claimedBy = Main.plugin.reports.getString("Reports." + Id + ".Assigned to");
				// A report handed out through assign also counts as claimed here, so the name of
				// its holder is shown.
				sender.sendMessage(ChatColor.RED + "Report Id: " + ChatColor.GREEN + Id + ChatColor.RED + " Is already claimed by " + ChatColor.GREEN + claimedBy);
				}
			}
			
			else{
				sender.sendMessage(ChatColor.RED + "That report is already closed/solved and cannot be edited!");
			}
		}
		else {
			MessageManager.noPerm(sender);
		}
	}
	
	/**
	 * Unclaim a report.
	 * @param Id The report Id.
	 * @param sender The command sender.
	 */
	protected static void unClaim(String Id, CommandSender sender){
		if (sender.hasPermission("pr.use.unclaim")){
			if (!Main.plugin.reports.isConfigurationSection("Reports." + Id)) {
				sender.sendMessage(ChatColor.RED + "A report with that Id does not exist!");
				} 
			else if (Main.plugin.reports.getString("Reports." + Id + ".Closed").equalsIgnoreCase("False")){
				if (Main.plugin.reports.getString("Reports." + Id + ".Claimed").equalsIgnoreCase("True")) {
					String name = sender.getName();
					// Only the current assignee may unclaim. The name match ignores case, so a
					// sender named playera matches Assigned to PlayerA.
					if (Main.plugin.reports.getString("Reports." + Id + ".Assigned to").equalsIgnoreCase(name)){
						Main.plugin.reports.set("Reports." + Id + ".Claimed", "False");
						Main.plugin.reports.set("Reports." + Id + ".Assigned to", "n/a");
						Main.plugin.saveCustomConfig(Main.plugin.reports, Main.plugin.reportFile);
						// Both list changes and the counter increment are made in memory and
						// written to the data file by the single save at the end.
						List<String> pClaimList = Main.plugin.data.getStringList("Claims." + name);
						pClaimList.remove(Id); //Remove Id from 'Claims'
						Main.plugin.data.set("Claims." + name, pClaimList); //Save to data
					
						//Add to 'Unclaimed' list
						List<String> uList = Main.plugin.data.getStringList("Unclaimed");
						uList.add(Id);
						Main.plugin.data.set("Unclaimed", uList); 
				
						//Increase 'Unclaimed Number'
						int ucOriginal = Main.plugin.data.getInt("Unclaimed Number");
						// Reverses the decrement made when claiming, for example 4 becomes 5.
						int newUc = ucOriginal + 1;
						Main.plugin.data.set("Unclaimed Number", newUc);
						Main.plugin.saveCustomConfig(Main.plugin.data, Main.plugin.dataFile); 	
						sender.sendMessage(ChatColor.GREEN + "You have unclaimed report Id: " + ChatColor.RED + Id);
					}
						
					else {
						String claimedBy = Main.plugin.reports.getString("Reports." + Id + ".Assigned to");
						sender.sendMessage(ChatColor.RED + "Report Id: " + ChatColor.GREEN + Id + ChatColor.RED + " Is already claimed by " + ChatColor.GREEN + claimedBy);
					}
				}
				else {
					// Reached when Claimed holds anything but True, including False.
					sender.sendMessage(ChatColor.RED + "Report Id: " + ChatColor.GREEN + Id + ChatColor.RED + " is not claimed by anyone yet!");
				}
			}
			
			else{
				sender.sendMessage(ChatColor.RED + "That report is already closed/solved and cannot be edited!");
			}
		}
		else {
			MessageManager.noPerm(sender);
		}
	}
}
