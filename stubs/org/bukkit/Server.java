// Server API stand-in.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    public final Map<String, Command> commands = new HashMap<>();
    public final Map<NamespacedKey, Recipe> recipes = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public JavaPlugin enablePlugin(File pluginsFolder) throws ReflectiveOperationException {
        ConfigurationSection description = ConfigurationSection.load(JavaPlugin.resource("plugin.yml"));
        for (String name : description.getConfigurationSection("commands").getKeys(false)) {
            commands.put(name, new Command());
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main", null)).getConstructor().newInstance();
        plugin.server = this;
        plugin.dataFolder = new File(pluginsFolder, plugin.getName());
        plugin.onEnable();
        return plugin;
    }

    /**
     * Returns the server itself, whereas Bukkit gives a separate PluginManager.
     */
    public Server getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public void addRecipe(Recipe recipe) {
        recipes.put(recipe.getKey(), recipe);
    }

    public void callEvent(Event event) throws ReflectiveOperationException {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Only handlers for exactly this class run, in no set priority, and their
                // exceptions escape instead of being logged as in Bukkit.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        Command command = commands.get(words[0]);
        if (command == null) sender.sendMessage("Unknown command.");
        else command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Enables the plug-in into ./plugins; each console line is an operator's command. */
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.enablePlugin(new File("plugins"));
        Player operator = new Player();
        operator.op = true;
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null; operator.messages.clear()) {
            server.dispatchCommand(operator, line);
            operator.messages.forEach(System.out::println);
            var held = operator.getInventory().getItemInMainHand();
            if (held != null) System.out.println("Holds " + held.getItemMeta().displayName + " " + held.getItemMeta().lore);
        }
    }
}
