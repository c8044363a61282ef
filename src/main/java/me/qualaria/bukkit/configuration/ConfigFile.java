/*
 * Wraps one YAML file and its loaded configuration for a plugin, using the plugin's bundled
 * resource of the same file name as defaults. Construction loads the file at once. reloadConfig
 * re-reads the file and attaches the resource as defaults, and its deep form also writes missing
 * default paths into the loaded values. saveDefaultConfig copies the resource out to the file,
 * saveConfig writes the in-memory values back, and the static helpers load a resource and merge
 * missing paths.
 */
package me.qualaria.bukkit.configuration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class ConfigFile {

    private File file;
    private FileConfiguration config;
    private Plugin plugin;

    public ConfigFile(Plugin plugin, String name) {
        // The name gets ".yml" appended and is resolved in the plugin's data folder, so "messages"
        // becomes dataFolder/messages.yml.
        this(plugin, new File(plugin.getDataFolder(), name + ".yml"));
    }

    public ConfigFile(Plugin plugin, File file) {
        this.plugin = plugin;
        this.file = file;
        reloadConfig();
    }

    /**
     * The bundled resource is copied into the data folder first. If file lives in another folder,
     * the copy then replaces any file there, its folder made if missing; an existing file is left
     * alone unless replace.
     */
    public void saveDefaultConfig(boolean replace) {
        if (!file.exists() || replace) {
            plugin.saveResource(file.getName(), replace);
            File f = new File(plugin.getDataFolder(), file.getName());
            if (!file.getParent().equals(f.getParent())) {
                // The old target is deleted before the rename so that the fresh copy takes its
                // place.
                file.delete();
                file.getParentFile().mkdirs();
                f.renameTo(file);
            }
        }
    }

    public void saveConfig() {
        try {
            config.save(file);
        } catch (IOException ex) {
            plugin.getLogger().log(Level.SEVERE, "Could not save config to " + file, ex);
        }
    }

    public void reloadConfig() {
        reloadConfig(false);
    }

    public void reloadConfig(boolean deep) {
        // This builds a new configuration object, so any unsaved in-memory edits are lost.
        config = YamlConfiguration.loadConfiguration(file);

        FileConfiguration defConfig = getDefaultConfig(plugin, file.getName());
        if (defConfig != null) {
            // Attached defaults only answer reads for unset paths and are not saved with the file;
            // deep loading copies them in as real values.
            config.setDefaults(defConfig);
            if (deep) {
                setMissingPaths(defConfig);
            }
        }
    }

    /**
     * Sets the config to the given defaults Any paths set by the config kept set
     * and defaults used for all unset paths
     */
    public void setMissingPaths(FileConfiguration fc) {
        setMissingPaths(fc, config);
    }

    /**
     * Sets all the values of the config to null
     *
     */
    public void clearConfig() {
        // getValues(true) returns nested section paths as well as leaves, and setting each path to
        // null removes it.
        Map<String, Object> configValues = config.getValues(true);
        for (String s : configValues.keySet()) {
            config.set(s, null);
        }
    }

    public Map<String, Object> getChildren(String key) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> configValues = config.getValues(true);
        for (String s : configValues.keySet()) {
            // The match is a plain prefix test over deep paths. For key "a", both "a.b" and
            // "a.b.c" are returned, and so is "ab", but "a" itself is not.
            if (s.startsWith(key) && !s.equals(key)) {
                map.put(s, configValues.get(s));
            }
        }
        return map;
    }

    /*
     * Getters
     */
    public FileConfiguration getConfig() {
        return config;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public File getFile() {
        return file;
    }

    /*
     * Static
     */
    public static FileConfiguration getDefaultConfig(Plugin plugin, String name) {
        try {
            InputStream input = plugin.getResource(name);
            // Null here means the jar has no such resource, and reloadConfig then attaches no
            // defaults.
            if (input == null) {
                return null;
            }
            Reader stream = new InputStreamReader(input, "UTF8");
            return YamlConfiguration.loadConfiguration(stream);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static void setMissingPaths(FileConfiguration def, FileConfiguration config) {
        // getKeys(true) walks every nested path. For example, if def has "a.b" and config lacks
        // it, def's value is copied in, while paths config already has are left as they are.
        for (String s : def.getKeys(true)) {
            if (!config.contains(s)) {
                config.set(s, def.get(s));
            }
        }
    }

}
