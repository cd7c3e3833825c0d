// Stand-in for Bukkit's Listener (host API, not to be had here): marks a class whose @EventHandler methods take events.
package org.bukkit.event;

public interface Listener {
}
