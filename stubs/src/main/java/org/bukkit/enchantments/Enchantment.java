// Stand-in for Bukkit's Enchantment (host API, not to be had here): the enchantments that the plug-in names.
package org.bukkit.enchantments;

public enum Enchantment {
    LUCK, DURABILITY
}
