// Stand-in for the Bukkit API (stubs/, not the real Bukkit): tasks run on the server's ticks, which
// the stand-in server advances. A task's exception is logged and the server goes on.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private static final class Task {
        final int id;
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long next;

        Task(int id, Plugin plugin, Runnable runnable, long next, long period) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    private final List<Task> tasks = new ArrayList<Task>();
    private long currentTick;
    private int lastId;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, -1);
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        // A negative period repeats every tick here; Bukkit treats it as no repeat and runs the
        // task once.
        return schedule(plugin, task, delay, Math.max(1, period));
    }

    private int schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        // No check that the plug-in is enabled; Bukkit throws IllegalPluginAccessException for a
        // disabled one.
        tasks.add(new Task(++lastId, plugin, runnable, currentTick + Math.max(1, delay), period));
        return lastId;
    }

    public void cancelTasks(Plugin plugin) {
        for (Task task : new ArrayList<Task>(tasks)) {
            if (task.plugin == plugin) {
                tasks.remove(task);
            }
        }
    }

    /** Stand-in for the server's clock: one tick, running the tasks that are due. */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<Task>(tasks)) {
            if (task.next > currentTick || !tasks.contains(task)) {
                continue;
            }
            if (task.period > 0) {
                task.next += task.period;
            } else {
                tasks.remove(task);
            }
            try {
                task.runnable.run();
            } catch (Throwable e) {
                Bukkit.getServer().log("Task #" + task.id + " for " + task.plugin.getName() + " generated an exception", e);
            }
        }
    }

    /** Stand-in: whether a delayed (not repeating) task is still to run. */
    public boolean hasDelayedTasks() {
        for (Task task : tasks) {
            if (task.period < 0) {
                return true;
            }
        }
        return false;
    }
}
