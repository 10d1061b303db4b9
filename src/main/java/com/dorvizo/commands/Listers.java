package com.dorvizo.commands;

import com.dorvizo.playerreporter.Main;
import com.dorvizo.playerreporter.MessageManager;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Read-only views of the data file. Nothing here changes stored state.
 */
public class Listers {
	
	/**
	 * List all unclaimed reports.
	 * @param args The message args.
	 * @param sender The command sender.
	 */
	protected static void unClaimedList(String args, CommandSender sender){
		if (sender.hasPermission("pr.use.list")){
			sender.sendMessage(ChatColor.GOLD + "-~-~-" + ChatColor.BLUE + " Unclaimed Reports by Id " + ChatColor.GOLD + "-~-~-");
			// A missing or emptied list gives the "no unclaimed reports" message.
			if (!Main.plugin.data.getStringList("Unclaimed").isEmpty()){
				//Read the "Unclaimed" list as a string
				String original = Main.plugin.data.getString("Unclaimed");
				// The list is read in its text form, e.g. "[3, 7]". Stripping the brackets shows
				// "3, 7".
				String replaced = original.replace("[", "").replace("]", ""); //without those ugly []
				sender.sendMessage(ChatColor.GREEN + replaced);
			}
			else {
				sender.sendMessage(ChatColor.RED + "There are no unclaimed reports!");
			}
		}
		else {
			MessageManager.noPerm(sender);
		}
	}
	
	/**
	 * List all claimed reports for the command sender.
	 * @param args The message args.
	 * @param sender The command sender.
	 */
	protected static void senderAllClaimed(String args, CommandSender sender){
		if(sender.hasPermission("pr.use.all")){
			String name = sender.getName();
			// The key is the sender's exact name, so its case must match the one stored when
			// claiming.
			if (Main.plugin.data.getStringList("Claims." + name).isEmpty()){
				sender.sendMessage(ChatColor.RED + "You have no open/claimed reports!");
			}
			else {
				String original = Main.plugin.data.getString("Claims." + name);
				String replaced = original.replace("[", "").replace("]", "");
				sender.sendMessage(ChatColor.GOLD + "- Your open/claimed reports by Id -");
				sender.sendMessage(ChatColor.GREEN + replaced);
			}
		}
		else{
			// As in assign, the refusal is sent only when NOTIFICATIONS.Perm is "True".
			if (Main.plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")) {
				sender.sendMessage(ChatColor.RED + "You do not have permission to do that!");
			}
		}
	}
	
	/**
	 * List all claimed reports for the specified player.
	 * @param name The player's name.
	 * @param sender The command sender.
	 */
	protected static void nameAllClaimed(String name, CommandSender sender){
		if(sender.hasPermission("pr.use.all")){
			// The name is used as typed, so its case must match the stored key.
			if (Main.plugin.data.getStringList("Claims." + name).isEmpty()){
				sender.sendMessage(ChatColor.RED + "That player has no open/claimed reports!");
			}
			else {
				String original = Main.plugin.data.getString("Claims." + name);
				String replaced = original.replace("[", "").replace("]", "");
				sender.sendMessage(ChatColor.GOLD + "- Open/claimed reports by Id for " + ChatColor.RED + name + ChatColor.GOLD + " -");
				sender.sendMessage(ChatColor.GREEN + replaced);
			}
		}
		else{
			MessageManager.noPerm(sender);
		}
	}

}
