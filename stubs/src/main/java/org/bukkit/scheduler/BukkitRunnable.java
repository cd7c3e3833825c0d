// Stand-in for Bukkit's BukkitRunnable (host API, not to be had here): a task that StandInServer runs in server ticks.
package org.bukkit.scheduler;

import org.bukkit.StandInServer;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    /**
     * Ignores plugin and returns nothing, unlike Bukkit's BukkitTask.
     */
    public void runTaskLater(Plugin plugin, long delay) {
        StandInServer.schedule(this, delay, 0);
    }

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        StandInServer.schedule(this, delay, period);
    }
}
