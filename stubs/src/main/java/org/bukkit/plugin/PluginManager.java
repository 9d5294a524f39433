// Stand-in for the Bukkit API (see README).
package org.bukkit.plugin;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    public void enablePlugin(JavaPlugin plugin) {
        // Calls onEnable even when already enabled.
        plugin.onEnable();
    }

    public void disablePlugin(JavaPlugin plugin) {
        plugin.onDisable();
        Bukkit.getScheduler().cancelTasks(plugin);
    }
}
