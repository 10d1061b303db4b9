package com.dorvizo.commands;

import com.dorvizo.playerreporter.Main;
import com.dorvizo.playerreporter.MessageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Validates a report request, then stores the report and updates the shared counters.
 */
public class ReportPlayer{
	static SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");//Set how the date should be formatted.
	
	protected static void check(String name, String reason, CommandSender sender){
		if(sender.hasPermission("pr.use.report")){
			// With Track Joins on, the name must already be in PlayerNames, which JoinsListener
			// fills on join. List.contains is case-sensitive, so the name must match its recorded
			// spelling exactly.
			if(Main.plugin.getConfig().getString("Track Joins").equalsIgnoreCase("True")){//Check if players join names are being tracked.
				if(!Main.plugin.data.getStringList("PlayerNames").contains(name)){//Check if a player had joined with that name before.
					sender.sendMessage(ChatColor.RED + "That player does not exist or have never been on the server before!");
				} else if(Main.plugin.getConfig().getString("Allow Offline Reports").equalsIgnoreCase("False")){//Check if offline reports are allowed.
					Player reported = Bukkit.getPlayer(name);
					if(reported == null){//Checks if player is online.
						sender.sendMessage(ChatColor.RED + "That player is not online! You cannot report them!");
					} else {//If player is online and that name has been previously recorded.
						reportPlayer(name, reason, sender);
					}
				} else {//If offlinereports are allowed
					reportPlayer(name, reason, sender);
				}
			} else if(Main.plugin.getConfig().getString("Allow Offline Reports").equalsIgnoreCase("False")){
				Player reported = Bukkit.getPlayer(name);
				if(reported == null){
					sender.sendMessage(ChatColor.RED + "That player is not online! You cannot report them!");//Checks if player is online.
				} else {//If player is online.
					reportPlayer(name, reason, sender);
				}
			} else {//If offlinereports are allowed.
				reportPlayer(name, reason, sender);
			}
		} else {
			MessageManager.noPerm(sender);
		}
	}
	
	/**
	 * The stored NextId becomes this report's Id, and the counters are advanced. Example: with
	 * NextId 5 and Unclaimed Number 2, the report goes under Reports.5, "5" is added to Unclaimed,
	 * NextId becomes 6 and Unclaimed Number becomes 3. If NextId is absent, getInt gives 0, so the
	 * first Id is 0.
	 */
	private static void reportPlayer(String name, String reason, CommandSender sender){
		int sId = Main.plugin.data.getInt("NextId");//Get next Id.
		int nextId = sId + 1;//+ 1 to the next Id that is to be used the next time.
		int ucOriginal = Main.plugin.data.getInt("Unclaimed Number");//The Original unclaimed number (Before adding the new report.)
		int newUc = ucOriginal + 1;//The new unclaimed number.
		
		String Id = String.valueOf(sId);//String of the Id the report will use.
		String sName = sender.getName();//Get name of the player executing command.
		String date = format.format(new Date());//Gets current time and date and formats it.
		
		//Set report data settings.			Prefix "Reports."			tempID							Data Kind (name, reason, claimed ect.)			Data
		Main.plugin.reports.set("Reports." + Id + ".Reporter", sName);//Player who exectured command.
		Main.plugin.reports.set("Reports." + Id +".Player reported", name);//Player reported.
		Main.plugin.reports.set("Reports." + Id + ".Reason", reason);//Reason, duhh :D
		Main.plugin.reports.set("Reports." + Id + ".Date", date);//Date executed.
		// Claimed and Closed are stored as the strings "False" and "True", and readers compare
		// them with equalsIgnoreCase.
		Main.plugin.reports.set("Reports." + Id + ".Claimed", "False");//False, this gets changed via /report claim Id
		Main.plugin.reports.set("Reports." + Id + ".Assigned to", "n/a");//contains the player name assigned, n/a here
		Main.plugin.reports.set("Reports." + Id + ".Closed", "False");//False, this gets changed via /report close Id
		
		List<String> uList = Main.plugin.data.getStringList("Unclaimed");//Gets the List of unclaimed reports.
		uList.add(Id);//Add the new Id to the list of unclaimed reports.
		// The list is written back with set so the added Id is kept in data.
		Main.plugin.data.set("Unclaimed", uList);//Sets the list of unclaimed reports.
		Main.plugin.data.set("NextId", nextId);//Sets the the next Id to be used for any other reports after this one.
		Main.plugin.data.set("Unclaimed Number", newUc);//Sets the new number of unclaimed reports.
		
		// Both files are written to disk on every report.
		Main.plugin.saveCustomConfig(Main.plugin.reports, Main.plugin.reportFile);//Saves all settings made to the reports file.
		Main.plugin.saveCustomConfig(Main.plugin.data, Main.plugin.dataFile);//Saves all settings made to the data file.
		
		sender.sendMessage(ChatColor.RED + "Your report has been sent! " + ChatColor.GREEN + "Our staff will review it as soon as possible!");//Send a confirmation message to the sender.
		// Only players online at this moment with pr.notify.report are told. Others learn of it
		// from the join count.
		if(Main.plugin.getConfig().getString("NOTIFICATIONS.NewReport").equalsIgnoreCase("True")){
			for(Player player : Bukkit.getOnlinePlayers()){
				if(player.hasPermission("pr.notify.report")){
					player.sendMessage(ChatColor.RED + "A new report has been made! Report Id: " + ChatColor.BLUE + Id);
				}
			}
		}
	}
	
}
