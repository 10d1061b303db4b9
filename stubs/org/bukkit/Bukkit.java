// Stand-in for the Bukkit API so that the plug-in runs here: static access to the running server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * The online player with that name, in any case, or null.
	 */
	public static Player getPlayer(String name) {
		// Exact name only, unlike Bukkit's start-of-name match.
		return server.players.get(name.toLowerCase());
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}
}
