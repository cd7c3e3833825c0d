// Stand-in for Bukkit's EntityType (host API, not to be had here): the mob types that a spawner item can name.
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE
}
