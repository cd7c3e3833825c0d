// Stand-in for Bukkit's LeatherArmorMeta (host API, not to be had here): leather armour's meta, which keeps its colour.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta {

    private Color color;

    public void setColor(Color color) {
        this.color = color;
    }
}
