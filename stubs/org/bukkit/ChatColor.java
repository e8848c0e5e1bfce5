// Stand-in for the Bukkit API of a 1.8 server: only what FactionEventos and the stand-in server call.
package org.bukkit;

public enum ChatColor
{
	DARK_AQUA('3'), GRAY('7'), WHITE('f'), BOLD('l'), ITALIC('o');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}
	@Override
	public String toString()
	{
		return "§" + code;
	}
}
