/*
 * Suggests subcommands only for the first argument; any later position, such as the time after
 * set, gets an empty list, never null.
 */
package dev.nico.itemremover;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Completes the first argument of /itemremover with the subcommands that start with it.
 */
public class TabCompleter implements org.bukkit.command.TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> completions = new ArrayList<>();
        if (args.length == 1) {
            for (String subcommand : new String[]{"stop", "now", "reload", "set"}) {
                // Only the typed text is lower-cased, so "S" matches stop and set; an empty
                // argument matches all four.
                if (subcommand.startsWith(args[0].toLowerCase()))
                    completions.add(subcommand);
            }
        }
        return completions;
    }
}
