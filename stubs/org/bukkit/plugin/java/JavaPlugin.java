// Server API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;

public abstract class JavaPlugin {
    public Server server;
    public File dataFolder;
    private final String name = ConfigurationSection.load(resource("plugin.yml")).getString("name", null);
    private ConfigurationSection config;

    public static InputStream resource(String name) {
        return JavaPlugin.class.getClassLoader().getResourceAsStream(name);
    }

    public String getName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    public Command getCommand(String name) {
        return server.commands.get(name);
    }

    public void onEnable() {
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        try (InputStream in = resource("config.yml")) {
            if (file.exists()) return;
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public ConfigurationSection getConfig() {
        try {
            // Unlike Bukkit, bundled defaults are not merged in, and a missing file throws rather
            // than giving an empty config.
            if (config == null) config = ConfigurationSection.load(new FileInputStream(new File(dataFolder, "config.yml")));
            return config;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        getConfig().save(new File(dataFolder, "config.yml"));
    }
}
