// Stand-in for the Bukkit API (see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;

public abstract class JavaPlugin {

    private final Map<String, Object> description = Server.description();
    private final Map<String, Command> commands = new HashMap<>();

    @SuppressWarnings("unchecked")
    public JavaPlugin() {
        // Throws if plugin.yml declares no commands, which Bukkit allows.
        Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
        declared.forEach((name, command) -> commands.put(name, new Command(name, command.get("usage"))));
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public File getDataFolder() {
        return new File("plugins", (String) description.get("name"));
    }
}
