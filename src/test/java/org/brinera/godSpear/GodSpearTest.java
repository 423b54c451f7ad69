/*
 * Drives the GodSpear plug-in through the stub server: each test starts from a plug-in freshly
 * enabled into a temporary folder, then feeds it commands and hand-built events and checks the
 * items, recipe, config file and messages that come back. The helpers all work on the test's one
 * player and its inventory: spear() makes that player an operator and runs the give command,
 * call() names that player as the clicker before dispatch, and kill() makes that player the
 * killer. Stored data is read back by keys in the godspear namespace.
 */
package org.brinera.godSpear;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GodSpearTest {
    @TempDir
    File dir;
    /**
     * JUnit builds a new instance for each test by default, so every test gets its own server,
     * player and inventory.
     */
    Server server = new Server();
    Player player = new Player();
    Inventory inventory = player.getInventory();
    JavaPlugin plugin;

    @BeforeEach
    void enable() throws Exception {
        // Reads plugin.yml from the classpath, registers its commands, then runs onEnable with a
        // data folder under dir named after the plug-in.
        plugin = server.enablePlugin(dir);
    }

    <E extends Event> E call(E event) throws Exception {
        // Every event is tied to the test player, even kinds where a clicker has no meaning,
        // because the stub Event carries all fields.
        event.whoClicked = player;
        server.callEvent(event);
        return event;
    }

    ItemStack spear() {
        player.op = true;
        server.dispatchCommand(player, "godspeargive");
        // The give command fills the first free slot, so the first spear of a test lands in slot
        // 0, which is also the main hand; later calls fill slots 1, 2 and so on.
        return inventory.slots[0];
    }

    Object data(Map<NamespacedKey, Object> data, String key) {
        // The data folder is dir/GodSpear, so a key made from the plug-in is lower-cased to the
        // godspear namespace used here.
        return data.get(new NamespacedKey("godspear", key));
    }

    Object kills(ItemStack item) {
        return data(item.getItemMeta().getPersistentDataContainer(), "god_spear_kills");
    }

    ShapedRecipe recipe() {
        return (ShapedRecipe) server.recipes.get(new NamespacedKey("godspear", "god_spear_recipe"));
    }

    void kill(Entity victim) throws Exception {
        victim.killer = player;
        var event = new EntityDeathEvent();
        event.entity = victim;
        call(event);
    }

    @Test
    void enableWritesConfigAndRegistersRecipe() {
        assertTrue(new File(dir, "GodSpear/config.yml").isFile());
        // The recipe's B symbol must take blaze rods, and its result must already carry a kill
        // count of 0.
        assertEquals(new RecipeChoice.MaterialChoice(Material.BLAZE_ROD), recipe().ingredients.get('B'));
        assertEquals(0, kills(recipe().result));
    }

    @Test
    void giveHandsOnlyOperatorsASpear() {
        var meta = spear().getItemMeta();
        // Joining three values into one string lets a single assertion show all of them when it
        // fails.
        assertEquals("§6The God Spear 1002 true", meta.displayName + " " + meta.customModelData + " " + meta.unbreakable);
        assertTrue(meta.lore.contains("§c❖ Maximum Lunge Limit: 10"));
        assertEquals("{LUNGE=1}", meta.enchants.toString());
        player.op = false;
        server.dispatchCommand(player, "godspeargive");
        assertEquals(List.of("§cYou do not have permission."), player.messages);
        // Slot 1 must stay empty because the earlier spear() call already took slot 0.
        assertNull(inventory.slots[1]);
    }

    @Test
    void craftingPreviewTagsTheSpear() throws Exception {
        var event = new PrepareItemCraftEvent();
        event.recipe = recipe();
        // The preview result starts as a bare spear with no meta, so a kill count of 0 can only
        // come from the listener.
        event.inventory.setResult(new ItemStack(Material.NETHERITE_SPEAR));
        assertEquals(0, kills(call(event).inventory.getResult()));
    }

    @Test
    void craftCounterSurvivesRestartAndLimitCancels() throws Exception {
        // Only the in-memory config changes; the restart below rereads config.yml from the data
        // folder.
        plugin.getConfig().set("god_spear.crafting.max_crafts", 4);
        var craft = new CraftItemEvent();
        craft.recipe = recipe();
        craft.currentItem = recipe().result;
        // The stub's getMatrix returns every slot, so slot 8 is part of the grid the listener
        // sees.
        craft.inventory.slots[8] = new ItemStack(Material.NETHER_STAR);
        craft.inventory.slots[8].amount = 2;
        craft.shiftClick = true;
        call(craft);
        // A new server and plug-in drop all in-memory state, so any count seen after this must
        // come from the data folder.
        server = new Server();
        plugin = server.enablePlugin(dir);
        craft.shiftClick = false;
        assertFalse(call(craft).cancelled);
        craft.shiftClick = true;
        assertTrue(call(craft).cancelled);
        // The list holds just one message, so the shift-click before the restart and the plain
        // click after it sent none.
        assertEquals(List.of("§cThe God Spear crafting limit has been reached!"), player.messages);
    }

    @Test
    void killsRaiseLungeByTheRules() throws Exception {
        spear();
        kill(new Entity());
        kill(new Player());
        plugin.getConfig().set("god_spear.allow_mob_kills", true);
        // Three kills so far: a mob before allow_mob_kills is set, a player, then a mob after it.
        kill(new Entity());
        assertTrue(inventory.slots[0].getItemMeta().lore.contains("§8Current Lunge: 2"));
        inventory.offHand = inventory.slots[0];
        inventory.slots[0] = null;
        plugin.getConfig().set("god_spear.max_lunge", 1);
        kill(new Player());
        // Four kills give a count of 3, so the first mob kill was not counted; the spear still
        // counts while it sits only in the off hand.
        assertEquals(3, kills(inventory.offHand));
        assertEquals("{LUNGE=1}", inventory.offHand.getItemMeta().enchants.toString());
    }

    @Test
    void hitWithinReachStoresLungeLevel() throws Exception {
        spear();
        var hit = new EntityDamageByEntityEvent();
        hit.damager = player;
        hit.entity = new Entity();
        // The player stands at the origin, so this target is 1.1 away and the one below is 1.0
        // away; the reach limit lies between the two.
        hit.entity.location = new Location(0, 1.1, 0);
        assertNull(data(call(hit).entity.getPersistentDataContainer(), "lunge_level"));
        hit.entity.location = new Location(1, 0, 0);
        assertEquals(1, data(call(hit).entity.getPersistentDataContainer(), "lunge_level"));
    }

    @Test
    void spearCannotBeEnchantedOrRepaired() throws Exception {
        var click = new InventoryClickEvent();
        click.currentItem = spear();
        assertFalse(call(click).cancelled);
        click.inventory.type = InventoryType.ENCHANTING;
        // The same click is allowed in the default chest inventory and cancelled only once the
        // type is enchanting.
        assertTrue(call(click).cancelled);
        var drag = new InventoryDragEvent();
        drag.newItems = Map.of(0, spear());
        drag.inventory.type = InventoryType.GRINDSTONE;
        assertTrue(call(drag).cancelled);
        var anvil = new PrepareAnvilEvent();
        // Each spear() call adds a new spear, and the second anvil slot holds one, so the result
        // must be cleared.
        anvil.inventory.slots[1] = spear();
        anvil.inventory.setResult(spear());
        assertNull(call(anvil).inventory.getResult());
    }
}
