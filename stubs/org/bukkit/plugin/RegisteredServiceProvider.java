// Stand-in for the Bukkit API of a 1.8 server: only what FactionEventos and the stand-in server call.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T>
{
	private final T provider;

	public RegisteredServiceProvider(T provider)
	{
		this.provider = provider;
	}
	public T getProvider()
	{
		return provider;
	}
}
