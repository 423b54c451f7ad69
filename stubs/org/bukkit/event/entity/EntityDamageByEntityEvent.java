// Server API stand-in.
package org.bukkit.event.entity;

public class EntityDamageByEntityEvent extends org.bukkit.event.Event {
}
