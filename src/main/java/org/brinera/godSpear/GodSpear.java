/*
 * Turns a configured crafting recipe and an operator command into a special spear item, marked in
 * its persistent data, whose stored kill count sets a lunge enchantment level. createGodSpear
 * writes the marker and a zero kill count, then calls updateLore. The crafting-preview and kill
 * handlers rewrite the same keys and call updateLore again, so the lore and enchantment follow the
 * stored count. A craft counter kept in config.yml limits how many spears the recipe may produce.
 * The other handlers use isGodSpear to find the spear and keep it out of anvils, grindstones and
 * enchanting tables.
 */
package org.brinera.godSpear;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

public final class GodSpear extends JavaPlugin implements Listener, CommandExecutor {

    /**
     * The marker key alone decides whether an item counts as a spear; the kill key holds the
     * running count that the lunge level is derived from.
     */
    private final NamespacedKey KILLS_KEY = new NamespacedKey(this, "god_spear_kills");
    private final NamespacedKey SPEAR_ID_KEY = new NamespacedKey(this, "is_god_spear");
    private final NamespacedKey RECIPE_KEY = new NamespacedKey(this, "god_spear_recipe");
    /**
     * Written onto the data container of the entity that was hit, not onto the item.
     */
    private final NamespacedKey LUNGE_LEVEL_KEY = new NamespacedKey(this, "lunge_level");


    @Override
    public void onEnable() {
        // Writes the bundled config.yml only if none exists yet, so the recipe and limits read
        // later are present on first start.
        saveDefaultConfig();
        getServer().getPluginManager().registerEvents(this, this);
        getCommand("godspeargive").setExecutor(this);

        // Runs after the config is saved so that the crafting section can be read.
        registerCustomRecipe();
    }

    private void registerCustomRecipe() {
        ConfigurationSection craftSec = getConfig().getConfigurationSection("god_spear.crafting");
        // Without a crafting section no recipe is registered, and only the give command produces
        // the spear.
        if (craftSec == null) return;

        // The result is a fresh spear with zero kills; onPrepareCraft applies the marker and lore
        // again on the preview.
        ShapedRecipe recipe = new ShapedRecipe(RECIPE_KEY, createGodSpear(0));

        List<String> shape = craftSec.getStringList("shape");
        // Each row's characters must match the ingredient keys set below.
        recipe.shape(shape.toArray(new String[0]));

        ConfigurationSection ingSec = craftSec.getConfigurationSection("ingredients");
        if (ingSec != null) {
            // Only the first character of each key is used, so a key "AB" maps to 'A'. Names that
            // Material does not recognise are skipped, and that character is left without an
            // ingredient.
            for (String key : ingSec.getKeys(false)) {
                Material mat = Material.getMaterial(ingSec.getString(key, "AIR"));
                if (mat != null) {
                    recipe.setIngredient(key.charAt(0), new RecipeChoice.MaterialChoice(mat));
                }
            }
        }
        getServer().addRecipe(recipe);
    }

    private ItemStack createGodSpear(int kills) {
        Material netheriteSpear = Material.getMaterial("NETHERITE_SPEAR");
        // Uses the spear material when the server knows it, otherwise a trident.
        if (netheriteSpear == null) netheriteSpear = Material.TRIDENT;

        ItemStack spear = new ItemStack(netheriteSpear);
        ItemMeta meta = spear.getItemMeta();

        meta.setDisplayName("§6The God Spear");
        meta.setUnbreakable(true);
        meta.setCustomModelData(getConfig().getInt("god_spear.custom_model_data", 1002));

        meta.getPersistentDataContainer().set(KILLS_KEY, PersistentDataType.INTEGER, kills);
        // isGodSpear only checks that this key exists; the byte's value is never read.
        meta.getPersistentDataContainer().set(SPEAR_ID_KEY, PersistentDataType.BYTE, (byte) 1);

        updateLore(meta, kills);
        spear.setItemMeta(meta);
        return spear;
    }

