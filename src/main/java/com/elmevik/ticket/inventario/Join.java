/*
 * Clears a player's pending reply, selected ticket id and selected head when they quit, so no
 * stale selection survives the session, and on join asks SQLMetodos whether the name is flagged
 * and, if so, notifies them of pending responses.
 */
package com.elmevik.ticket.inventario;

import com.elmevik.ticket.conexao.SQLMetodos;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Join implements Listener {
	
	@EventHandler
	void evento(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if(Respostas.pendingReplies.containsKey(p.getName())) {
			Respostas.pendingReplies.remove(p.getName());
		}
		if(Respostas.selectedTicketIds.containsKey(p.getName())) {
			Respostas.selectedTicketIds.remove(p.getName());
		}
		// selectedHeads is keyed by the Player object rather than the name, so it is removed with
		// p.
		if(Principal.selectedHeads.containsKey(p)) {
			Principal.selectedHeads.remove(p);
		}
		
	}
	
	@EventHandler
	void evento(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if(SQLMetodos.isFlagged(p.getName())) {
			SQLMetodos.notifyPendingResponses(p);
		}
	}

}
