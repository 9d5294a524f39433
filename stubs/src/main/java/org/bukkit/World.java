// Stand-in for the Bukkit API (see README).
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class World {

    public final List<Entity> entities = new ArrayList<>();

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }
}
