/*
 * Runs a pot lottery from the /Bolao command. iniciar sets the "Bolao" flag in the shared evento
 * map and starts anuncio, which broadcasts three times a minute apart and then calls fechar.
 * apostar takes the stake set by the config key "Valor" once per player per round and adds it to a
 * pot that starts at 3000. fechar draws one entrant at random three seconds later and pays the
 * whole pot, while cancelar stops the task held in tarefa, refunds each entrant and resets the
 * pot. Each subcommand unboxes evento.get("Bolao"), so that key must be present first.
 */
package me.CyvoLia.FactionEventos.Bolao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import me.CyvoLia.FactionEventos.Api;
import me.CyvoLia.FactionEventos.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EventoBolao implements CommandExecutor
{
	public static HashMap<String, Boolean> evento = new HashMap<>();
	  
	  /**
	   * Marks whether a player already has a stake in the current round; when a round ends,
	   * entries are reset to false, not removed.
	   */
	  private HashMap<Player, Boolean> participante = new HashMap<>();
	  /**
	   * Entrants in betting order, one entry per stake; the draw picks from this list and cancelar
	   * refunds from it.
	   */
	  private ArrayList<Player> participantes = new ArrayList<>();
	  /**
	   * Prize pot: a 3000 base plus every stake taken this round, set back to 3000 when a round
	   * ends or is cancelled.
	   */
	  private int acumulo = 3000;
	  private String ultimoApostador = "Ninguem";
	  /**
	   * The pending announcement or draw; a cancel drops it, so no old chain goes on.
	   */
	  private int tarefa;
	  
	  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	  {
	    if (cmd.getName().equalsIgnoreCase("Bolao"))
	    {
	      Player p = (Player)sender;
	      if (args.length == 0)
	      {
	        p.sendMessage("");
	        p.sendMessage(ChatColor.DARK_AQUA + "" + ChatColor.BOLD + " > " + ChatColor.WHITE + "Informacoes do /bolao: " + ChatColor.GRAY + ChatColor.ITALIC + "(/bolao) ");
	        p.sendMessage("");
	        p.sendMessage(ChatColor.WHITE + "    /Bolao apostar" + ChatColor.GRAY + " - Participar do evento.");
	        p.sendMessage(ChatColor.WHITE + "    /Bolao status" + ChatColor.GRAY + " - Ver status do evento.");
	        if (p.hasPermission("permissao.bolao"))
	        {
	          p.sendMessage(ChatColor.WHITE + "    /Bolao iniciar" + ChatColor.GRAY + " - Iniciar evento bolao.");
	          p.sendMessage(ChatColor.WHITE + "    /Bolao cancelar" + ChatColor.GRAY + " - Cancelar evento bolao.");
	        }
	        p.sendMessage("");
	        return true;
        }
        else if (args[0].equalsIgnoreCase("iniciar")) {
            if (p.hasPermission("factionmania.cmd.bolao")) {
                if (evento.get("Bolao")) {
                    sender.sendMessage("§cO evento já esta ocorrendo.");
                } else {
                    evento.put("Bolao", true);
                    anuncio(3);
                }
            } else {
                Api.SemPermissaoMod(p);
            }

            return true;
        }
	      else if (args[0].equalsIgnoreCase("apostar"))
	      {
          if (evento.get("Bolao")) {
            // A first-time bettor gets a false entry so that the unboxing get below has a value to
            // read.
            if (!participante.containsKey(p)) {
              participante.put(p, false);
            }
            if (participante.get(p)) {
              p.sendMessage("§cVocê já esta participando do evento. Aguarde o resultado.");
              return true;
            }
            int valor = Main.getInstance().getConfig().getInt("Valor");
            // The balance check comes before the withdrawal, so a short balance leaves the pot and
            // both collections untouched. With Valor 1000, two bets take acumulo from 3000 to
            // 5000.
            if (Main.economy.has(p.getName(), valor)) {
              acumulo += valor;
              Main.economy.withdrawPlayer(p.getName(), valor);
              participante.put(p, true);
              participantes.add(p);
              ultimoApostador = p.getName();
              p.sendMessage(" ");
              p.sendMessage("§aVocê apostou no bolao com sucesso. Boa sorte.");
              p.sendMessage(" ");
              p.playSound(p.getLocation(), Sound.LEVEL_UP, 5.0F, 5.0F);
            } else {
              p.sendMessage("§cVocê precisa de 1.000 para poder apostar");
            }
          } else {
            p.sendMessage("§cO evento bolao não esta aberto.");
          }
        } else if (args[0].equalsIgnoreCase("status")) {
          if (evento.get("Bolao")) {
            p.sendMessage("");
            p.sendMessage(ChatColor.DARK_AQUA + "" + ChatColor.BOLD + " > " + ChatColor.WHITE + "Informacoes do /bolao: " + ChatColor.GRAY + ChatColor.ITALIC + "(/bolao) ");
            p.sendMessage("");
            p.sendMessage(ChatColor.WHITE + "    Valor acumulado" + ChatColor.GRAY + " - " + acumulo);
            p.sendMessage(ChatColor.WHITE + "    Ultimo apostador" + ChatColor.GRAY + " - " + ultimoApostador);
            p.sendMessage("");
          } else {
            p.sendMessage("§cO evento bolao não esta aberto.");
          }
        } else {
          // The refund is the configured value read now, at cancel time, not at bet time.
          int valor = Main.getInstance().getConfig().getInt("Valor");
          if (args[0].equalsIgnoreCase("Cancelar"))
          {
            if (!sender.hasPermission("Shieldcraft.cmd.bolao"))
            {
              Api.SemPermissaoMod(p);
              return true;
            }
            if (evento.get("Bolao"))
            {
              evento.put("Bolao", false);
              Bukkit.getScheduler().cancelTask(tarefa);
              ultimoApostador = "Ninguem";
              acumulo = 3000;
              // Devolve a aposta de cada participante
              for (Player s : this.participantes)
              {
                this.participante.put(s, false);
                Main.economy.depositPlayer(s, valor);
              }
              // The list is cleared only after the loop, because clearing it while iterating would
              // throw ConcurrentModificationException.
              participantes.clear();
              Bukkit.broadcastMessage("");
              Bukkit.broadcastMessage("   §6* §e§lBOLAO");
              Bukkit.broadcastMessage("   §6* §eEvento Bolao foi cancelado!");
              Bukkit.broadcastMessage("");
              return true;
            }
          }
          else
          {
            p.sendMessage("Por favor, use /Bolao para ver os comandos.");
          }
        }
      }
      return true;
    }
    
    /**
     * With no entrants it announces that nobody won and resets at once; otherwise it schedules the
     * draw and keeps its id in tarefa so cancelar can still stop it.
     */
    public void fechar()
    {
      if (this.participantes.isEmpty())
      {
        Bukkit.broadcastMessage(" ");
        Bukkit.broadcastMessage("   §6* §e§lBOLAO");
        Bukkit.broadcastMessage("   §6* §eSem vencedores por falta de apostas.!");
        Bukkit.broadcastMessage(" ");
        this.participantes.clear();
        evento.put("Bolao", false);
        this.ultimoApostador = "Ninguem";
        this.acumulo = 3000;
        for (Player s : this.participantes) {
          this.participante.put(s, false);
        }
        this.participantes.clear();
        return;
      }
      // Sorteia o vencedor 3 segundos depois
      tarefa = Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable()
      {
        public void run()
        {
          Random sorteio = new Random();
          // nextInt(size) gives an index from 0 to size - 1, so with three entrants each has a
          // one-in-three chance. The list is not empty here, since only cancelar empties it and
          // cancelar also cancels this task. evento stays true during the 60-tick wait, so bets
          // placed then also enter the draw.
          int vencedor = sorteio.nextInt(participantes.size());
          Bukkit.broadcastMessage(" ");
          Bukkit.broadcastMessage("   §6* §e§lBOLAO");
          Bukkit.broadcastMessage("   §6* §eParabens §n" + participantes.get(vencedor).getName() + "§e e o vencedor!");
          Bukkit.broadcastMessage(" ");
          // The whole pot is paid: three stakes of 1000 give the winner 3000 + 3000 = 6000.
          Main.economy.depositPlayer(participantes.get(vencedor).getName(), acumulo);
          evento.put("Bolao", false);
          ultimoApostador = "Ninguem";
          acumulo = 3000;
          for (Player s : participantes)
          {
              participante.put(s, false);
          }
            participantes.clear();
        }
      }, 60L);
    }
    
    /**
     * Each call above zero broadcasts the pot and schedules the next call 1200 ticks later (about
     * a minute at 20 ticks per second), and a call with zero runs fechar. Starting from
     * anuncio(3), that makes three broadcasts and a draw roughly three minutes after iniciar.
     */
    public void anuncio(int quantidade)
    {
      if (quantidade == 0)
      {
        fechar();
        return;
      }
      // A cleared flag means the round was cancelled, so the chain stops here.
      if (!evento.get("Bolao")) {
        return;
      }
      Bukkit.broadcastMessage(" ");
      Bukkit.broadcastMessage("   §6* §e§lBOLAO");
      Bukkit.broadcastMessage("   §6* §eEvento bolao aberto! Digite §n/Bolao apostar§e!");
      Bukkit.broadcastMessage("   §6* §ePremio acumulado: §n" + this.acumulo);
      Bukkit.broadcastMessage(" ");
      // Each step overwrites tarefa with the newest task id, so cancelar always reaches the step
      // still pending.
      tarefa = Bukkit.getServer().getScheduler().runTaskLater(Main.getInstance(), new Runnable()
      {
        public void run()
        {
          if (quantidade == 0)
          {
            fechar();
            return;
          }
          if (!evento.get("Bolao")) {
            return;
          }
          anuncio(quantidade - 1);
        }
      }, 1200L).getTaskId();
    }
  }
