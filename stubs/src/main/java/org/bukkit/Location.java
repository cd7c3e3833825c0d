// Stand-in for Bukkit's Location (host API, not to be had here): the stand-in server has no world, so a place holds nothing.
package org.bukkit;

public class Location {
}
