// Stand-in for Bukkit's PotionEffectType (host API, not to be had here): the effect types that the plug-in names.
package org.bukkit.potion;

public enum PotionEffectType {
    /**
     * Holds only SPEED; Bukkit defines many more.
     */
    SPEED
}
