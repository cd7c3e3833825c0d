// Stand-in for Bukkit's SkullMeta (host API, not to be had here): a head's meta, which keeps whose head it is.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {

    private String owner;

    public void setOwner(String owner) {
        // Bukkit's setOwner returns whether it succeeded; this one returns nothing.
        this.owner = owner;
    }
}
