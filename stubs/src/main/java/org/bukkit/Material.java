// Stand-in for Bukkit's Material (host API, not to be had here): the materials that the plug-in names, with their item ids.
package org.bukkit;

public enum Material {
    AIR(0), SKULL_ITEM(397), ARROW(262), STAINED_GLASS_PANE(160), LEATHER_HELMET(298), LEATHER_CHESTPLATE(299),
    LEATHER_LEGGINGS(300), LEATHER_BOOTS(301), POTION(373), MOB_SPAWNER(52);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    /** The material of that item id, else null. */
    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) return m;
        }
        return null;
    }
}
