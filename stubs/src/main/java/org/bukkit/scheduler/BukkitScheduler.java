// Stand-in for the Bukkit API (see README).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs each task on the tick it is due; a delay of 0 or less means the next tick. */
public class BukkitScheduler {

    private record Task(JavaPlugin plugin, Runnable runnable, long due, long period) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable runnable, long delay) {
        scheduleSyncRepeatingTask(plugin, runnable, delay, 0);
    }

    /**
     * Gives back no task id; Bukkit's versions return an int.
     */
    public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        tasks.add(new Task(plugin, runnable, currentTick + Math.max(delay, 1), period));
    }

    public void cancelTasks(JavaPlugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due == currentTick) {
                tasks.remove(task);
                if (task.period > 0)
                    tasks.add(new Task(task.plugin, task.runnable, currentTick + task.period, task.period));
                task.runnable.run();
            }
        }
    }
}
