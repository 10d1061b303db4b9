package com.dorvizo.commands;

import com.dorvizo.playerreporter.Main;
import com.dorvizo.playerreporter.MessageManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Routes /report by argument count. The pr.use.report permission gates every subcommand, and the
 * handlers may check further permissions of their own.
 */
public class Report implements CommandExecutor{

	Main plugin;

	public Report(Main instance){
		this.plugin = instance;
	}

	//.Is called when any player types a command in or when console does so, overides abstract method in "CommandExecutor".
	//.CommandSander sender = any player or console typing the command.
	//.Command command = the command typed in chat to trigger this method.
	//.String label = the command (/report = report • /report player reason = report)
	//.String[] args = the arguments after the command (/report Player Reason = Player, Reason)
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		
		// Only the "report" command is handled here. Any other command name falls through to the
		// final return true.
		if(command.getName().equalsIgnoreCase("report")){
			if(sender.hasPermission("pr.use.report")){
				if(args.length < 1){
					sender.sendMessage(ChatColor.RED + "Please use: " + ChatColor.GREEN + "/report help " + ChatColor.RED + "for a list of commands.");
					return true;
				} else if(args.length == 1){
					//Options: help, list, all
					String argument = args[0];
					// Keywords are matched ignoring case, so "HELP" and "help" behave the same.
					if(argument.equalsIgnoreCase("help")){
						HelpCommand.helpList(args[0], sender);
						return true;
					} else if(argument.equalsIgnoreCase("list")){
						Listers.unClaimedList(args[0], sender);
						return true;
					} else if(argument.equalsIgnoreCase("all")){
						Listers.senderAllClaimed(args[0], sender);
						return true;
					} else {
						sender.sendMessage(ChatColor.RED + "Please use: " + ChatColor.GREEN + "/report help " + ChatColor.RED + "for a list of commands.");
						return true;
					}
				} else if(args.length == 2){
					//Options: see, claim/unclaim, all (by name), close, or a player report
					String arg1 = args[0];
					if(arg1.equalsIgnoreCase("see")){
						String Id = args[1];
						See.seeReport(Id, sender);
						return true;
					} else if(arg1.equalsIgnoreCase("claim")){
						String Id = args[1];
						Claimers.claim(Id, sender);
						return true;
					} else if(arg1.equalsIgnoreCase("unclaim")){
						String Id = args[1];
						Claimers.unClaim(Id, sender);
						return true;
					} else if(arg1.equalsIgnoreCase("all")){
						String name = args[1];
						Listers.nameAllClaimed(name, sender);
						return true;
					} else if(arg1.equalsIgnoreCase("close")){	
						String Id = args[1];
						CloseReport.closeReport(Id, sender);
					} else {
						//Player Report
						String name = args[0];
						String reason = args[1];
						ReportPlayer.check(name, reason, sender);
					}
				} else if(args.length == 3){
					//Options: assign/unassign
					String cmd = args[0];
					// Argument order is the player name first, then the report Id.
					if(cmd.equalsIgnoreCase("assign")){
						String name = args[1];
						String Id = args[2];
						Assigners.assign(name, Id, sender);
					} else if(cmd.equalsIgnoreCase("unassign")){
						String name = args[1];
						String Id = args[2];
						Assigners.unassign(name, Id, sender);
					} else {
						sender.sendMessage(ChatColor.RED + "Please use: " + ChatColor.GREEN + "/report help " + ChatColor.RED + "for a list of commands.");
					}
				} else if(args.length > 3){
					sender.sendMessage(ChatColor.RED + "Please use: " + ChatColor.GREEN + "/report help " + ChatColor.RED + "for a list of commands.");
					return true;
				}
			} else {
				MessageManager.noPerm(sender);
			}
		}
		// Every path ends in true, so the server sends no usage text after the subcommand's own.
		return true;
	}

}
