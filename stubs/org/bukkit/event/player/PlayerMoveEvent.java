// Stand-in for the Bukkit API of a 1.8 server: only what FactionEventos and the stand-in server call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerMoveEvent extends PlayerEvent
{
	private boolean cancel;

	public PlayerMoveEvent(Player player)
	{
		super(player);
	}
	public boolean isCancelled()
	{
		return cancel;
	}
	public void setCancelled(boolean cancel)
	{
		this.cancel = cancel;
	}
}
