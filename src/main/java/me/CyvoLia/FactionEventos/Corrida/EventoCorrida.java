/*
 * Runs a race from the /Corrida command and two listeners. iniciar sets the "Corrida" flag and
 * starts anuncio, which broadcasts three times 800 ticks apart while players join a name list and
 * go to Lobby-Corrida. At the final step entrants move to Inicio-Corrida, joining closes, and
 * Main.Corrida and Main.CorridaGanhar are set. The first entrant seen standing on a gold block
 * while CorridaGanhar is set wins 15000, and every listed player is sent to Saida-Corrida and
 * removed. set stores these three positions through Api.
 */
package me.CyvoLia.FactionEventos.Corrida;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import me.CyvoLia.FactionEventos.Api;
import me.CyvoLia.FactionEventos.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class EventoCorrida implements CommandExecutor, Listener
{
	public static HashMap<String,Boolean> evento = new HashMap<>();
	/**
	 * Seconds left for each player before another gold-block win can count; a repeating task
	 * counts every entry down and removes it at zero.
	 */
	public static HashMap<UUID,Integer> CoolDown = new HashMap<>();
	/**
	 * Names of the entrants in the current race; names leave on sair, quit, cancel and win.
	 */
	public static ArrayList<String> Corrida = new ArrayList<>();
	/**
	 * The pending announcement; a cancel drops it, so a restart runs one chain only.
	 */
	private int tarefa;
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String cmd, String[] args) 
	{
		Player jogador = (Player)sender;
		// Matches the label the player typed rather than the command's registered name.
		if (cmd.equalsIgnoreCase("Corrida"))
		{
			if (args.length == 0)
			{
				jogador.sendMessage("");
				jogador.sendMessage(ChatColor.DARK_AQUA + "" + ChatColor.BOLD + " > " + ChatColor.WHITE + "Informacoes do /Corrida: " + ChatColor.GRAY + ChatColor.ITALIC + "(/Corrida) ");
		        jogador.sendMessage("");
		        jogador.sendMessage(ChatColor.WHITE + "    /Corrida entrar" + ChatColor.GRAY + " - Entrar no EventoCorrida.");
		        jogador.sendMessage(ChatColor.WHITE + "    /Corrida sair" + ChatColor.GRAY + " - Sair do EventoCorrida.");
		        if (jogador.hasPermission("Shieldcraft.cmd.corrida"))
		        {
		          jogador.sendMessage(ChatColor.WHITE + "    /Corrida iniciar" + ChatColor.GRAY + " - Iniciar EventoCorrida Corrida.");
		          jogador.sendMessage(ChatColor.WHITE + "    /Corrida cancelar" + ChatColor.GRAY + " - Cancelar EventoCorrida Corrida.");
		        }
		        jogador.sendMessage("");
				return true;
			}
			else if (args[0].equalsIgnoreCase("entrar"))
			{
				// Main.Corrida is true once the race has started, so late joins are refused.
				if (Main.Corrida)
				{
					jogador.sendMessage("§cO EventoCorrida já está ocorrendo.");
					return true;
				}
				if (evento.get("Corrida"))
				{
					if (Corrida.contains(jogador.getName()))
					{
						jogador.sendMessage("§cVocê já esta no EventoCorrida!");
						return true;
					}
					jogador.setAllowFlight(false);
					jogador.sendMessage(" ");
					jogador.sendMessage("§aVocê entrou no EventoCorrida com sucesso. Boa sorte.");
					jogador.sendMessage(" ");
					jogador.playSound(jogador.getLocation(), Sound.LEVEL_UP, 5.0F, 5.0F);
					Corrida.add(jogador.getName());
					Api.Teleporte(jogador, "Lobby-Corrida");
				}
				else
				{
					jogador.sendMessage("§cO EventoCorrida corrida não esta aberto.");
				}
				return true;
			}
			if (args[0].equalsIgnoreCase("sair"))
			{
				if (evento.get("Corrida"))
				{
					if (!Corrida.contains(jogador.getName()))
					{
						jogador.sendMessage("§cVocê não esta participando do EventoCorrida.");
						return true;
					}
					jogador.sendMessage(" ");
					jogador.sendMessage("§aVocê saiu do EventoCorrida.");
					jogador.sendMessage(" ");
					jogador.playSound(jogador.getLocation(), Sound.LEVEL_UP, 5.0F, 5.0F);
					Corrida.remove(jogador.getName());
					Api.Teleporte(jogador, "Saida-Corrida");
				}
				else
				{
					jogador.sendMessage("§cO EventoCorrida corrida não esta aberto.");
				}
				return true;
			}
			else if (args[0].equalsIgnoreCase("iniciar"))
			{
				if (jogador.hasPermission("factionmania.cmd.corrida"))
				{
					if (Main.Corrida)
					{
						sender.sendMessage("§cO EventoCorrida já esta ocorrendo.");
						return true;
					}
					if (evento.get("Corrida"))
					{
						sender.sendMessage("§cO EventoCorrida já esta ocorrendo.");
					}
					else
					{
						evento.put("Corrida", true);
						// anuncio(3) gives three broadcasts 800 ticks (about 40 seconds) apart and
						// starts the race at the fourth call, roughly 120 seconds after iniciar.
						anuncio(3);
					}
				}
				else
				{
					Api.SemPermissaoMod(jogador);
				}
				
				return true;
			}
			else if (args[0].equalsIgnoreCase("Cancelar"))
			{
				if (!sender.hasPermission("Shieldcraft.cmd.corrida"))
				{
					Api.SemPermissaoMod(jogador);
					return true;
				}
				
				// A running race is closed too, so no entrant can still win it.
				if (Main.Corrida || evento.get("Corrida"))
				{
					Main.Corrida = false;
					Main.CorridaGanhar = false;
					evento.put("Corrida", false);
					Bukkit.getScheduler().cancelTask(tarefa);
					
					// The loop walks the online players rather than Corrida itself, so removing
					// names inside it does not disturb the iteration.
					for (Player Todos : Bukkit.getOnlinePlayers())
					{
						if (Corrida.contains(Todos.getName()))
						{
							Api.Teleporte(Todos, "Saida-Corrida");
							Corrida.remove(Todos.getName());
						}
					}
					
					Bukkit.broadcastMessage("");
					Bukkit.broadcastMessage("   §6* §e§LCORRIDA");
					Bukkit.broadcastMessage("   §6* §eEventoCorrida Corrida foi cancelado!");
					Bukkit.broadcastMessage("");
				}
				return true;
			}
			// A second argument must name lobby, Inicio or Saida; any other name, or a missing
			// permission, returns true with nothing stored.
			if (args[0].equalsIgnoreCase("set") && args.length > 1)
			{
				if (jogador.hasPermission("Shieldcraft.cmd.corrida"))
				{
					if (args[1].equalsIgnoreCase("lobby"))
					{
						Api.SetLocal(jogador, "Lobby-Corrida");
						jogador.sendMessage("§eLocal setado com sucesso!");
					}
					
					if (args[1].equalsIgnoreCase("Inicio"))
					{
						Api.SetLocal(jogador, "Inicio-Corrida");
						jogador.sendMessage("§eLocal setado com sucesso!");
					}
					
					if (args[1].equalsIgnoreCase("Saida"))
					{
						Api.SetLocal(jogador, "Saida-Corrida");
						jogador.sendMessage("§eLocal setado com sucesso!");
					}
				}
				return true;
			}
			// Returning false makes Bukkit show the command's usage text after an unknown
			// subcommand.
			return false;
		}
		return false;
	}
	
	public void anuncio(int quantidade)
	{
		// The chain stops once the flag is false, whether the event was cancelled or the race has
		// already started.
		if (!evento.get("Corrida")) return;
		
		if (quantidade != 0)
		{
			Bukkit.broadcastMessage(" ");
			Bukkit.broadcastMessage("   §6* §e§lCORRIDA");
			Bukkit.broadcastMessage("   §6* §eEventoCorrida corrida aberto! Digite §n/Corrida entrar§e!");
			Bukkit.broadcastMessage("   §6* §ePremio: §n15.000");
			Bukkit.broadcastMessage(" ");
		}
		
		// At zero the race starts: entrants move to the start point, and clearing evento closes
		// joining.
		if (quantidade == 0)
		{
			for (Player Todos : Bukkit.getOnlinePlayers())
			{
				if (Corrida.contains(Todos.getName()))
					Api.Teleporte(Todos, "Inicio-Corrida");
			}
			
			Bukkit.broadcastMessage(" ");
			Bukkit.broadcastMessage("   §6* §e§lCORRIDA");
			Bukkit.broadcastMessage("   §6* §eEventoCorrida corrida iniciado§e!");
			Bukkit.broadcastMessage("   §6* §eBoa sorte a todos!");
			Bukkit.broadcastMessage(" ");
			// CorridaGanhar arms the gold-block check in ganhar, and Main.Corrida keeps entrar and
			// iniciar refused while the race runs.
			Main.CorridaGanhar = true;
			Main.Corrida = true;
			evento.put("Corrida", false);
		}
		// A task is scheduled even at zero, but by then evento is false, so it returns without
		// calling anuncio(-1).
		tarefa = Bukkit.getServer().getScheduler().runTaskLater(Main.getInstance(), new Runnable(){
			@Override
			public void run(){
				if (!evento.get("Corrida")) return;
				anuncio(quantidade - 1);
			}
		}, 800).getTaskId();
	}
	
	/**
	 * Runs on every move by every player; only an entrant standing on gold while CorridaGanhar is
	 * set passes the first check.
	 */
	@EventHandler
	public void ganhar(PlayerMoveEvent e)
	{
		Player target = e.getPlayer();
		
		// Bloco logo abaixo dos pes do jogador
		Location loc = e.getPlayer().getLocation().clone().subtract(0.0D, 1.0D, 0.0D);
		Block b = loc.getBlock();
		
		if ((b.getType() == Material.GOLD_BLOCK) && (Main.CorridaGanhar) && (Corrida.contains(target.getName())))
		{
			// A player who still has a cooldown entry, having won within the last 15 seconds, is
			// shown the remaining count and the move is cancelled instead of counting as a win.
			if (CoolDown.containsKey(target.getUniqueId()))
			{
			target.sendMessage("§cAguarde " + CoolDown.get(target.getUniqueId()) + " §csegundos ganhar!");
			e.setCancelled(true);
			return;
			}
			if (!CoolDown.containsKey(target.getUniqueId()))
			{
				CoolDown.put(target.getUniqueId(), 15);
				
				// Starts after 20 ticks and repeats every 20, lowering the count by one each run;
				// 15 runs take it from 15 to 0, about 15 seconds, and then the entry is removed
				// and the task cancels itself.
				new BukkitRunnable(){
					@Override
					public void run(){
						if (CoolDown.containsKey(target.getUniqueId()))
						{
							CoolDown.put(target.getUniqueId(), CoolDown.get(target.getUniqueId()) - 1);
							if (CoolDown.get(target.getUniqueId()) == 0)
							{
								CoolDown.remove(target.getUniqueId());
								cancel();
							}
						}
					}
				}.runTaskTimer(Main.getInstance(), 20, 20);
			}
			
			// Both flags are cleared before paying, so the next entrant's move fails the
			// CorridaGanhar check and each race pays a single win.
			Main.Corrida = false;
			Main.CorridaGanhar = false;
			
			// Every online entrant goes to the exit and is dropped from the list, which ends the
			// race for all of them.
			for (Player Todos : Bukkit.getOnlinePlayers())
			{
				if (Corrida.contains(Todos.getName()))
				{
					Api.Teleporte(Todos, "Saida-Corrida");
					Corrida.remove(Todos.getName());
					if (Main.Corrida)
						Main.Corrida = false;
				}
			}
			Bukkit.broadcastMessage(" ");
			Bukkit.broadcastMessage("   §6* §e§lCORRIDA");
			Bukkit.broadcastMessage("   §6* §eParabens §n" + target.getName() + "§e e o vencedor!");
			Bukkit.broadcastMessage(" ");
			// The 15000 paid matches the prize that anuncio announces.
			Main.economy.depositPlayer(target.getName(), 15000.0D);
		}
	}
	@EventHandler
	public void sair(PlayerQuitEvent e)
	{
		Player jogador = e.getPlayer();
		// Quitters are dropped while joining is open or the race runs, as the end only visits
		// online players.
		if (evento.get("Corrida") || Main.Corrida)
		{
			// remove does nothing for a name that is not in the list.
			Corrida.remove(jogador.getName());
		}
	}
}
