// Stand-in for Bukkit's Player (host API, not to be had here): a player on the stand-in server, who prints each
// message as "[NAME] text", holds every permission when op and none else, and keeps the inventory it has open.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {

    private final String name;
    private final boolean op;
    private final PrintStream out;
    private final Location location = new Location();
    private Inventory openInventory;

    public Player(String name, boolean op, PrintStream out) {
        this.name = name;
        this.op = op;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return op;
    }

    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    /** The stand-in server has no sound: nothing is heard. */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    public Location getLocation() {
        return location;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        out.println("[" + name + "] opens inventory '" + inventory.getTitle() + "'");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) out.println("  " + slot + ": " + inventory.getItem(slot));
        }
    }

    public void closeInventory() {
        // No InventoryCloseEvent is called here, unlike Bukkit.
        openInventory = null;
    }

    /**
     * Null when nothing is open here; Bukkit's getOpenInventory gives an InventoryView, the
     * player's own one when nothing else is open.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }
}
