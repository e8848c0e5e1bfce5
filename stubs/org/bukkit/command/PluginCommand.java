// Stand-in for the Bukkit API of a 1.8 server: only what FactionEventos and the stand-in server call.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command
{
	private CommandExecutor executor;

	public PluginCommand(String name, Plugin owner)
	{
		super(name);
	}
	public void setExecutor(CommandExecutor executor)
	{
		this.executor = executor;
	}
	/**
	 * Runs the executor; when it returns false the sender gets the usage, which is "/" and the
	 * name while plugin.yml gives none.
	 */
	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args)
	{
		boolean result = executor.onCommand(sender, this, commandLabel, args);
		if (!result)
		{
			sender.sendMessage("/" + getName());
		}
		return result;
	}
}
