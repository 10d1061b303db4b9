/*
 * Routes the /bug command to the bug-report handlers in this package. After a general pr.use.bug
 * check, it branches first on the number of arguments and then on the first word. The remaining
 * words are passed on as an Id, a player name or a reason, and each handler checks its own finer
 * permission. Any unmatched shape gets the same pointer to /bug help.
 */
package com.dorvizo.bugreport;

import com.dorvizo.commands.HelpCommand;
import com.dorvizo.playerreporter.Main;
import com.dorvizo.playerreporter.MessageManager;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Bug implements CommandExecutor {
	Main plugin;
	public Bug(Main instance) {
		plugin = instance;
	}
	
	/**
	 * Sorts subcommands by argument count first, then by the first word. The same word can mean
	 * different things at different counts: "all" alone lists the sender's claims, while "all
	 * <name>" lists that player's. "report" takes every word after it as the reason.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
	if (command.getName().equalsIgnoreCase("bug")) {		
		  if(sender.hasPermission("pr.use.bug")) {
			  if (args.length < 1) {
					sender.sendMessage(ChatColor.RED + "Please use: " + ChatColor.GREEN + "/bug help " + ChatColor.RED + "for a list of commands.");
				} else if (args.length == 1) {
					String argument = args[0];
					if (argument.equalsIgnoreCase("help")) {
						HelpCommand.bugHelpList(args[0], sender);
					
					} else if (argument.equalsIgnoreCase("list")) {
						BugListers.unClaimedList(args[0], sender);
					
					} else if (argument.equalsIgnoreCase("all")) {
						BugListers.senderAllClaimed(args[0], sender);
					
					} else {
						sender.sendMessage(ChatColor.RED + "Please use: " + ChatColor.GREEN + "/bug help " + ChatColor.RED + "for a list of commands.");
					}
				} else if (args.length == 2 || args[0].equalsIgnoreCase("report")) {
					String arg1 = args[0];
				    if (arg1.equalsIgnoreCase("see")) {
				    	String Id = args[1];
						SeeBug.seeBug(Id, sender);
					
				    } else if (arg1.equalsIgnoreCase("claim")) {
				    	String Id = args[1];
						BugClaimers.claimBug(Id, sender);
					
				    } else if (arg1.equalsIgnoreCase("unclaim")) {
				    	String Id = args[1];
						BugClaimers.unClaimBug(Id, sender);
					
				    } else if (arg1.equalsIgnoreCase("all")) {
				    	String name = args[1];
				    	BugListers.nameAllClaimed(name, sender);
				    	
				    } else if (arg1.equalsIgnoreCase("close")) {
				    	String Id = args[1];
						CloseBug.closeBug(Id, sender);
				    	
				    } else if (arg1.equalsIgnoreCase("report")) {
				    	// Joins everything after the keyword with single spaces: args [report,
				    	// lag, near, spawn] give the reason "lag near spawn".
				    	String reason = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
						ReportBug.reportBug(reason, sender);
					
				    } else {
						 sender.sendMessage(ChatColor.RED + "Please use: " + ChatColor.GREEN + "/bug help " + ChatColor.RED + "for a list of commands.");
					 }
				} else if (args.length == 3) {
					String cmd = args[0];
					if (cmd.equalsIgnoreCase("assign")) {
						String name = args[1];
						String Id = args[2];
						AssignBug.assign(name, Id, sender);
					} else if (cmd.equalsIgnoreCase("unassign")) {
						String name = args[1];
						String Id = args[2];
						AssignBug.unassign(name, Id, sender);
					} else {
						 sender.sendMessage(ChatColor.RED + "Please use: " + ChatColor.GREEN + "/bug help " + ChatColor.RED + "for a list of commands.");
					}
				} else if (args.length > 3) {
					sender.sendMessage(ChatColor.RED + "Please use: " + ChatColor.GREEN + "/bug help " + ChatColor.RED + "for a list of commands.");
				}
		  } else {
			  MessageManager.noPerm(sender);
		  }
		}
		 
	    // Returns true on every path, including for other command names, so Bukkit never shows the
	    // command's registered usage message.
	    return true;
	  }
}
