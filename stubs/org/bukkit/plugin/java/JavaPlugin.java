// Stand-in for the Bukkit API of a 1.8 server: only what FactionEventos and the stand-in server call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin
{
	private File dataFolder;
	private FileConfiguration config;

	/**
	 * Called by the server before onEnable, with plugins/ and the name from plugin.yml.
	 */
	public final void init(File dataFolder)
	{
		this.dataFolder = dataFolder;
	}
	public void onEnable()
	{
	}
	public Server getServer()
	{
		return Bukkit.getServer();
	}
	public PluginCommand getCommand(String name)
	{
		return getServer().getPluginCommand(name);
	}
	/**
	 * Copies config.yml from the plug-in's class path to its data folder, unless one is there.
	 */
	public void saveDefaultConfig()
	{
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) return;
		try
		{
			dataFolder.mkdirs();
			Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	public FileConfiguration getConfig()
	{
		if (config == null)
		{
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}
}
