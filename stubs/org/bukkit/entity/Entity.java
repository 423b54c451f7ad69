// Server API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.persistence.PersistentDataContainer;

public class Entity {
    public Location location = new Location(0, 0, 0);
    public Player killer;
    private final PersistentDataContainer data = new PersistentDataContainer();

    public Location getLocation() {
        return location;
    }

    /**
     * Bukkit declares getKiller on LivingEntity only; here every entity has one.
     */
    public Player getKiller() {
        return killer;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }
}
