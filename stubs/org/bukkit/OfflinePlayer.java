// Stand-in for the Bukkit API of a 1.8 server: only what FactionEventos and the stand-in server call.
package org.bukkit;

public interface OfflinePlayer
{
	String getName();
}
