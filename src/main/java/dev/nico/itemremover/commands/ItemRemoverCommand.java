/*
 * Handles the /itemremover subcommands stop, now, set and reload, each gated by its own
 * itemremover permission. Its two static lists hold the state it shares with Main's scheduled
 * tasks: list carries the markers "irnow" (removal pending) and "stopir" (stop requested), and
 * name records who asked for the stop. A stop is only accepted while "irnow" is present, and the
 * tasks in Main consume and clear these markers when they fire.
 */
package dev.nico.itemremover.commands;

import dev.nico.itemremover.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ItemRemoverCommand implements CommandExecutor {

    /**
     * Checked with contains by both this class and Main's tasks, and emptied in onDisable.
     */
    public static ArrayList<String> list = new ArrayList<>();
    /**
     * Each name is broadcast when the pending removal is cancelled, after which the list is
     * cleared.
     */
    public static ArrayList<String> name = new ArrayList<>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        String noperm = Main.prefix + "§cError: §4Dafür hast du keine Rechte!";
        String usage = Main.prefix + "§cUsage: §6/" + command.getName() + " <stop|now|reload|set>";

        if (args.length == 0) {
            sender.sendMessage(usage);
            return true;
        }

        // Matching is case-insensitive, so "NOW" and "now" take the same branch.
        switch (args[0].toLowerCase()) {
            case "stop": {
                if (sender.hasPermission("itemremover.stop")) {
                    // With no removal pending there is nothing to cancel, so no stop flag or name
                    // is recorded.
                    if (list.contains("irnow")) {
                        list.add("stopir");
                        name.add(sender.getName());
                        sender.sendMessage(Main.prefix + "§2Du hast den Itemremover gestoppt!");
                    } else {
                        sender.sendMessage(Main.prefix + "§cError: §4Gerade läuft kein Itemremover!");
                    }
                } else {
                    sender.sendMessage(noperm);
                }
            }
            break;
            case "now": {
                if (sender.hasPermission("itemremover.now")) {
                    // A delay of 0 schedules the removal for the next server tick instead of
                    // running it at once.
                    Main.removeItems(0, sender.getName());
                } else {
                    sender.sendMessage(noperm);
                    return true;
                }
            }
            break;
            case "set": {
                if (sender.hasPermission("itemremover.set")) {
                    if (args.length == 2) {
                        try {
                            // Parsed here only to validate, so input such as "abc" gets an error
                            // with no broadcast.
                            Integer.parseInt(args[1]);
                        } catch (NumberFormatException e) {
                            sender.sendMessage(Main.prefix + "§cError: §6Dein Parameter 2 muss eine Zahl sein!");
                            return true;
                        }
                        Bukkit.broadcastMessage(Main.prefix + "§cAchtung: §4Alle auf dem Boden liegenden Items werden in §6" + args[1] + " Sekunden §4entfernt!");
                        // For example, "set 30" broadcasts a 30-second notice and schedules the
                        // removal 600 ticks later.
                        Main.removeItems(Integer.parseInt(args[1]), sender.getName());
                    } else {
                        sender.sendMessage(Main.prefix + "§cUsage: §6/" + command.getName() + " set <Time>");
                        return true;
                    }
                } else {
                    sender.sendMessage(noperm);
                    return true;
                }
            }
            break;
            case "reload": {
                if (sender.hasPermission("itemremover.reload")) {
                    // Disabling and re-enabling the plugin clears both lists, so any pending
                    // marker and recorded stopper names are dropped.
                    Main.getInstance().reload();
                    sender.sendMessage(Main.prefix + ChatColor.GREEN + "Das Plugin wurde neu geladen!");
                } else {
                    sender.sendMessage(noperm);
                    return true;
                }
            }
            break;
            default: {
                sender.sendMessage(usage);
            }
        }

        // Every branch answers the sender itself; false would make Bukkit also send the usage
        // message from plugin.yml.
        return true;
    }
}
