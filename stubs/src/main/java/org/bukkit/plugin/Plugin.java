// Stand-in for Bukkit's Plugin (host API, not to be had here).
package org.bukkit.plugin;

public interface Plugin {

    /** Copies the resource of that path in the plug-in's jar into its data folder. */
    void saveResource(String path, boolean replace);
}
