// Stand-in for the Bukkit API of a 1.8 server: only what FactionEventos and the stand-in server call.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server
{
	World getWorld(String name);
	Collection<? extends Player> getOnlinePlayers();
	int broadcastMessage(String message);
	BukkitScheduler getScheduler();
	PluginManager getPluginManager();
	ServicesManager getServicesManager();
	PluginCommand getPluginCommand(String name);
}
