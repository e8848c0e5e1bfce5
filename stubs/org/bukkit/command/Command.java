// Stand-in for the Bukkit API of a 1.8 server: only what FactionEventos and the stand-in server call.
package org.bukkit.command;

public abstract class Command
{
	private final String name;

	protected Command(String name)
	{
		this.name = name;
	}
	public String getName()
	{
		return name;
	}
	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
