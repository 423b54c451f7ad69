// Server API stand-in.
package org.bukkit.event.entity;

public class EntityDeathEvent extends org.bukkit.event.Event {
}
