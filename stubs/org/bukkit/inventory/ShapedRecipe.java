// Server API stand-in.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe {
    public final ItemStack result;
    public String[] rows;
    public final Map<Character, RecipeChoice> ingredients = new HashMap<>();
    private final NamespacedKey key;

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result;
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    public void shape(String... rows) {
        this.rows = rows;
    }

    /**
     * Unlike Bukkit, the symbol is not checked against the shape.
     */
    public void setIngredient(char symbol, RecipeChoice choice) {
        ingredients.put(symbol, choice);
    }
}
