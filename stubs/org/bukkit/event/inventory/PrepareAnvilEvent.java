// Server API stand-in.
package org.bukkit.event.inventory;

public class PrepareAnvilEvent extends org.bukkit.event.Event {
}
