// Stands in for the Bukkit server API: repeating tasks, counted in ticks; the server calls tick() 20 times a second
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private long ticks;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period){
		long[] next = {ticks + delay};
		tasks.add(() -> {
			if(next[0] <= ticks){
				next[0] += Math.max(period, 1);
				task.run();
			}
		});
		return tasks.size();
	}

	public void tick(){
		for(int i = 0; i < tasks.size(); i++){
			tasks.get(i).run();
		}
		ticks++;
	}

}
