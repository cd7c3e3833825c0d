// Stand-in for Bukkit's Bukkit (host API, not to be had here): hands each call on to the running StandInServer.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private Bukkit() {
    }

    public static PluginManager getPluginManager() {
        return StandInServer.current.pluginManager;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return StandInServer.current.console;
    }

    /**
     * Reaches players only and returns nothing; Bukkit's also reaches the console and returns how
     * many got it.
     */
    public static void broadcastMessage(String message) {
        for (Player p : getOnlinePlayers()) p.sendMessage(message);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return StandInServer.current.players.values();
    }

    /** The online player of that name, whatever its case, else null. */
    public static Player getPlayerExact(String name) {
        for (Player p : getOnlinePlayers()) {
            if (p.getName().equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    /**
     * The holder is dropped here; Bukkit keeps it for the inventory's getHolder.
     */
    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(size, title);
    }
}
