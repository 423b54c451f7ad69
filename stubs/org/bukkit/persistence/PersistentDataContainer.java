// Server API stand-in.
package org.bukkit.persistence;

import java.util.HashMap;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer extends HashMap<NamespacedKey, Object> {
    public <T> void set(NamespacedKey key, PersistentDataType<T> type, T value) {
        // Stores the value as given, skipping Bukkit's conversion to a primitive tag.
        put(key, value);
    }

    public boolean has(NamespacedKey key, PersistentDataType<?> type) {
        return type.type().isInstance(get(key));
    }

    public <T> T getOrDefault(NamespacedKey key, PersistentDataType<T> type, T fallback) {
        return has(key, type) ? type.type().cast(get(key)) : fallback;
    }
}
