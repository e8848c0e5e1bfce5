// Stand-in for a Bukkit 1.8 server running Vault with an economy plug-in: it loads the plug-in that
// plugin.yml names and takes players' commands from its console, one line each (see README.md).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * The server and its one world, "world", whose blocks are air until set.
 */
public class StandInServer implements Server, World, PluginManager, ServicesManager, BukkitScheduler
{
	private final PrintStream out;
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final Map<String, Material> blocks = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private final List<Task> tasks = new ArrayList<>();
	private final Bank economy = new Bank();
	private long tick;
	private int taskCount;

	public static void main(String[] args) throws Exception
	{
		StandInServer server = new StandInServer(new PrintStream(System.out, true, "UTF-8"));
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = console.readLine(); line != null; line = console.readLine())
		{
			server.console(line);
		}
	}
	/**
	 * Becomes Bukkit's server, then loads and enables the plug-in that plugin.yml names.
	 */
	public StandInServer(PrintStream out) throws Exception
	{
		this.out = out;
		Bukkit.setServer(this);
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin)Class.forName((String)description.get("main")).newInstance();
		plugin.init(new File("plugins", (String)description.get("name")));
		for (Object name : ((Map<?, ?>)description.get("commands")).keySet())
		{
			commands.put((String)name, new PluginCommand((String)name, plugin));
		}
		plugin.onEnable();
	}
	public void console(String line)
	{
		String[] words = line.trim().split("\\s+");
		try
		{
			if (words[0].equals("join"))
			{
				players.put(words[1], new StandInPlayer(words[1], words.length > 3 && words[3].equals("op")));
				economy.balances.put(words[1], Double.valueOf(words[2]));
			}
			else if (words[0].equals("move"))
			{
				StandInPlayer player = players.get(words[1]);
				Location from = player.location;
				player.location = new Location(this, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
				PlayerMoveEvent event = new PlayerMoveEvent(player);
				callEvent(event);
				if (event.isCancelled()) player.location = from;
			}
			else if (words[0].equals("block"))
			{
				blocks.put(words[1] + " " + words[2] + " " + words[3], Material.valueOf(words[4]));
			}
			else if (words[0].equals("quit"))
			{
				callEvent(new PlayerQuitEvent(players.get(words[1]), null));
				players.remove(words[1]);
			}
			else if (words[0].equals("wait"))
			{
				runTicks(Long.parseLong(words[1]));
			}
			else if (words[0].equals("money"))
			{
				out.println(words[1] + " has " + economy.getBalance(words[1]));
			}
			else if (words.length > 1 && words[1].startsWith("/"))
			{
				String label = words[1].substring(1);
				PluginCommand command = commands.get(label.toLowerCase());
				if (command == null) players.get(words[0]).sendMessage("Unknown command.");
				else command.execute(players.get(words[0]), label, Arrays.copyOfRange(words, 2, words.length));
			}
			else
			{
				out.println("Unknown console line: " + line);
			}
		}
		catch (Exception e)
		{
			(e instanceof InvocationTargetException ? e.getCause() : e).printStackTrace(out);
		}
	}
	/**
	 * Runs each task at its tick, 20 ticks a second; a repeating task is due again a period later.
	 */
	private void runTicks(long count)
	{
		for (long end = tick + count; tick < end; )
		{
			tick++;
			for (Task task : new ArrayList<>(tasks))
			{
				if (task.due != tick) continue;
				if (task.period > 0) task.due += task.period;
				else tasks.remove(task);
				try
				{
					task.runnable.run();
				}
				catch (RuntimeException e)
				{
					e.printStackTrace(out);
				}
			}
		}
	}
	private void callEvent(PlayerEvent event) throws Exception
	{
		for (Map.Entry<Method, Listener> handler : handlers.entrySet())
		{
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) handler.getKey().invoke(handler.getValue(), event);
		}
	}
	@Override
	public void registerEvents(Listener listener, Plugin plugin)
	{
		for (Method method : listener.getClass().getMethods())
		{
			if (method.isAnnotationPresent(EventHandler.class)) handlers.put(method, listener);
		}
	}
	@Override
	public World getWorld(String name)
	{
		return "world".equals(name) ? this : null;
	}
	@Override
	public String getName()
	{
		return "world";
	}
	@Override
	public Block getBlockAt(int x, int y, int z)
	{
		return () -> blocks.getOrDefault(x + " " + y + " " + z, Material.AIR);
	}
	@Override
	public Collection<? extends Player> getOnlinePlayers()
	{
		return players.values();
	}
	@Override
	public int broadcastMessage(String message)
	{
		// Only players get the text here, while Bukkit's broadcast also reaches the console.
		for (Player player : players.values())
		{
			player.sendMessage(message);
		}
		return players.size();
	}
	@Override
	public BukkitScheduler getScheduler()
	{
		return this;
	}
	@Override
	public PluginManager getPluginManager()
	{
		return this;
	}
	@Override
	public ServicesManager getServicesManager()
	{
		return this;
	}
	@Override
	public PluginCommand getPluginCommand(String name)
	{
		return commands.get(name);
	}
	/**
	 * Only the economy is served, as Vault registers it.
	 */
	@Override
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service)
	{
		return service == Economy.class ? new RegisteredServiceProvider<>(service.cast(economy)) : null;
	}
	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay)
	{
		return runTaskLater(plugin, task, delay).getTaskId();
	}
	@Override
	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay)
	{
		return new Task(task, delay, 0);
	}
	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period)
	{
		return new Task(task, delay, period);
	}
	@Override
	public void cancelTask(int taskId)
	{
		tasks.removeIf(task -> task.id == taskId);
	}

	private class Task implements BukkitTask
	{
		private final Runnable runnable;
		private final long period;
		private final int id = ++taskCount;
		private long due;

		Task(Runnable runnable, long delay, long period)
		{
			this.runnable = runnable;
			this.due = tick + Math.max(delay, 1);
			this.period = period;
			tasks.add(this);
		}
		@Override
		public int getTaskId()
		{
			return id;
		}
	}

	private class StandInPlayer implements Player
	{
		private final String name;
		private final boolean op;
		private Location location = new Location(StandInServer.this, 0, 64, 0);

		StandInPlayer(String name, boolean op)
		{
			this.name = name;
			this.op = op;
		}
		@Override
		public String getName()
		{
			return name;
		}
		@Override
		public UUID getUniqueId()
		{
			// The id is derived from the bare name here, while a server takes it from the player's
			// account or, offline, from a prefixed name.
			return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
		}
		@Override
		public Location getLocation()
		{
			return location.clone();
		}
		@Override
		public boolean teleport(Location to)
		{
			// A real teleport prints nothing; this line lets the tests see each arrival.
			out.println(name + " teleported to " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ());
			location = to;
			return true;
		}
		@Override
		public void sendMessage(String message)
		{
			out.println("[" + name + "] " + message);
		}
		/**
		 * An op holds every permission; others hold none, Bukkit's default for undeclared ones.
		 */
		@Override
		public boolean hasPermission(String permission)
		{
			return op;
		}
		/**
		 * Does nothing here, while Bukkit plays the sound to the player.
		 */
		@Override
		public void playSound(Location location, Sound sound, float volume, float pitch)
		{
		}
		/**
		 * Ignored here, while Bukkit changes whether the player may fly.
		 */
		@Override
		public void setAllowFlight(boolean flight)
		{
		}
	}

	/**
	 * The economy plug-in's part: balances in memory, a withdrawal refused beyond the balance.
	 */
	private static class Bank implements Economy
	{
		private final Map<String, Double> balances = new HashMap<>();

		@Override
		public double getBalance(String playerName)
		{
			return balances.getOrDefault(playerName, 0D);
		}
		@Override
		public boolean has(String playerName, double amount)
		{
			return getBalance(playerName) >= amount;
		}
		@Override
		public EconomyResponse withdrawPlayer(String playerName, double amount)
		{
			return has(playerName, amount) ? depositPlayer(playerName, -amount) : new EconomyResponse(0, getBalance(playerName));
		}
		@Override
		public EconomyResponse depositPlayer(String playerName, double amount)
		{
			balances.put(playerName, getBalance(playerName) + amount);
			return new EconomyResponse(amount, getBalance(playerName));
		}
		@Override
		public EconomyResponse depositPlayer(OfflinePlayer player, double amount)
		{
			return depositPlayer(player.getName(), amount);
		}
	}
}
