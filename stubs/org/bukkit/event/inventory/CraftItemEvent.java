// Server API stand-in.
package org.bukkit.event.inventory;

public class CraftItemEvent extends org.bukkit.event.Event {
}
