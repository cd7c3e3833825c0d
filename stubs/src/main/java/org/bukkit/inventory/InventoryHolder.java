// Stand-in for Bukkit's InventoryHolder (host API, not to be had here).
package org.bukkit.inventory;

public interface InventoryHolder {
}
