// Server API stand-in.
package org.bukkit.inventory.meta;

import java.util.*;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta {
    public String displayName;
    public List<String> lore;
    public boolean unbreakable;
    public int customModelData;
    public final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private final PersistentDataContainer data = new PersistentDataContainer();

    public ItemMeta copy() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        // The lore list is shared, whereas Bukkit copies it.
        copy.lore = lore;
        copy.unbreakable = unbreakable;
        copy.customModelData = customModelData;
        copy.enchants.putAll(enchants);
        copy.data.putAll(data);
        return copy;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    public void setCustomModelData(int data) {
        customModelData = data;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    public void removeEnchant(Enchantment enchantment) {
        enchants.remove(enchantment);
    }

    /**
     * The flag is ignored, whereas Bukkit rejects out-of-range levels when it is false.
     */
    public void addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        enchants.put(enchantment, level);
    }
}
