/*
 * Keeps the loaded config.yml in static fields shared by every caller: constructing a ConfigFile
 * resets both the file path and its contents from disk, and must happen before save or any read of
 * yamlConfiguration.
 */
package dev.nico.itemremover.stuff;

import dev.nico.itemremover.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The plugin's config.yml, read anew each time the plugin is enabled.
 */
public class ConfigFile {

    private static File file;
    public static YamlConfiguration yamlConfiguration;

    public ConfigFile() {
        file = new File(Main.getInstance().getDataFolder(), "config.yml");
        yamlConfiguration = YamlConfiguration.loadConfiguration(file);
    }

    public static void save() {
        try {
            yamlConfiguration.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