    private void updateLore(ItemMeta meta, int kills) {
        int maxLunge = getConfig().getInt("god_spear.max_lunge", 10);
        // Example: 5 kills give 1 + 5/2 = 3. 20 kills give 11, which the default max of 10 caps at
        // 10.
        int currentLunge = Math.min(1 + (kills / 2), maxLunge);

        List<String> lore = new ArrayList<>();

        // Genel Açıklamalar
        lore.add("§8§oMade by the bloodlusted forgers to kill");
        lore.add("");
        lore.add("§6§lAdvantages");
        lore.add("§6❖ Gains +1 Lunge Level Per 2 Kills");
        lore.add("§6❖ +1 Block Reach Per Lunge Level");
        lore.add("§6❖ Unbreakable");
        lore.add("");
        lore.add("§c§lDisadvantages");
        lore.add("§c❖ Cannot Receive Enchantments");
        lore.add("§c❖ Maximum Lunge Limit: " + maxLunge);

        // Boşluklu istatistikler
        lore.add("");
        lore.add("§d");
        lore.add("§8Kills Collected: " + kills);
        lore.add("§8Current Lunge: " + currentLunge);

        lore.add("");
        lore.add("§8\"Blood fuels the forge,");
        lore.add("§8death fuels the spear.\"");

        // setLore replaces the whole list, so repeated calls never pile up lines.
        meta.setLore(lore);

        // Sadece Lunge Enchant'ı kaldırıp ekliyoruz
        NamespacedKey lungeKey = NamespacedKey.minecraft("lunge");
        // Looked up by key, so on a server without lunge only the lore changes.
        Enchantment lungeEnchant = Enchantment.getByKey(lungeKey);
        if (lungeEnchant != null) {
            // Removing first replaces the old level instead of keeping both; the true flag lets
            // the level go past the enchantment's normal maximum.
            meta.removeEnchant(lungeEnchant);
            if (currentLunge > 0) meta.addEnchant(lungeEnchant, currentLunge, true);
        }
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String[] args) {
        // Senders that are not players get nothing, but returning true still suppresses the usage
        // message.
        if (sender instanceof Player player) {
            if (!player.isOp()) {
                player.sendMessage("§cYou do not have permission.");
                return true;
            }
            // addItem returns what did not fit instead of dropping it, so a full inventory
            // receives no spear.
            player.getInventory().addItem(createGodSpear(0));
        }
        return true;
    }

    @EventHandler
    public void onCraft(CraftItemEvent event) {
        if (event.getCurrentItem() == null || event.getRecipe() == null) return;
        if (!(event.getRecipe() instanceof ShapedRecipe recipe)) return;
        // Only this plugin's recipe is limited; other crafts pass untouched.
        if (!recipe.getKey().equals(RECIPE_KEY)) return;

        int max = getConfig().getInt("god_spear.crafting.max_crafts", 25);
        // craft_counter sits at the config root and is shared by every player.
        int current = getConfig().getInt("craft_counter", 0);
        // A click crafts one spear, and a shift-click as many as the smallest stack in the grid.
        int crafts = event.isShiftClick() ? Integer.MAX_VALUE : 1;
        for (ItemStack ingredient : event.getInventory().getMatrix()) {
            if (ingredient != null) crafts = Math.min(crafts, ingredient.getAmount());
        }

        // A max_crafts of -1 means no limit. The counter rises by the number of spears crafted
        // and is written to config.yml so it survives restarts.
        if (max != -1 && current + crafts > max) {
            // Example: with max 25, a counter of 23 and a shift-click whose smallest stack is 3,
            // the total is 26, so the whole craft is cancelled rather than cut down to 2.
            event.setCancelled(true);
            event.getWhoClicked().sendMessage("§cThe God Spear crafting limit has been reached!");
            return;
        }

        getConfig().set("craft_counter", current + crafts);
        saveConfig();
    }

    @EventHandler
    public void onPrepareCraft(PrepareItemCraftEvent event) {
        if (event.getRecipe() == null) return;

        if (!(event.getRecipe() instanceof ShapedRecipe recipe)) return;
        if (!recipe.getKey().equals(RECIPE_KEY)) return;
        ItemStack result = event.getInventory().getResult();
        if (result == null) return;


        Material netheriteSpear = Material.getMaterial("NETHERITE_SPEAR");
        if (netheriteSpear == null) netheriteSpear = Material.NETHERITE_SPEAR;

        if (result.getType() != netheriteSpear) return;

        ItemMeta meta = result.getItemMeta();
        if (meta == null) return;

        // Gives the preview the marker, a zero count and fresh lore, so a crafted spear matches
        // one from the give command.
        meta.getPersistentDataContainer().set(SPEAR_ID_KEY, PersistentDataType.BYTE, (byte) 1);
        meta.getPersistentDataContainer().set(KILLS_KEY, PersistentDataType.INTEGER, 0);

        updateLore(meta, 0);

        result.setItemMeta(meta);

        // getItemMeta returns a copy, so the meta and the result are both written back for the
        // player to see the change.
        event.getInventory().setResult(result);
    }

