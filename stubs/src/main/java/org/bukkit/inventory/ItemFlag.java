// Stand-in for Bukkit's ItemFlag (host API, not to be had here).
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS
}
