// Stand-in for the Bukkit API (see README).
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    private final boolean op;

    public Player(String name, boolean op) {
        super(name);
        this.op = op;
    }

    public boolean isOp() {
        return op;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Bukkit also honours permissions granted to the player.
        return op;
    }
}
