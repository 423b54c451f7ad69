// Server API stand-in.
package org.bukkit.event.inventory;

public class PrepareItemCraftEvent extends org.bukkit.event.Event {
}
