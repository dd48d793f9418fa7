// Stand-in for Bukkit's scheduler (not Bukkit): delayed tasks, run on the server's thread once due (20 ticks a second).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		// The same Runnable scheduled twice keeps only its last time; Bukkit runs both.
		tasks.put(task, System.currentTimeMillis() + delay * 50);
	}

	public void runDueTasks() {
		long now = System.currentTimeMillis();
		List<Runnable> due = new ArrayList<Runnable>();
		tasks.entrySet().removeIf(task -> task.getValue() <= now && due.add(task.getKey()));
		due.forEach(Runnable::run);
	}
}
