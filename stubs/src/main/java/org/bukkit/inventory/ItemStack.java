// Stand-in for Bukkit's ItemStack (host API, not to be had here): keeps its type, amount, durability, enchantments and meta.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Lacks equals, so items compare by identity, not by type, amount, durability and meta as in
 * Bukkit.
 */
public class ItemStack {

    private final Material type;
    private int amount;
    private short durability;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public ItemStack(Material type, int amount, short durability) {
        this(type, amount);
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    /** The item's meta, of the kind that its type takes. */
    public ItemMeta getItemMeta() {
        // Returns the same object on every call, and setItemMeta stores the one given, while
        // Bukkit copies both ways.
        if (meta == null) {
            if (type == Material.SKULL_ITEM) meta = new SkullMeta();
            else if (type.name().startsWith("LEATHER_")) meta = new LeatherArmorMeta();
            else if (type == Material.POTION) meta = new PotionMeta();
            else meta = new ItemMeta();
        }
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    @Override
    public String toString() {
        return type + ":" + durability + " x" + amount + (meta == null ? "" : " '" + meta.getDisplayName() + "'");
    }
}
