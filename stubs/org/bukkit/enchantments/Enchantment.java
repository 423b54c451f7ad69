// Server API stand-in.
package org.bukkit.enchantments;

import org.bukkit.NamespacedKey;

public enum Enchantment {
    LUNGE;

    public static Enchantment getByKey(NamespacedKey key) {
        // Only the lunge key resolves here; Bukkit looks keys up in its enchantment registry.
        return key.equals(NamespacedKey.minecraft("lunge")) ? LUNGE : null;
    }
}
