// Stand-in for Vault's economy API: only what FactionEventos and the stand-in server call.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy
{
	double getBalance(String playerName);
	boolean has(String playerName, double amount);
	EconomyResponse withdrawPlayer(String playerName, double amount);
	EconomyResponse depositPlayer(String playerName, double amount);
	EconomyResponse depositPlayer(OfflinePlayer player, double amount);
}
