/*
 * Stores new tickets and shows a stored one to a player. saveTicket inserts the player name, the
 * ticket text and a timestamp through the shared Conexao.connection, which must already be open.
 * showTicket reads a ticket's text and date by target name and id through SQLMetodos, prints them
 * between blank lines, and then records the viewer in Respostas.pendingReplies.
 */
package com.elmevik.ticket.metodos;

import com.elmevik.ticket.Register;
import com.elmevik.ticket.conexao.Conexao;
import com.elmevik.ticket.conexao.SQLMetodos;
import com.elmevik.ticket.inventario.Respostas;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Ticket
{
	/**
	 * Both formatted parts come from the same Date instance, so the stored date and time describe
	 * one moment.
	 */
	public static void saveTicket(String jogador, String ticket) {
		PreparedStatement stm = null;
		Date data = new Date();
		String dataFormatada = new SimpleDateFormat(Register.decrypt("")).format(data);
		String hr = (new SimpleDateFormat(Register.decrypt(""))).format(data);
		try {
			stm = Conexao.connection.prepareStatement(Register.decrypt(""));
			stm.setString(1, jogador);
			stm.setString(2, ticket);
			stm.setString(3, Register.decrypt("") + dataFormatada + Register.decrypt("") + hr);
			stm.execute();
			stm.close();
		} catch (SQLException e) {
			// Failures are only reported on the console with the player's name; the caller gets no
			// sign that the insert failed.
			Bukkit.getConsoleSender().sendMessage(Msg.prefix + Register.decrypt("") + jogador);
		} finally {
			Conexao.close(stm);
		}

	}

	public static void showTicket(Player p, String target, Integer id) {
		String pergunta = SQLMetodos.findValue(target, id);
		String data = SQLMetodos.findText(target, id);
		int s = 10140;
		p.sendMessage("");
		p.sendMessage(Register.decrypt("") + (char)s + Register.decrypt(""));
		p.sendMessage("");
		p.sendMessage(Register.decrypt("") + target + Register.decrypt("") + data + Register.decrypt(""));
		p.sendMessage("");
		p.sendMessage(Register.decrypt("") + pergunta);
		p.sendMessage("");
		p.sendMessage(Register.decrypt("") + (char)s + Register.decrypt(""));
		p.sendMessage("");
		p.sendMessage(Register.decrypt("") + (char)s + Register.decrypt(""));
		p.sendMessage(Register.decrypt("") + (char)s + Register.decrypt(""));
		p.sendMessage("");
		// Records, under the viewer's name, the target whose ticket is being read, so the state
		// stays shared with Respostas after this method returns.
		Respostas.pendingReplies.put(p.getName(), target);
	}
}
