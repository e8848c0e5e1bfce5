// Stand-in for the Bukkit API of a 1.8 server: only what FactionEventos and the stand-in server call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public abstract class PlayerEvent
{
	protected Player player;

	public PlayerEvent(Player who)
	{
		player = who;
	}
	public final Player getPlayer()
	{
		return player;
	}
}
