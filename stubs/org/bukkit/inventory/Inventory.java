// Server API stand-in.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.event.inventory.InventoryType;

/** For every kind: slot 0 is held and first, slot 1 second. */
public class Inventory {
    public InventoryType type = InventoryType.CHEST;
    public final ItemStack[] slots = new ItemStack[36];
    public ItemStack offHand;
    private ItemStack result;

    public InventoryType getType() {
        return type;
    }

    /**
     * Unlike Bukkit, nothing stacks onto matching items, and when no slot is free the item is not
     * returned.
     */
    public void addItem(ItemStack item) {
        int free = Arrays.asList(slots).indexOf(null);
        if (free >= 0) slots[free] = item;
    }

    public ItemStack getItemInMainHand() {
        return slots[0];
    }

    public ItemStack getItemInOffHand() {
        return offHand;
    }

    public ItemStack getFirstItem() {
        return slots[0];
    }

    public ItemStack getSecondItem() {
        return slots[1];
    }

    public ItemStack[] getMatrix() {
        return slots;
    }

    public ItemStack getResult() {
        return result;
    }

    public void setResult(ItemStack result) {
        this.result = result;
    }
}
