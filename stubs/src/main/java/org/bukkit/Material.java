// Stand-in for Bukkit's Material (host API, not to be had here): the materials that the plug-in names.
package org.bukkit;

public enum Material {
    AIR, SKULL_ITEM, ARROW, STAINED_GLASS_PANE, LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS,
    POTION, MOB_SPAWNER
}
