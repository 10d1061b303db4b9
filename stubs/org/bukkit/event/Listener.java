// Stand-in for the Bukkit API so that the plug-in runs here: marks a class that handles events.
package org.bukkit.event;

public interface Listener {
}
