// Stand-in for Vault's economy API: only what FactionEventos and the stand-in server call.
package net.milkbowl.vault.economy;

public class EconomyResponse
{
	public final double amount;
	public final double balance;

	public EconomyResponse(double amount, double balance)
	{
		this.amount = amount;
		this.balance = balance;
	}
}
