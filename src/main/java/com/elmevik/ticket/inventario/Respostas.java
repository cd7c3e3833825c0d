/*
 * Shows players their answered tickets and records staff replies typed in chat. A command
 * dispatches on its first argument to list tickets, show help, or print the player's n-th answered
 * ticket; that ticket is read from the database row by row and wrapped into 55-character lines,
 * and a delayed task later deletes it. The chat listener finishes a reply: when a player has an
 * entry in pendingReplies, their next message is saved as the answer for the mapped target, who is
 * told about it if online, and the chat line itself is cancelled. Entries in pendingReplies are
 * only read and removed here.
 */
package com.elmevik.ticket.inventario;

import com.elmevik.ticket.Main;
import com.elmevik.ticket.Register;
import com.elmevik.ticket.conexao.Conexao;
import com.elmevik.ticket.conexao.SQLMetodos;
import com.elmevik.ticket.metodos.Msg;
import com.elmevik.ticket.metodos.Util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Respostas implements Listener , CommandExecutor {
    
    public static HashMap<String, Integer> selectedTicketIds = new HashMap<>();
    
    /**
     * Cuts texto into pieces of exactly tamanho characters plus a final shorter piece. After the
     * first cut, each new remainder is taken from texto at offset id times tamanho, so cut k
     * starts where cut k-1 ended in texto. The list always ends with the leftover from the loop,
     * which is shorter than tamanho and can be empty.
     */
    public static List<String> splitMessage(String texto, int tamanho) {
    	texto = SQLMetodos.decodeLiteral("") + texto;
    	List<String> lista = new ArrayList<>();
    	String remaining = Register.decrypt("") + texto;
    	
    	int id = 1;
    	while (remaining.length() >= tamanho) {
    	String cut = remaining.substring(0, tamanho);
    	remaining = texto.substring(id * tamanho);
    	id++;
    	lista.add(cut);
    	}
    	lista.add(SQLMetodos.decodeLiteral("") + remaining);
    	return lista;
    	}
    
    /**
     * Counts the rows the query returns for the player's name. i starts at 1 and grows once per
     * row, so three rows leave i at 4 and the method returns 3. On an SQLException it returns the
     * rows counted so far.
     */
    public static Integer countTickets(Player target) {
		PreparedStatement stm = null;
		int i = 1;
		try {
			stm = Conexao.connection.prepareStatement(Register.decrypt(""));
			stm.setString(1, target.getName());
			ResultSet rs = stm.executeQuery();
			while (rs.next()) {
				i++;
			}
			return i - 1;
		} catch (SQLException e) {
			return i - 1;
		} finally {
			Conexao.close(stm);
		}
	}
    
    /**
     * Does the same chunking as splitMessage, with the counter bumped inside the substring offset.
     */
    public static List<String> splitMessageChunks(String texto, int tamanho) {
        texto = SQLMetodos.decodeLiteral("") + texto;
        List<String> lista = new ArrayList<>();
        String remaining = Register.decrypt("") + texto;
        
        int id = 1;
        while (remaining.length() >= tamanho) {
            String cut = remaining.substring(0, tamanho);
            remaining = texto.substring((id++) * tamanho);
            lista.add(cut);
        }
        lista.add(SQLMetodos.decodeLiteral("") + remaining);
        return lista;
    }
    
/**
 * Always returns true, so Bukkit never prints the command's usage text, even when a branch does
 * nothing.
 */
public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase(Register.decrypt(""))) {
			if (args.length == 0) {
				if (!(sender instanceof Player)) return true;
        Player p = (Player)sender;
        		Msg.sendToPlayer(p, SQLMetodos.decodeLiteral("")); 
			}
			if (args.length > 0) {
				if (args[0].equalsIgnoreCase(Register.decrypt(""))) {
					if (!(sender instanceof Player)) return true;
					Player p = (Player) sender;
					if (!SQLMetodos.hasPlayerRecord(p.getName())) {
						Msg.sendToPlayer(p, SQLMetodos.decodeLiteral(""));
						p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1, 1);
						return true;
					}
					// With no index given, the first answered ticket is shown.
					if (args.length == 1) {
						getTicketRespondido(p, 1);
						return true;
					}
					if (args[1].contains(Register.decrypt(""))) {
						Msg.sendToPlayer(p, SQLMetodos.decodeLiteral(""));
						p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1, 1);
						return true;
					}
					Integer numero;
					try {
						numero = Integer.parseInt(args[1]);
					} catch (NumberFormatException e) {
						Msg.sendToPlayer(p, Register.decrypt(""));
						p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1, 1);
						return true;
					}
					// Stops indexes above the player's ticket count. Zero or negative numbers pass
					// this check, but getTicketRespondido then matches no row and prints nothing.
					if (countTickets(p) < numero) {
						Msg.sendToPlayer(p, SQLMetodos.decodeLiteral("") + countTickets(p));
						return true;
					}
					getTicketRespondido(p, numero);
				} else if (args[0].equalsIgnoreCase(Register.decrypt(""))) {
					Util.listTickets(sender);
				} else if (args[0].equalsIgnoreCase(SQLMetodos.decodeLiteral(""))) {
					if (!(sender instanceof Player)) return true;
        					Player p = (Player)sender;
        					if (args.length == 1) {
            					Util.showOwnTickets(p);
            					return true;
        					}
        				Util.showPlayerTickets(p, args[1]);
				} else if (args[0].equalsIgnoreCase(Register.decrypt(""))) {
					if (!(sender instanceof Player)) return true;
        					Player p = (Player) sender;
        					if (p.hasPermission(SQLMetodos.decodeLiteral(""))) {
	          					p.sendMessage("");
	          					p.sendMessage(Register.decrypt("")); 
	          					p.sendMessage(SQLMetodos.decodeLiteral(""));
	          					p.sendMessage(Register.decrypt("")); 
	          					p.sendMessage(SQLMetodos.decodeLiteral(""));
	          					p.sendMessage(Register.decrypt("")); 
	          					p.sendMessage(SQLMetodos.decodeLiteral(""));
	          					p.sendMessage(""); 
        					}
				} else {
					if (!(sender instanceof Player)) return true;
        					Player p = (Player) sender;
        					Msg.sendToPlayer(p, Register.decrypt(""));
				}
			}
		}
		return true;
	}
    /**
     * Maps the replying player's name to the name of the player whose ticket they are answering.
     */
    public static HashMap<String, String> pendingReplies = new HashMap<String, String>();
    
    /**
     * Acts only for players with a pending reply. Every path that handles the message cancels the
     * event, so the reply text is never broadcast as normal chat.
     */
    @EventHandler
	void evento(AsyncPlayerChatEvent e) {
    		Player p = e.getPlayer();
    		if (pendingReplies.containsKey(p.getName())) {
    			String target = pendingReplies.get(p.getName());
    			// A message equal to this literal aborts the reply and clears both the pending
    			// entry and the player's entry in Principal.selectedHeads.
    			if (e.getMessage().equalsIgnoreCase(SQLMetodos.decodeLiteral(""))) {
    				pendingReplies.remove(p.getName());
    				Principal.selectedHeads.remove(p);
    				p.sendMessage(Msg.prefix + Register.decrypt(""));
    				e.setCancelled(true);
    				return;
    			}
    			p.sendMessage(Msg.prefix + SQLMetodos.decodeLiteral("")); 
    			// Shows the stored counter plus one. It is read before incrementCounter runs
    			// below, so it matches the value the counter will hold afterwards.
    			p.sendMessage(Msg.prefix + Register.decrypt("") + (SQLMetodos.getIntByName(p.getName()) + 1) + SQLMetodos.decodeLiteral(""));
    			pendingReplies.remove(p.getName());
    			e.setCancelled(true);
    			Principal.selectedHeads.remove(p);
    			SQLMetodos.incrementCounter(p.getName());
    			Player t = Bukkit.getPlayerExact(target);
    			// The last argument of saveAnswer is true only when the target is offline and
    			// cannot be notified in chat.
    			if (t == null) {
    				SQLMetodos.saveAnswer(target, p.getName(), e.getMessage(), Util.currentTimestamp(), true);
    				return;
    			}   			
    			SQLMetodos.saveAnswer(target, p.getName(), e.getMessage(), Util.currentTimestamp(), false);
    			t.sendMessage("");
    			t.sendMessage(Register.decrypt("") + p.getName());
    			t.sendMessage(SQLMetodos.decodeLiteral(""));
    			t.sendMessage("");
    			return;
    		}   			
    }
    
    
	// Removes the shown answer one minute (1200 ticks) later
	public void deleteTicketRespondido(Player target, Integer numero) {
		// The lookup and delete happen in the task, so they read the database as it is when the
		// delay ends, not when the ticket was shown.
		new BukkitRunnable() {
			@Override
			public void run() {
				PreparedStatement stm, stm1;
				stm = null;
				stm1 = null;
				try {
					stm = Conexao.connection.prepareStatement(SQLMetodos.decodeLiteral(""));
					stm.setString(1, target.getName());
					ResultSet rs = stm.executeQuery();
					while (rs.next()) {
						// Matches rows by the value of a column, not by their position. The caller
						// passes that column's value from the row it showed.
						if (rs.getInt(SQLMetodos.decodeLiteral("")) == numero) {
							stm1 = Conexao.connection.prepareStatement(SQLMetodos.decodeLiteral(""));
							// Deletes by the key taken from the matched row. The loop stops after
							// the first match, so at most one row is removed.
							stm1.setInt(1, rs.getInt(SQLMetodos.decodeLiteral("")));
							stm1.execute();
							rs.close();
							stm.close();
							stm1.close();
							return;
						}
					}
					return;
				} catch (SQLException e) {
					return;
				} finally {
					Conexao.close(stm);
					Conexao.close(stm1);
				}
			}
		}.runTaskLater(Main.getInstance(), 1200L);
	}

	/**
	 * Walks the player's rows with a 1-based counter and renders only the row whose position
	 * equals numero. If numero is larger than the row count, or below 1, nothing is sent and no
	 * deletion is scheduled.
	 */
	public void getTicketRespondido(Player target, Integer numero) {
		PreparedStatement stm = null;
		try {
			stm = Conexao.connection.prepareStatement(Register.decrypt(""));
			stm.setString(1, target.getName());
			ResultSet rs = stm.executeQuery();
			int i = 1;
			while (rs.next()) {
				if (i == numero) {
					// Schedules removal of this exact row by its column value, so the ticket
					// disappears a minute after it is viewed.
					deleteTicketRespondido(target, rs.getInt(SQLMetodos.decodeLiteral("")));
					// Pushes older chat lines out of view
					for (int line = 0; line < 256; line++) {
						target.sendMessage("");
					}
					target.sendMessage(SQLMetodos.decodeLiteral(""));
					target.sendMessage("");
					target.sendMessage(
							Register.decrypt("") + target
									.getName() + SQLMetodos.decodeLiteral("") + rs.getString(Register.decrypt("")) + SQLMetodos.decodeLiteral(""));
					target.sendMessage("");
					// The question and the answer are wrapped to 55 characters per line so long
					// texts stay readable in chat.
					List<String> pergunta = splitMessage(rs.getString(Register.decrypt("")), 55);
					for (String line : pergunta) target.sendMessage(line);
					target.sendMessage("");
					target.sendMessage(SQLMetodos.decodeLiteral("") + rs.getString(Register.decrypt("")) + SQLMetodos.decodeLiteral("") + rs.getString(Register.decrypt("")) + SQLMetodos.decodeLiteral(""));
					target.sendMessage("");
					target.sendMessage(Register.decrypt(""));
					List<String> resposta = splitMessageChunks(rs.getString(SQLMetodos.decodeLiteral("")), 55);
					for (String line : resposta) target.sendMessage(line);
					target.sendMessage("");
					// The footer shows the current index next to the following one (numero + 1),
					// which is the index to request for the next ticket.
					target.sendMessage(Register.decrypt("") + numero + SQLMetodos.decodeLiteral("") + (numero + 1));
					target.sendMessage("");

					stm.close();
					rs.close();
					return;
				}
				i++;
			}
			return;
		} catch (SQLException e) {
			return;
		} finally {
			Conexao.close(stm);
		}
	}
}
