// Stand-in for the Bukkit API (see README).
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/** Keeps the messages it was sent; holds every permission, as the console does. */
public class CommandSender {

    private final String name;
    public final List<String> messages = new ArrayList<>();

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        messages.add(message);
    }

    public boolean hasPermission(String permission) {
        return true;
    }
}
