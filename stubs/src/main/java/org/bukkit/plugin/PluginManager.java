// Stand-in for Bukkit's PluginManager (host API, not to be had here): keeps the listeners, which StandInServer hands events to.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Listener;

public class PluginManager {

    private final List<Listener> listeners = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin is ignored; Bukkit throws when it is not enabled.
        listeners.add(listener);
    }

    public List<Listener> getListeners() {
        return listeners;
    }
}
