// Server API stand-in.
package org.bukkit.event.inventory;

public class InventoryDragEvent extends org.bukkit.event.Event {
}