    @EventHandler
    public void onKill(EntityDeathEvent event) {
        Player killer = event.getEntity().getKiller();
        if (killer == null) return;

        // When allow_mob_kills is false or absent, getBoolean returns false and only player kills
        // count.
        if (!getConfig().getBoolean("god_spear.allow_mob_kills") && !(event.getEntity() instanceof Player)) return;

        ItemStack item = killer.getInventory().getItemInMainHand();
        // The main hand is checked first; if both hands hold spears, only the main-hand one gains
        // the kill.
        if (!isGodSpear(item)) {
            item = killer.getInventory().getItemInOffHand();
            if (!isGodSpear(item)) return;
        }

        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;

        // A spear without the kill key starts from zero, so its first kill stores 1.
        int kills = meta.getPersistentDataContainer().getOrDefault(KILLS_KEY, PersistentDataType.INTEGER, 0) + 1;
        meta.getPersistentDataContainer().set(KILLS_KEY, PersistentDataType.INTEGER, kills);

        updateLore(meta, kills);
        item.setItemMeta(meta);
    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player player)) return;

        ItemStack item = player.getInventory().getItemInMainHand();
        if (!isGodSpear(item)) {
            item = player.getInventory().getItemInOffHand();
            if (!isGodSpear(item)) return;
        }

        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;

        int kills = meta.getPersistentDataContainer().getOrDefault(KILLS_KEY, PersistentDataType.INTEGER, 0);
        int maxLunge = getConfig().getInt("god_spear.max_lunge", 10);
        // This uses the same formula as updateLore, so the two must change together.
        int lungeLevel = Math.min(1 + (kills / 2), maxLunge);

        if (lungeLevel > 0) {
            // The level doubles as a reach in blocks: at level 3, a target up to 3 blocks from the
            // player's position is tagged.
            if (event.getEntity().getLocation().distance(player.getLocation()) <= lungeLevel) {
                // Overwrites any tag left by an earlier hit.
                event.getEntity().getPersistentDataContainer().set(LUNGE_LEVEL_KEY, PersistentDataType.INTEGER, lungeLevel);

            }
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        ItemStack item = event.getCurrentItem();
        // getCurrentItem is the stack in the clicked slot, so a spear in the player's own
        // inventory is also locked while one of these screens is open.
        if (isGodSpear(item)) {
            if (event.getInventory().getType() == InventoryType.ANVIL ||
                    event.getInventory().getType() == InventoryType.GRINDSTONE ||
                    event.getInventory().getType() == InventoryType.ENCHANTING) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        // getNewItems maps each affected slot to the stack it would hold; any spear among them
        // cancels the whole drag.
        for (ItemStack item : event.getNewItems().values()) {
            if (isGodSpear(item)) {
                if (event.getInventory().getType() == InventoryType.ANVIL ||
                        event.getInventory().getType() == InventoryType.GRINDSTONE) {
                    event.setCancelled(true);
                    return;
                }
            }
        }
    }

    @EventHandler
    public void onPrepareAnvil(PrepareAnvilEvent event) {
        ItemStack first = event.getInventory().getFirstItem();
        ItemStack second = event.getInventory().getSecondItem();

        // Eğer eşyalardan biri God Spear ise sonuç vermesini engelle (iptal et)
        if (isGodSpear(first) || isGodSpear(second)) {
            // A null result leaves the output slot empty, so nothing can be taken from the anvil.
            event.setResult(null);
        }
    }

    private boolean isGodSpear(ItemStack item) {
        // hasItemMeta is tested first so that plain items are rejected without building meta for
        // them.
        return item != null && item.hasItemMeta() && item.getItemMeta().getPersistentDataContainer().has(SPEAR_ID_KEY, PersistentDataType.BYTE);
    }

}
