// Stand-in for the Bukkit API of a 1.8 server: only what FactionEventos and the stand-in server call.
package org.bukkit.plugin;

public interface ServicesManager
{
	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
