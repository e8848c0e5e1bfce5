// Stand-in for the Bukkit API of a 1.8 server: only what FactionEventos and the stand-in server call.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender, OfflinePlayer
{
	UUID getUniqueId();
	Location getLocation();
	boolean teleport(Location location);
	void playSound(Location location, Sound sound, float volume, float pitch);
	void setAllowFlight(boolean flight);
}
