// Server API stand-in.
package org.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public record NamespacedKey(String namespace, String key) {
    /**
     * Bukkit also validates the characters here.
     */
    public NamespacedKey(JavaPlugin plugin, String key) {
        this(plugin.getName().toLowerCase(), key);
    }

    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey("minecraft", key);
    }
}
