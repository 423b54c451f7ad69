// Server API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;

public interface RecipeChoice {
    /**
     * Holds one material here; Bukkit's MaterialChoice accepts several.
     */
    record MaterialChoice(Material material) implements RecipeChoice {
    }
}
