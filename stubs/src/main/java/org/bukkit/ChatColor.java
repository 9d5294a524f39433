// Stand-in for the Bukkit API (see README).
package org.bukkit;

public final class ChatColor {

    /**
     * A String here; Bukkit's ChatColor is an enum.
     */
    public static final String GREEN = "§a";
}
