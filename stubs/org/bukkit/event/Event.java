// Server API stand-in.
package org.bukkit.event;

import java.util.Map;

import org.bukkit.entity.*;
import org.bukkit.inventory.*;

/**
 * All event kinds share these fields here, whereas in Bukkit each event class has only its own
 * accessors.
 */
public class Event {
    public Entity entity, damager;
    public Player whoClicked;
    public ItemStack currentItem;
    public Recipe recipe;
    public Inventory inventory = new Inventory();
    public Map<Integer, ItemStack> newItems = Map.of();
    public boolean cancelled, shiftClick;

    public Entity getEntity() {
        return entity;
    }

    public Entity getDamager() {
        return damager;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public Recipe getRecipe() {
        return recipe;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Map<Integer, ItemStack> getNewItems() {
        return newItems;
    }

    public boolean isShiftClick() {
        return shiftClick;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setResult(ItemStack result) {
        inventory.setResult(result);
    }
}
