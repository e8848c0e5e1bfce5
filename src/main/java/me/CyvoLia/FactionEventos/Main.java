package me.CyvoLia.FactionEventos;

import me.CyvoLia.FactionEventos.Bolao.EventoBolao;
import me.CyvoLia.FactionEventos.Corrida.EventoCorrida;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	private static Main instance;
	public static Economy economy;
	/**
	 * True while the race runs, from its start until a win or a cancel.
	 */
	public static boolean Corrida;
	/**
	 * True while a win may still be taken in the running race.
	 */
	public static boolean CorridaGanhar;

	public static Main getInstance()
	{
		return instance;
	}
	@Override
	public void onEnable()
	{
		instance = this;
		saveDefaultConfig();
		economy = getServer().getServicesManager().getRegistration(Economy.class).getProvider();
		// Both events unbox these flags on every read, so they must exist before any command.
		EventoBolao.evento.put("Bolao", false);
		EventoCorrida.evento.put("Corrida", false);
		getCommand("bolao").setExecutor(new EventoBolao());
		EventoCorrida corrida = new EventoCorrida();
		getCommand("corrida").setExecutor(corrida);
		getServer().getPluginManager().registerEvents(corrida, this);
	}
}
