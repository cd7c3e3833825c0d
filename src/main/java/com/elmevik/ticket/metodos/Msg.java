/*
 * Sends text to the console or to one player, each time prepending the static prefix, which any
 * code may reassign at runtime.
 */
package com.elmevik.ticket.metodos;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Msg
{
	/*
	 * Simples formatação dos chats do console e jogadores.
	 */
	
	public static String prefix = "";
	
	public static void broadcastToConsole(String mensagem) {
		Bukkit.getConsoleSender().sendMessage(prefix + mensagem);
	}
	
	public static void sendToPlayer(Player p, String mensagem) {
		p.sendMessage(prefix + mensagem);
	}
}
