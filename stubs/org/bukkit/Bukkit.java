// Stand-in for the Bukkit API of a 1.8 server: only what FactionEventos and the stand-in server call.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit
{
	private static Server server;

	public static Server getServer()
	{
		return server;
	}
	public static void setServer(Server server)
	{
		Bukkit.server = server;
	}
	public static Collection<? extends Player> getOnlinePlayers()
	{
		return server.getOnlinePlayers();
	}
	public static int broadcastMessage(String message)
	{
		return server.broadcastMessage(message);
	}
	public static BukkitScheduler getScheduler()
	{
		return server.getScheduler();
	}
}
