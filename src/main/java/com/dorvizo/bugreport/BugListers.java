/*
 * Prints bug Ids from bugData to the sender: the Unclaimed list, or the Claims list of the sender
 * or of a named player. Each method checks a permission and treats a missing or empty list as
 * nothing to show. Otherwise it prints the list as one comma-separated line.
 */
package com.dorvizo.bugreport;

import com.dorvizo.playerreporter.Main;
import com.dorvizo.playerreporter.MessageManager;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class BugListers {
	
	
	

	protected static void unClaimedList(String args, CommandSender sender) {
		if (sender.hasPermission("pr.use.list")) {  
	    	sender.sendMessage(ChatColor.GOLD + "-~-~-" + ChatColor.BLUE + " Unclaimed Bugs by Id " + ChatColor.GOLD + "-~-~-");	    	
	          // A missing or emptied list gives the no-bugs message.
	          if (!Main.plugin.bugData.getStringList("Unclaimed").isEmpty()) {
	        	  // Reading the list as a string gives its bracketed form, such as "[3, 7]";
	        	  // stripping the brackets leaves "3, 7".
	        	  String original = Main.plugin.bugData.getString("Unclaimed");
		          String replaced = original.replace("[", "").replace("]", "");
		          sender.sendMessage(ChatColor.GREEN + replaced);
		          
	          } else {
	        	  sender.sendMessage(ChatColor.RED + "There are no unclaimed bugs!");
	          }
		} else {
			MessageManager.noPerm(sender);
		}
	}
	protected static void senderAllClaimed(String args, CommandSender sender) {
		// Uses the same pr.use.all node as nameAllClaimed, so anyone who can list their own claims
		// can also list anyone else's.
		if (sender.hasPermission("pr.use.all")) {
			String name = sender.getName();
			if (Main.plugin.bugData.getStringList("Claims." + name).isEmpty()) {
	        	 sender.sendMessage(ChatColor.RED + "You have no open/claimed bugs!");
	          } else {
	        	  String original = Main.plugin.bugData.getString("Claims." + name);
				  String replaced = original.replace("[", "").replace("]", "");
				  sender.sendMessage(ChatColor.GOLD + "- Your open/claimed bugs by Id -");
		          sender.sendMessage(ChatColor.GREEN + replaced);
	          }
		} else {
			MessageManager.noPerm(sender);
		}
	}
	/**
	 * The name is used as typed to build the key, so it must match the case of the name stored
	 * when the bug was claimed.
	 */
	protected static void nameAllClaimed(String name, CommandSender sender) {
		if (sender.hasPermission("pr.use.all")) {
			if (Main.plugin.bugData.getStringList("Claims." + name).isEmpty()) {
	        	 sender.sendMessage(ChatColor.RED + "That player has no open/claimed bugs!");
	          } else {
	        	  String original = Main.plugin.bugData.getString("Claims." + name);
				  String replaced = original.replace("[", "").replace("]", "");
				  sender.sendMessage(ChatColor.GOLD + "- Open/claimed bugs by Id for " + ChatColor.RED + name + ChatColor.GOLD + " -");
		          sender.sendMessage(ChatColor.GREEN + replaced);
	          }
		} else {
			MessageManager.noPerm(sender);
		}
	}
}
