// Stand-in for Bukkit's PotionMeta (host API, not to be had here): a potion's meta, which keeps its effects.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.potion.PotionEffect;

public class PotionMeta extends ItemMeta {

    private final List<PotionEffect> effects = new ArrayList<>();

    /** Adds the effect; one of the same type already there is replaced when overwrite is set, else kept instead. */
    public void addCustomEffect(PotionEffect effect, boolean overwrite) {
        // Returns nothing here, while Bukkit returns whether the effects changed.
        for (PotionEffect e : effects) {
            if (e.getType() == effect.getType()) {
                if (!overwrite) return;
                effects.remove(e);
                break;
            }
        }
        effects.add(effect);
    }
}
