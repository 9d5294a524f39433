// Stand-in for the Bukkit API (see README).
package org.bukkit.entity;

import org.bukkit.World;

public class Item extends Entity {

    public Item(World world) {
        super(world);
    }
}
