/*
 * Lets staff hand an open player report to a named player or take it back, keeping two stores in
 * step: the per-report fields Claimed and Assigned to in the reports configuration, and, in the
 * data configuration, the per-player Claims lists, the Unclaimed Id list and the Unclaimed Number
 * counter. Both methods refuse unknown Ids and reports whose Closed value is not False. Each
 * successful change writes the reports file first and then the data file.
 */
package com.dorvizo.commands;

import com.dorvizo.playerreporter.Main;
import com.dorvizo.playerreporter.MessageManager;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Assigners {
	
	/**
	 * Assigns the report to the player called name when the sender has pr.use.assign and the
	 * report is open and unclaimed; for a claimed report it only names the current assignee. A
	 * sender without the permission gets a message only when the config entry NOTIFICATIONS.Perm
	 * is True.
	 */
	protected static void assign(String name, String Id, CommandSender sender){
		if (sender.hasPermission("pr.use.assign")) {
			if (!Main.plugin.reports.isConfigurationSection("Reports." + Id)) {
				sender.sendMessage(ChatColor.RED + "A report with that Id does not exist!");
				} 
			else if (Main.plugin.reports.getString("Reports." + Id + ".Closed").equalsIgnoreCase("False")){
				if (Main.plugin.reports.getString("Reports." + Id + ".Claimed").equalsIgnoreCase("True")) {
					String assignee = Main.plugin.reports.getString("Reports." + Id + ".Assigned to");
					sender.sendMessage(ChatColor.RED + "Report Id: " + ChatColor.GREEN + Id + ChatColor.RED + " is already assigned to " + ChatColor.GREEN + assignee);
				}
				else {
					// Claimed is checked again for False, so any value other than True or False
					// leaves the report unchanged and sends no message.
					if (Main.plugin.reports.getString("Reports." + Id + ".Claimed").equalsIgnoreCase("False")) {
						Main.plugin.reports.set("Reports." + Id + ".Claimed", "True");
						Main.plugin.reports.set("Reports." + Id + ".Assigned to", name);
						Main.plugin.saveCustomConfig(Main.plugin.reports, Main.plugin.reportFile);
						
						//Update 'Claims'
						List<String> cList = Main.plugin.data.getStringList("Claims." + name);
						// The Id is appended to the assignee's list under "Claims.<name>"; a
						// missing list reads as empty, so the first assignment creates it.
						cList.add(Id);
						Main.plugin.data.set("Claims." + name, cList);
						
						//Update 'Unclaimed'
						List<String> uList = Main.plugin.data.getStringList("Unclaimed");
						// List.remove drops only the first matching entry and leaves the list as
						// it is when the Id is absent.
						uList.remove(Id);
						Main.plugin.data.set("Unclaimed", uList);
						
						//Update 'Unclaimed Number'
						int ucOriginal = Main.plugin.data.getInt("Unclaimed Number");
						// The counter moves by one per assignment, for example 4 becomes 3; a
						// missing counter reads as 0 and would become -1.
						int newUc = ucOriginal - 1;
						Main.plugin.data.set("Unclaimed Number", newUc);
						Main.plugin.saveCustomConfig(Main.plugin.data, Main.plugin.dataFile);
						sender.sendMessage(ChatColor.GREEN + "Report Id: " + ChatColor.RED + Id + ChatColor.GREEN + " is now assigned to " + ChatColor.RED + name);
					}
				}
			}
			
			else {
				sender.sendMessage(ChatColor.RED + "That report is already closed/solved and cannot be edited!");
			}
		}
		else {
			if (Main.plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")) {
				sender.sendMessage(ChatColor.RED + "You do not have permission to do that!");
			}
		}
	}
	
	/**
	 * Reverses assign and resets "Assigned to" to "n/a". The Id leaves the Claims list of the stored
	 * assignee; the name argument is not compared with it.
	 */
	protected static void unassign(String name, String Id, CommandSender sender){
		if (sender.hasPermission("pr.use.unassign")){
			if (!Main.plugin.reports.isConfigurationSection("Reports." + Id)) {
				sender.sendMessage(ChatColor.RED + "A report with that Id does not exist!");
				} 
			else if (Main.plugin.reports.getString("Reports." + Id + ".Closed").equalsIgnoreCase("False")){
				if (Main.plugin.reports.getString("Reports." + Id + ".Claimed").equalsIgnoreCase("False")) {
					sender.sendMessage(ChatColor.RED + "Report Id: " + ChatColor.GREEN + Id + ChatColor.RED + " is not assigned to anyone yet!");
				}
				
				else {
					if (Main.plugin.reports.getString("Reports." + Id + ".Claimed").equalsIgnoreCase("True")) {
						name = Main.plugin.reports.getString("Reports." + Id + ".Assigned to");
						Main.plugin.reports.set("Reports." + Id + ".Claimed", "False");
						Main.plugin.reports.set("Reports." + Id + ".Assigned to", "n/a");
						Main.plugin.saveCustomConfig(Main.plugin.reports, Main.plugin.reportFile);
						
						//Update 'Claims'
						List<String> cList = Main.plugin.data.getStringList("Claims." + name);
						cList.remove(Id);
						Main.plugin.data.set("Claims." + name, cList);
						
						//Update 'Unclaimed'
						List<String> uList = Main.plugin.data.getStringList("Unclaimed");
						// The Id goes back onto the end of the Unclaimed list, which is printed in
						// stored order when listed.
						uList.add(Id);
						Main.plugin.data.set("Unclaimed", uList);
						
						//Update 'Unclaimed Number'
						int ucOriginal = Main.plugin.data.getInt("Unclaimed Number");
						// Mirrors the decrement in assign, for example 3 becomes 4.
						int newUc = ucOriginal + 1;
						Main.plugin.data.set("Unclaimed Number", newUc);
						Main.plugin.saveCustomConfig(Main.plugin.data, Main.plugin.dataFile);
						sender.sendMessage(ChatColor.GREEN + "Report Id: " + ChatColor.RED + Id + ChatColor.GREEN + " is now open for anyone to claim!");
					}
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
