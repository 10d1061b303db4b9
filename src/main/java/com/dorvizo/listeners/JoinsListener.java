/*
 * Reacts to each player join with independent steps: recording the name, offering an update
 * notice, and telling staff how many player and bug reports are unclaimed. The name list it builds
 * under PlayerNames in the data file is the one ReportPlayer.check consults when Track Joins is
 * enabled, so a player whose only joins came before tracking was switched on is absent from it.
 */
package com.dorvizo.listeners;

import com.dorvizo.playerreporter.Main;
import com.dorvizo.playerreporter.UpdateChecker;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinsListener implements Listener{
	Main plugin;
	public JoinsListener(Main instance) {
		this.plugin = instance;
	}
	
    @EventHandler 
    public void OnPlayerJoin(PlayerJoinEvent event) {
         Player joiner = event.getPlayer();
         if(plugin.getConfig().getString("Track Joins").equalsIgnoreCase("True")){
        	 String name = joiner.getName();
	 		// List.contains compares names exactly, so Steve and steve are stored as two entries;
	 		// the data file is saved only when a name is added.
	 		if(!plugin.data.getStringList("PlayerNames").contains(name)){//Check if player's name exists in the list
	 			List<String> list = plugin.data.getStringList("PlayerNames");
	 			list.add(name);
 			
	 			plugin.data.set("PlayerNames", list);
	 			plugin.saveCustomConfig(plugin.data, plugin.dataFile);//Save new data
	 		}
        }
         
        if(joiner.hasPermission("pr.notify.update")){//Checks if player has permission to receive update messages.
        	if(plugin.getConfig().getString("Config Version").equalsIgnoreCase(plugin.conVersion)){//Checks if the config version is up to date.
        		if(plugin.getConfig().getString("Check for Updates").equalsIgnoreCase("True")){
        			// A new checker is built on every join by a permitted player, replacing the
        			// one the plugin holds, and only when the stored config version equals
        			// conVersion.
        			plugin.updateChecker = new UpdateChecker (plugin, "http://dev.bukkit.org/bukkit-plugins/playerreporter/files.rss");
        			if(plugin.updateChecker.UpdateNeeded()){//Checks if an update is needed.
        				joiner.sendMessage(ChatColor.RED + "A new version of PlayerReporter is available: " + ChatColor.BLUE + plugin.updateChecker.getVersion());
        				joiner.sendMessage(ChatColor.RED + "Download it from: " + ChatColor.BLUE + plugin.updateChecker.getLink());
        			}
        		}
        	}
        }
        
        if(joiner.hasPermission("pr.notify.report")){
        	// The count is read as a string, so it prints whatever the data file holds for that
        	// key.
        	String unclaimed = plugin.data.getString("Unclaimed Number");//Gets the number of unclaimed reports.
        	joiner.sendMessage(ChatColor.RED + "There are " + ChatColor.BLUE + unclaimed + ChatColor.RED + " unclaimed reports!");
        	joiner.sendMessage(ChatColor.RED + "View their Id's with: " + ChatColor.GREEN + "/report list");
        }
        
        if(joiner.hasPermission("pr.notify.bug")){
        	String unclaimed = plugin.bugData.getString("Unclaimed Number");
        	joiner.sendMessage(ChatColor.RED + "There are " + ChatColor.BLUE + unclaimed + ChatColor.RED + " unclaimed bug reports!");
        	joiner.sendMessage(ChatColor.RED + "View their Id's with: " + ChatColor.GREEN + "/bug list");
        }
    }
}
