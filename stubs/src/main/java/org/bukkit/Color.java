// Stand-in for Bukkit's Color (host API, not to be had here): the colours that the plug-in names.
package org.bukkit;

/**
 * An enum here, while Bukkit's Color is a class of RGB values with constant fields.
 */
public enum Color {
    BLUE
}
