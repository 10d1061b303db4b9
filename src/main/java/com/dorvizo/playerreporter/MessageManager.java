/*
 * Sends the configured no-permission message, with prefix and text from messages.yml, when the
 * config enables that notification.
 */
package com.dorvizo.playerreporter;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class MessageManager {

	/**
	 * Read once at class load, so Main.plugin must already be set.
	 */
	private static String prefixOr = Main.plugin.messages.getString("Prefix");
	
	private static String prefix = ChatColor.GREEN + prefixOr;
	
	public static void noPerm (CommandSender sender) {
		if (Main.plugin.getConfig().getString("NOTIFICATIONS.Perm").equalsIgnoreCase("True")) {
			String noPerm = Main.plugin.messages.getString("NOTIFICATIONS.Perm");
			sender.sendMessage(prefix + ChatColor.RED + noPerm);
		}
	}
	
	
}
