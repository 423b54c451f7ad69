// Server API stand-in.
package org.bukkit.inventory;

import org.bukkit.NamespacedKey;

public interface Recipe {
    NamespacedKey getKey();
}
