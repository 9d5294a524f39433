/*
 * Bukkit plugin entry point that removes dropped item entities from every loaded world, either
 * after a delay a command asks for or on a repeating timer set in the config. Timing is
 * coordinated through two static string lists in ItemRemoverCommand: the marker "irnow" means a
 * removal is pending, "stopir" means a stop was asked for, and the second list holds who asked.
 * Each scheduled task checks these markers when it fires, announces either the stop or the removal
 * count, and then clears the markers. onEnable sets the static instance before anything is
 * scheduled, because removeItems looks it up.
 */
package dev.nico.itemremover;

import dev.nico.itemremover.commands.ItemRemoverCommand;
import dev.nico.itemremover.stuff.ConfigFile;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {

    /**
     * Stays null until onEnable runs.
     */
    private static Main instance;
    private ConfigFile configFile;
    /**
     * Uses § colour codes and is prepended to every broadcast and reply; other classes read it
     * directly.
     */
    public static String prefix = "§8[§6ItemRemover§8] §e";

    @Override
    public void onLoad() {
        System.out.println("-----------------------");
        System.out.println("      ItemRemover      ");
        System.out.println("    by exampledev      ");
        System.out.println("                       ");
        System.out.println("  Plugin wird geladen! ");
        System.out.println("-----------------------");
    }

    @Override
    public void onEnable() {
        System.out.println("-----------------------");
        System.out.println("      ItemRemover      ");
        System.out.println("    by exampledev      ");
        System.out.println("                       ");
        System.out.println("     Plugin geladen!   ");
        System.out.println("-----------------------");

        // Must come before check and command registration, since scheduled tasks and the command
        // reach the plugin through getInstance.
        instance = this;
        configFile = new ConfigFile();
        // May start the three repeating auto-removal tasks, depending on config.
        this.check();
        getCommand("itemremover").setExecutor(new ItemRemoverCommand());
        getCommand("itemremover").setTabCompleter(new TabCompleter());
    }

    @Override
    public void onDisable() {
        // A reload therefore starts with no pending removal and no stop request left over.
        ItemRemoverCommand.list.clear();
        ItemRemoverCommand.name.clear();
    }

    public static Main getInstance() {
        return instance;
    }

    /**
     * Converts seconds at 20 ticks each, e.g. 30 seconds become a 600-tick delay, and a delay of 0
     * schedules the task for the next tick; removername appears only in the broadcast.
     */
    public static void removeItems(int sekunden, String removername) {
        int ticks = sekunden * 20;

        // Marks a removal as pending so that "/itemremover stop" can cancel it
        ItemRemoverCommand.list.add("irnow");

        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
            // A stop request beats the removal: every recorded name is announced, then the markers
            // and the name list are cleared so the next run starts fresh.
            if (ItemRemoverCommand.list.contains("stopir")) {
                ItemRemoverCommand.list.removeIf("stopir"::equals);
                for (String stopper : ItemRemoverCommand.name) {
                    Bukkit.broadcastMessage(prefix + "§cError: §4Der Itemremover wurde von §6" + stopper + " §4gestoppt!");
                }
                ItemRemoverCommand.list.remove("irnow");
                ItemRemoverCommand.name.clear();
            } else {
                int count = 0;
                // Only Item entities, meaning dropped stacks, are counted and removed; mobs and
                // other entities stay.
                for (World world : Bukkit.getWorlds()) {
                    for (Entity entity : world.getEntities()) {
                        if (entity instanceof Item) {
                            count++;
                            entity.remove();
                        }
                    }
                }
                Bukkit.broadcastMessage(prefix + "§6" + count + " §2auf dem Boden liegende Items wurden von §6" + removername + " §2entfernt!");
                ItemRemoverCommand.list.remove("irnow");
            }
        }, ticks);
    }

    /**
     * Disabling runs onDisable, which clears the shared lists, and enabling runs onEnable again,
     * rereading the config and registering the command.
     */
    public void reload() {
        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.disablePlugin(this);
        pluginManager.enablePlugin(this);
    }

    /**
     * Writes a missing AutoRemoveItems as false, and writes a missing AutoRemoveItemsTime as 600
     * seconds only when the feature is on.
     */
    public void check() {
        if (ConfigFile.yamlConfiguration.get("AutoRemoveItems") == null) {
            ConfigFile.yamlConfiguration.set("AutoRemoveItems", false);
            ConfigFile.save();
        }

        if (!ConfigFile.yamlConfiguration.getBoolean("AutoRemoveItems"))
            return;

        if (ConfigFile.yamlConfiguration.get("AutoRemoveItemsTime") == null) {
            ConfigFile.yamlConfiguration.set("AutoRemoveItemsTime", 600);
            ConfigFile.save();
        }

        int sekunden = ConfigFile.yamlConfiguration.getInt("AutoRemoveItemsTime");

        // The first warning fires 400 ticks before each removal, so a shorter interval is refused
        // and reported to the console and online operators.
        if (sekunden < 40) {
            String message = "AutoRemoveItemsTime in der config.yml darf nicht kleiner als 40 Sekunden sein";
            Bukkit.getConsoleSender().sendMessage(prefix + message);
            for (Player all : Bukkit.getOnlinePlayers())
                if (all.isOp())
                    all.sendMessage(prefix + message);
            return;
        }

        // Warnings are sent 20 and 10 seconds (400 and 200 ticks) before each removal
        int ticks = sekunden * 20;
        // For the default 600 seconds this gives ticks 12000, warning10 11800 and warning20 11600,
        // so each cycle warns at 11600 and 11800 and removes at 12000, all repeating every 12000
        // ticks.
        int warning10 = ticks - 200;
        int warning20 = warning10 - 200;

        // Setting the pending marker here is what lets the stop command accept a stop during the
        // last 20 seconds.
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, () -> {
            Bukkit.broadcastMessage(prefix + "§cAchtung: §4Alle auf dem Boden liegenden Items werden in §620 Sekunden §4entfernt!");
            ItemRemoverCommand.list.add("irnow");
        }, warning20, ticks);

        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, () -> {
            if (!ItemRemoverCommand.list.contains("stopir"))
                Bukkit.broadcastMessage(prefix + "§cAchtung: §4Alle auf dem Boden liegenden Items werden in §610 Sekunden §4entfernt!");
        }, warning10, ticks);

        // When the cycle ends, a pending stop is announced and cleared; otherwise the marker is
        // dropped and removeItems re-adds it, then removes items on the next tick, credited to
        // CONSOLE.
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, () -> {

            if (ItemRemoverCommand.list.contains("stopir")) {
                for (String stopper : ItemRemoverCommand.name) {
                    Bukkit.broadcastMessage(prefix + "§cError: §4Der Itemremover wurde von §6" + stopper + " §4gestoppt!");
                }
                ItemRemoverCommand.list.remove("irnow");
                ItemRemoverCommand.name.clear();
                ItemRemoverCommand.list.removeIf("stopir"::equals);
            } else {
                ItemRemoverCommand.list.remove("irnow");
                removeItems(0, "CONSOLE");
            }

        }, ticks, ticks);
    }
}
