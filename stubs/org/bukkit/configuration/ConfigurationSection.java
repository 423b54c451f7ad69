// Server API stand-in.
package org.bukkit.configuration;

import java.io.*;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

/** SnakeYAML's nested maps, read and written by dotted paths. */
@SuppressWarnings("unchecked")
public class ConfigurationSection {
    private final Map<String, Object> map;

    private ConfigurationSection(Map<String, Object> map) {
        this.map = map;
    }

    public static ConfigurationSection load(InputStream in) {
        try (in) {
            return new ConfigurationSection(new Yaml().load(in));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save(File file) {
        try (FileWriter out = new FileWriter(file)) {
            new Yaml().dump(map, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Object get(String path) {
        Object value = map;
        for (String part : path.split("\\.")) {
            value = value instanceof Map ? ((Map<String, Object>) value).get(part) : null;
        }
        return value;
    }

    public void set(String path, Object value) {
        // A missing parent section makes this throw, whereas Bukkit's set creates the intermediate
        // sections.
        int dot = path.lastIndexOf('.');
        ((Map<String, Object>) (dot < 0 ? map : get(path.substring(0, dot)))).put(path.substring(dot + 1), value);
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> section ? new ConfigurationSection((Map<String, Object>) section) : null;
    }

    /**
     * The deep flag is ignored, so only this section's own keys come back, unlike Bukkit when deep
     * is true.
     */
    public Set<String> getKeys(boolean deep) {
        return map.keySet();
    }

    public String getString(String path, String fallback) {
        return Objects.toString(get(path), fallback);
    }

    public List<String> getStringList(String path) {
        return get(path) instanceof List<?> list ? (List<String>) list : List.of();
    }

    public int getInt(String path, int fallback) {
        return get(path) instanceof Number number ? number.intValue() : fallback;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }
}
