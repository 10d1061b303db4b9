// Stand-in for the Bukkit API so that the plug-in runs here: the colours the plug-in uses, as the
// colour codes that a Minecraft client reads in chat text.
package org.bukkit;

/**
 * Only four of Bukkit's colours exist here.
 */
public enum ChatColor {
	BLUE('9'), GOLD('6'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
