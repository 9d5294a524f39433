// Stand-in for the Bukkit API (see README).
package org.bukkit.command;

import java.util.List;

public class Command {

    private final String name;
    private final String usage;
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }

    public String getName() {
        return name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }

    /** When the executor returns false, the sender gets the usage from plugin.yml. */
    public void execute(CommandSender sender, String label, String[] args) {
        // No permission check here, unlike Bukkit's PluginCommand, which tests the command's
        // permission first.
        if (!executor.onCommand(sender, this, label, args))
            sender.sendMessage(usage.replace("<command>", label));
    }

    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        return tabCompleter.onTabComplete(sender, this, label, args);
    }
}
