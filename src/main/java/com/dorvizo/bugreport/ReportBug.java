/*
 * Files a new bug report under the next free Id and adds it to the Unclaimed list and count. It
 * then saves both stores and confirms to the sender. If enabled, it also alerts online players who
 * have pr.notify.bug.
 */
package com.dorvizo.bugreport;

import com.dorvizo.playerreporter.Main;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReportBug {
	static SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	
	protected static void reportBug(String reason, CommandSender sender) {
		// NextId is the Id this report takes. When the key is missing, getInt gives 0, so the
		// first report is Id 0 and NextId becomes 1.
		int sId = Main.plugin.bugData.getInt("NextId");
		int nextId = sId + 1;
		int ucOriginal = Main.plugin.bugData.getInt("Unclaimed Number");
		int newUc = ucOriginal + 1;
		String Id = String.valueOf(sId);
		String sName = sender.getName();
		String date = format.format(new Date());
		
		// Flags start as the strings "False" and "n/a", the forms the claim, assign and close
		// handlers compare against.
		Main.plugin.bugs.set("Bugs." + Id + ".Reporter", sName);
		Main.plugin.bugs.set("Bugs." + Id + ".Reason", reason);
		Main.plugin.bugs.set("Bugs." + Id + ".Date", date);
		Main.plugin.bugs.set("Bugs." + Id + ".Claimed", "False");
		Main.plugin.bugs.set("Bugs." + Id + ".Assigned to", "n/a");
		Main.plugin.bugs.set("Bugs." + Id + ".Closed", "False");
		List<String> uList = Main.plugin.bugData.getStringList("Unclaimed");
	  	uList.add(Id);
		Main.plugin.bugData.set("Unclaimed", uList);
		
		Main.plugin.bugData.set("NextId", nextId);
		Main.plugin.bugData.set("Unclaimed Number", newUc);
		// Both files are saved only after every field is set.
		Main.plugin.saveCustomConfig(Main.plugin.bugs, Main.plugin.bugFile);
		Main.plugin.saveCustomConfig(Main.plugin.bugData, Main.plugin.bugDataFile);
		sender.sendMessage(ChatColor.RED + "Your bug report has been sent! " + ChatColor.GREEN + "Our staff will review it as soon as possible!");
		
		if (Main.plugin.getConfig().getString("NOTIFICATIONS.NewBug").equalsIgnoreCase("True")) {
			for(Player player: Bukkit.getOnlinePlayers()) {
				if (player.hasPermission("pr.notify.bug")) {
				player.sendMessage(ChatColor.RED + "A new bug report has been made! Bug Report Id: " + ChatColor.BLUE + Id);
				}
			}
		}
	}
}
