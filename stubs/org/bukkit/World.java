// Stand-in for the Bukkit API of a 1.8 server: only what FactionEventos and the stand-in server call.
package org.bukkit;

import org.bukkit.block.Block;

public interface World
{
	String getName();
	Block getBlockAt(int x, int y, int z);
}
