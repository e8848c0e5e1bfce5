// Stand-in for the Bukkit API of a 1.8 server: only what FactionEventos and the stand-in server call.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable
{
	private BukkitTask task;

	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period)
	{
		return task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
	}
	public void cancel()
	{
		Bukkit.getScheduler().cancelTask(task.getTaskId());
	}
}
