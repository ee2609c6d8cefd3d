// Stands in for the Minecraft server's API: runs tasks on the ticks that the server advances, those
// due on one tick in the order they were scheduled.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private static class Task {
        private final Runnable runnable;
        private final long period;
        private long nextTick;

        Task(Runnable runnable, long nextTick, long period) {
            this.runnable = runnable;
            this.nextTick = nextTick;
            this.period = period;
        }
    }

    private final TreeMap<Integer, Task> tasks = new TreeMap<>();
    private long currentTick;
    private int lastId;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return scheduleSyncRepeatingTask(plugin, task, delay, 0);
    }

    /** A period of 0 runs the task once. */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        // A delay of 0 or less never runs here, where Bukkit runs it next tick.
        tasks.put(++lastId, new Task(task, currentTick + delay, period));
        return lastId;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    public void tick() {
        currentTick++;
        for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
            Task task = entry.getValue();
            if (task.nextTick != currentTick || !tasks.containsKey(entry.getKey())) continue;
            if (task.period > 0) {
                task.nextTick += task.period;
            } else {
                tasks.remove(entry.getKey());
            }
            task.runnable.run();
        }
    }
}
