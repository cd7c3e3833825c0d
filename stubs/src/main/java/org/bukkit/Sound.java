// Stand-in for Bukkit's Sound (host API, not to be had here): the sounds that the plug-in plays.
package org.bukkit;

public enum Sound {
    VILLAGER_NO, BURP
}
