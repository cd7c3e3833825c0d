/*
 * Displays ticket data from the shared database connection and computes parts of elapsed time.
 * Each listing method prepares a statement on Conexao.connection, walks its result set, sends
 * formatted lines to the viewer and hands the statement to Conexao.close in finally; SQL errors
 * there are caught without any message, so a failed query shows only the header lines.
 * startReminderTask needs Main.getInstance to return the plugin, and then repeats on the server
 * scheduler. hoursSince, minutesSince, secondsSince and daysSince return one wrapped component of
 * the elapsed time, not a total.
 */
package com.elmevik.ticket.metodos;

import com.elmevik.ticket.Main;
import com.elmevik.ticket.Register;
import com.elmevik.ticket.conexao.Conexao;
import com.elmevik.ticket.conexao.SQLMetodos;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Util
{
	/**
	 * Starts at once (delay 0) and repeats every 6000 server ticks, about five minutes at the
	 * nominal 20 ticks per second. The row count is checked on every run, so the reminder repeats
	 * for as long as 28 or more rows remain.
	 */
	public static void startReminderTask() {
		(new BukkitRunnable()
		{
			public void run() {
				if (SQLMetodos.countRows() >= 28)
					for (Player players : Bukkit.getOnlinePlayers()) {
						// Only online players who hold the permission returned by SQLMetodos get
						// the reminder; others see nothing.
						if (players.hasPermission(SQLMetodos.decodeLiteral(""))) {
							players.sendMessage("");
							players.sendMessage("");
							players.sendMessage(Register.decrypt(""));
							players.sendMessage("");
							players.sendMessage("");
						}
					}
			}
		}).runTaskTimer(Main.getInstance(), 0L, 6000L);
	}

	/**
	 * Shows the named player's tickets to viewer p. When SQLMetodos.exists reports no record, one
	 * message is sent and no query runs.
	 */
	public static void showPlayerTickets(Player p, String player) {
		if (!SQLMetodos.exists(player)) {
			Msg.sendToPlayer(p, SQLMetodos.decodeLiteral(""));
			return;
		}
		int q = 10150;
		p.sendMessage("");
		p.sendMessage(SQLMetodos.decodeLiteral("") + player);
		p.sendMessage("");
		PreparedStatement stm = null;
		try {
			stm = Conexao.connection.prepareStatement(SQLMetodos.decodeLiteral(""));
			stm.setString(1, player);
			ResultSet rs = stm.executeQuery();
			while (rs.next()) {
				p.sendMessage(SQLMetodos.decodeLiteral("") + (char)q + SQLMetodos.decodeLiteral("") + player);
				p.sendMessage("");
				// The count column chooses between two message forms: 2 or more takes the first
				// branch, 0 or 1 the second.
				if (rs.getInt(SQLMetodos.decodeLiteral("")) >= 2) {
					p.sendMessage(SQLMetodos.decodeLiteral("") + rs.getInt(SQLMetodos.decodeLiteral("")) + SQLMetodos.decodeLiteral(""));
				} else {
					p.sendMessage(SQLMetodos.decodeLiteral("") + rs.getInt(SQLMetodos.decodeLiteral("")) + SQLMetodos.decodeLiteral(""));
				}
				rs.close();
				stm.close();
			}
		} catch (SQLException e) {
		} finally {
			Conexao.close(stm);
		}
	}

	/**
	 * Divides the elapsed milliseconds into whole hours and keeps the remainder modulo 24, so 26
	 * hours elapsed gives 2. For a date one hour in the future, hora is -1.
	 */
	public static Integer hoursSince(Date date) {
		long hora = (((new Date()).getTime() - date.getTime()) / 3600000L % 24L);
		return Integer.parseInt(String.valueOf(hora).replaceAll(SQLMetodos.decodeLiteral(""), ""));
	}

	/**
	 * Same flow as showPlayerTickets, but the lookup uses the viewer's own name.
	 */
	public static void showOwnTickets(Player p) {
		if (!SQLMetodos.exists(p.getName())) {
			Msg.sendToPlayer(p, SQLMetodos.decodeLiteral(""));
			return;
		}
		int q = 10150;
		p.sendMessage("");
		p.sendMessage(SQLMetodos.decodeLiteral(""));
		p.sendMessage("");
		PreparedStatement stm = null;
		try {
			stm = Conexao.connection.prepareStatement(SQLMetodos.decodeLiteral(""));
			stm.setString(1, p.getName());
			ResultSet rs = stm.executeQuery();
			while (rs.next()) {
				p.sendMessage(SQLMetodos.decodeLiteral("") + (char)q + SQLMetodos.decodeLiteral("") + p.getName());
				p.sendMessage("");
				if (rs.getInt(SQLMetodos.decodeLiteral("")) >= 2) {
					p.sendMessage(SQLMetodos.decodeLiteral("") + rs.getInt(SQLMetodos.decodeLiteral("")) + SQLMetodos.decodeLiteral(""));
				} else {
					p.sendMessage(SQLMetodos.decodeLiteral("") + rs.getInt(SQLMetodos.decodeLiteral("")) + SQLMetodos.decodeLiteral(""));
				}
				rs.close();
				stm.close();
			}
		} catch (SQLException e) {
		} finally {
			Conexao.close(stm);
		}
	}

	/**
	 * Takes epoch milliseconds and returns true only when now is strictly later. A time equal to
	 * the current millisecond, or in the future, counts as not expired.
	 */
	public static boolean hasExpired(Long date) {
		Date agora = new Date();
		Date old = new Date(date);
		if (agora.after(old))
			return true; 
		return false;
	}

	/**
	 * Accepts any CommandSender, so the console can list tickets too. The counter i numbers the
	 * rows from 1 in query order.
	 */
	public static void listTickets(CommandSender p) {
		int s = 10038;
		int q = 10150;
		p.sendMessage("");
		p.sendMessage(SQLMetodos.decodeLiteral("") + (char)s + SQLMetodos.decodeLiteral(""));
		p.sendMessage("");
		PreparedStatement stm = null;
		int i = 0;
		try {
			stm = Conexao.connection.prepareStatement(SQLMetodos.decodeLiteral(""));
			ResultSet rs = stm.executeQuery();
			while (rs.next()) {
				i++;
				int quantidade = rs.getInt(SQLMetodos.decodeLiteral(""));
				// Two or more tickets take the first line form and fewer take the second; continue
				// skips the second send.
				if (quantidade >= 2) {
					p.sendMessage(SQLMetodos.decodeLiteral("") + i + SQLMetodos.decodeLiteral("") + (char)q + SQLMetodos.decodeLiteral("") + rs.getString(SQLMetodos.decodeLiteral("")) + SQLMetodos.decodeLiteral("") + quantidade + SQLMetodos.decodeLiteral(""));
					continue;
				}
				p.sendMessage(SQLMetodos.decodeLiteral("") + i + SQLMetodos.decodeLiteral("") + (char)q + SQLMetodos.decodeLiteral("") + rs.getString(SQLMetodos.decodeLiteral("")) + SQLMetodos.decodeLiteral("") + quantidade + SQLMetodos.decodeLiteral(""));
			}
		} catch (SQLException e) {
		} finally {
			Conexao.close(stm);
		}
		// Sent after finally, so the closing blank line appears even when the query failed.
		p.sendMessage("");
	}

	/**
	 * Keeps only the seconds part of the elapsed time: 61 seconds elapsed gives 1, and 3600 gives
	 * 0.
	 */
	public static Integer secondsSince(Date date) {
		long segundos = (((new Date()).getTime() - date.getTime()) / 1000L % 60L);
		return Integer.parseInt(String.valueOf(segundos).replaceAll(SQLMetodos.decodeLiteral(""), ""));
	}

	/**
	 * Formats one Date twice, as a date part and a time part, and joins them between literal
	 * pieces.
	 */
	public static String currentTimestamp() {
		Date data = new Date();
		String dataFormatada = new SimpleDateFormat(SQLMetodos.decodeLiteral("")).format(data);
		String hr = (new SimpleDateFormat(SQLMetodos.decodeLiteral(""))).format(data);
		return SQLMetodos.decodeLiteral("") + dataFormatada + SQLMetodos.decodeLiteral("") + hr;
	}

	/**
	 * Keeps the minutes component modulo 60, so 125 minutes elapsed gives 5.
	 */
	public static Integer minutesSince(Date date) {
		long minutos = (((new Date()).getTime() - date.getTime()) / 60000L % 60L);
		return Integer.parseInt(String.valueOf(minutos).replaceAll(SQLMetodos.decodeLiteral(""), ""));
	}

	/**
	 * Keeps whole days modulo 30, so 45 days elapsed gives 15 and 30 days gives 0.
	 */
	public static Integer daysSince(Date date) {
		long dias = (((new Date()).getTime() - date.getTime()) / 86400000L % 30L);
		return Integer.parseInt(String.valueOf(dias).replaceAll(SQLMetodos.decodeLiteral(""), ""));
	}
}
