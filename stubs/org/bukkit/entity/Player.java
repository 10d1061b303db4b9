// Stand-in for the Bukkit API so that the plug-in runs here: an online player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/**
 * Adds nothing to CommandSender here, unlike Bukkit's Player.
 */
public interface Player extends CommandSender {
}
