// Server API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta;
    public int amount = 1;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public ItemMeta getItemMeta() {
        return meta == null ? new ItemMeta() : meta.copy();
    }

    public void setItemMeta(ItemMeta meta) {
        // Returns void here, whereas Bukkit's setItemMeta returns a boolean.
        this.meta = meta == null ? null : meta.copy();
    }
}
