// Server API stand-in.
package org.bukkit;

public enum Material {
    /**
     * Only five constants exist here, unlike Bukkit's full material list.
     */
    TRIDENT, NETHERITE_SPEAR, NETHERITE_INGOT, NETHER_STAR, BLAZE_ROD;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
