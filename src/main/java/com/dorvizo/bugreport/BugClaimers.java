/*
 * Lets a player take an open, unclaimed bug for themselves or give back one they hold. Both
 * methods read the record under Bugs.<Id> in the bugs config and mirror each change in bugData:
 * the sender's Claims.<name> list, the Unclaimed list and the Unclaimed Number count. The checks
 * run in a fixed order: permission, record exists, not closed, claim state, and for unclaiming
 * that the sender is the holder. Each failure only sends a message. The bugs file is written
 * first, then bugData.
 */
package com.dorvizo.bugreport;

import com.dorvizo.playerreporter.Main;
import com.dorvizo.playerreporter.MessageManager;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class BugClaimers {
	
	
	
	/**
	 * The claimer is always the sender; giving a bug to someone else goes through AssignBug
	 * instead.
	 */
	protected static void claimBug(String Id, CommandSender sender) {
		if (sender.hasPermission("pr.use.claim.bug")) {
		  	if (!Main.plugin.bugs.isConfigurationSection("Bugs." + Id)) {
		  		sender.sendMessage(ChatColor.RED + "A bug with that Id does not exist!");
		  	} else if (Main.plugin.bugs.getString("Bugs." + Id + ".Closed").equalsIgnoreCase("False")) {
		  			if (Main.plugin.bugs.getString("Bugs." + Id + ".Claimed").equalsIgnoreCase("False")) {
		  				String name = sender.getName();
		  				Main.plugin.bugs.set("Bugs." + Id + ".Claimed", "True");
		  				Main.plugin.bugs.set("Bugs." + Id + ".Assigned to", name);
		  				// bugData is saved after the count change, again after the claim list and
		  				// once more after the Unclaimed list, so each step reaches disk as it is
		  				// made.
		  				Main.plugin.saveCustomConfig(Main.plugin.bugs, Main.plugin.bugFile);
		  				int ucOriginal = Main.plugin.bugData.getInt("Unclaimed Number");
		  				int newUc = ucOriginal - 1;
		  				Main.plugin.bugData.set("Unclaimed Number", newUc);
		  				Main.plugin.saveCustomConfig(Main.plugin.bugData, Main.plugin.bugDataFile);
		  				// The contains check keeps an Id from appearing twice in one player's
		  				// claim list.
		  				if (!Main.plugin.bugData.getStringList("Claims." + name).contains(Id)) {
		  					List<String> pClaimList = Main.plugin.bugData.getStringList("Claims." + name);
		  					pClaimList.add(Id);
		  					Main.plugin.bugData.set("Claims." + name, pClaimList);
		  					Main.plugin.saveCustomConfig(Main.plugin.bugData, Main.plugin.bugDataFile);
		  				}
		  				List<String> uList = Main.plugin.bugData.getStringList("Unclaimed");
		  				uList.remove(Id);
						Main.plugin.bugData.set("Unclaimed", uList);
						Main.plugin.saveCustomConfig(Main.plugin.bugData, Main.plugin.bugDataFile);
		  				sender.sendMessage(ChatColor.GREEN + "You have claimed bug Id: " + ChatColor.RED + Id);
		  			} else {
		  				String claimedBy = Main.plugin.bugs.getString("Bugs." + Id + ".Assigned to");
		  				sender.sendMessage(ChatColor.RED + "Bug Id: " + ChatColor.GREEN + Id + ChatColor.RED + " Is already claimed by " + ChatColor.GREEN + claimedBy);
		  			}
		  	} else {
		  			sender.sendMessage(ChatColor.RED + "That bug is already closed/solved and cannot be edited!");
		  	}
		} else {
				MessageManager.noPerm(sender);
		}
	}
	/**
	 * Only the current holder can give a bug back; AssignBug.unassign frees a bug held by someone
	 * else.
	 */
	protected static void unClaimBug(String Id, CommandSender sender) {
		if (sender.hasPermission("pr.use.unclaim.bug")) {
		  	if (!Main.plugin.bugs.isConfigurationSection("Bugs." + Id)) {
		  		sender.sendMessage(ChatColor.RED + "A bug with that Id does not exist!");
		  	} else if (Main.plugin.bugs.getString("Bugs." + Id + ".Closed").equalsIgnoreCase("False")) {
		  			if (Main.plugin.bugs.getString("Bugs." + Id + ".Claimed").equalsIgnoreCase("True")) {
		  				String name = sender.getName();
		  				// The holder check ignores case, matching how the Claimed and Closed flags
		  				// are read.
		  				if (Main.plugin.bugs.getString("Bugs." + Id + ".Assigned to").equalsIgnoreCase(name)) {
		  					Main.plugin.bugs.set("Bugs." + Id + ".Claimed", "False");
		  	  				Main.plugin.bugs.set("Bugs." + Id + ".Assigned to", "n/a");
		  	  				Main.plugin.saveCustomConfig(Main.plugin.bugs, Main.plugin.bugFile);
		  	  				List<String> pClaimList = Main.plugin.bugData.getStringList("Claims." + name);
		  	  				pClaimList.remove(Id);
		  	  				Main.plugin.bugData.set("Claims." + name, pClaimList);
		  	  				// Putting the Id back on Unclaimed and raising the count by one makes
		  	  				// the bug show in /bug list again and undoes the decrement made when
		  	  				// it was claimed.
		  	  				List<String> uList = Main.plugin.bugData.getStringList("Unclaimed");
		  	  				uList.add(Id);
		  	  				Main.plugin.bugData.set("Unclaimed", uList);
		  	  				int ucOriginal = Main.plugin.bugData.getInt("Unclaimed Number");
			  				int newUc = ucOriginal + 1;
			  				Main.plugin.bugData.set("Unclaimed Number", newUc);
		  	  				Main.plugin.saveCustomConfig(Main.plugin.bugData, Main.plugin.bugDataFile);
		  	  				sender.sendMessage(ChatColor.GREEN + "You have unclaimed bug Id: " + ChatColor.RED + Id);
		  				} else {
		  					// Reached when another player holds the bug; the reply names that
		  					// holder.
		  					String claimedBy = Main.plugin.bugs.getString("Bugs." + Id + ".Assigned to");
			  				sender.sendMessage(ChatColor.RED + "Bug Id: " + ChatColor.GREEN + Id + ChatColor.RED + " Is already claimed by " + ChatColor.GREEN + claimedBy);
		  				}
		  			} else {
		  				sender.sendMessage(ChatColor.RED + "Bug Id: " + ChatColor.GREEN + Id + ChatColor.RED + " is not claimed by anyone yet!");
		  			}
		  	} else {
		  			sender.sendMessage(ChatColor.RED + "That bug is already closed/solved and cannot be edited!");
		  	}
		} else {
				MessageManager.noPerm(sender);
		}
	}
	
}
