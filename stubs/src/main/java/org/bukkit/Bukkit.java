// Stand-in for the Bukkit API (see README).
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    /**
     * The stub always returns just its one world; Bukkit lists every loaded world.
     */
    public static List<World> getWorlds() {
        return List.of(server.world);
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players;
    }

    public static CommandSender getConsoleSender() {
        return server.console;
    }

    public static void broadcastMessage(String message) {
        server.players.forEach(player -> player.sendMessage(message));
        server.console.sendMessage(message);
    }
}
