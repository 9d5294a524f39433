// Stand-in for the Bukkit API (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit declares Server as an interface; this stub is a class that also loads the plugin, runs
 * typed lines and ticks every 50 ms in main.
 */
public class Server {

    private final BukkitScheduler scheduler = new BukkitScheduler();
    final PluginManager pluginManager = new PluginManager();
    public final World world = new World();
    public final List<Player> players = new ArrayList<>();
    public final CommandSender console = new CommandSender("CONSOLE") {
        @Override
        public void sendMessage(String message) {
            super.sendMessage(message);
            System.out.println(message);
        }
    };
    public JavaPlugin plugin;

    public Server() {
        // Each new Server replaces the one static Bukkit calls use, whereas Bukkit.setServer
        // throws when a server is already set.
        Bukkit.server = this;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static Map<String, Object> description() {
        return new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
    }

    /** Creates the class that plugin.yml names as main, loads and enables it. */
    public void load() throws ReflectiveOperationException {
        plugin = (JavaPlugin) Class.forName((String) description().get("main")).getDeclaredConstructor().newInstance();
        plugin.onLoad();
        pluginManager.enablePlugin(plugin);
    }

    /** Runs a command line as typed in the console; one ending in a Tab sends its completions instead. */
    public void dispatch(CommandSender sender, String line) {
        boolean complete = line.endsWith("\t");
        String[] words = line.replaceFirst("^/", "").replace("\t", "").split(" ", complete ? -1 : 0);
        Command command = plugin.getCommand(words[0]);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null)
            sender.sendMessage("Unknown command");
        else if (complete)
            sender.sendMessage(String.join(" ", command.tabComplete(sender, words[0], args)));
        else
            command.execute(sender, words[0], args);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (true) {
            while (in.ready()) {
                String line = in.readLine();
                if (line.equals("stop")) {
                    server.pluginManager.disablePlugin(server.plugin);
                    return;
                } else if (line.matches("drop \\d+")) {
                    for (int i = Integer.parseInt(line.substring(5)); i > 0; i--)
                        new Item(server.world);
                } else {
                    server.dispatch(server.console, line);
                }
            }
            server.scheduler.tick();
            Thread.sleep(50);
        }
    }
}
