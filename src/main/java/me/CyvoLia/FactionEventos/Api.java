/*
 * Stores named player positions in plugins/FactionEventos/Locais.yml, moves players back to them,
 * and sends fixed chat replies for missing permission groups and offline players. SetLocal writes
 * X, Y, Z, Yaw, Pitch and the world name under one key, and Teleporte reads those same keys back,
 * so a key must be set before anyone is sent to it. Both reload the file from disk on every call
 * and keep no state between calls.
 */
package me.CyvoLia.FactionEventos;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Api
{
	public static void Teleporte(Player jogador, String Local)
	{
		File arquivo =  new File("plugins/FactionEventos/Locais.yml");
	    FileConfiguration local = YamlConfiguration.loadConfiguration(arquivo);
	    // A key that was never set reads as 0 here, because getDouble falls back to 0 for a
	    // missing path.
	    double x = local.getDouble(Local + ".X");
	    double y = local.getDouble(Local + ".Y");
	    double z = local.getDouble(Local + ".Z");
	    // Yaw and pitch are saved as floats but read back as doubles, so they are narrowed again.
	    float yaw = (float)local.getDouble(Local + ".Yaw");
	    float pitch = (float)local.getDouble(Local + ".Pitch");
	    World w = Bukkit.getServer().getWorld(local.getString(Local + ".Mundo"));
	    Location loc = new Location(w, x, y, z);
	    loc.setYaw(yaw);
	    loc.setPitch(pitch);
	    jogador.teleport(loc);
	}
	public static void SetLocal(Player jogador, String Local)
	{
		Location loc = jogador.getLocation();
	    File arquivo =  new File("plugins/FactionEventos/Locais.yml");
	    // Loading before setting keeps every other saved location, since save rewrites the whole
	    // file from this configuration.
	    FileConfiguration local = YamlConfiguration.loadConfiguration(arquivo);
	    local.set(Local + ".X", loc.getX());
	    local.set(Local + ".Y", loc.getY());
	    local.set(Local + ".Z", loc.getZ());
	    local.set(Local + ".Yaw", loc.getYaw());
	    local.set(Local + ".Pitch", loc.getPitch());
	    local.set(Local + ".Mundo", loc.getWorld().getName());
	    try
	    {
	      local.save(arquivo);
	    }
	    catch (IOException e)
	    {
	      // A failed save is only printed, so the caller gets no error and the new position is not
	      // on disk.
	      e.printStackTrace();
	    }
	}
	public static void SemPermissaoGerente(Player jogador)
	{
		jogador.sendMessage("§cVocê precisa do grupo Gerente ou superior para executar este comando.");
	}
	public static void SemPermissaoMod(Player jogador)
	{
		jogador.sendMessage("§cVocê precisa do grupo Moderador ou superior para executar este comando.");
	}
	public static void SemPermissaoAJD(Player jogador)
	{
		jogador.sendMessage("§cVocê precisa do grupo Ajudante ou superior para executar este comando.");
	}
	public static void SemPermissaoVIP(Player jogador)
	{
		jogador.sendMessage("§cVocê precisa do grupo Vip ou superior para executar este comando.");
	}
	public static void JogadorOff(Player jogador)
	{
	    jogador.sendMessage("§cEste jogador parace não está online no momento.");
	}
}
