/*
 * Handles three player-only commands: a server-wide announcement, a command that opens page 1 of
 * the Principal inventory, and ticket submission. The announcement is guarded by a shared
 * two-minute cooldown and a per-player five-minute cooldown. A ticket saves the reason through
 * Ticket, alerts online staff and stops the sender from filing again for a while. The command name
 * picks which block runs, and every path returns true, so Bukkit never prints the usage text.
 */
package com.elmevik.ticket;

import com.elmevik.ticket.conexao.SQLMetodos;
import com.elmevik.ticket.inventario.Principal;
import com.elmevik.ticket.metodos.Msg;
import com.elmevik.ticket.metodos.Ticket;
import com.elmevik.ticket.metodos.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Comando extends Msg implements CommandExecutor {

    /**
     * Players who filed a ticket recently. Each entry is removed by a task scheduled 3600 ticks
     * later, about three minutes at the nominal 20 ticks per second. Register builds several
     * Comando instances, so this list and the cooldowns map belong to one instance, unlike the
     * static maincooldown.
     */
    List<Player> recentPlayers = new ArrayList<>();
    /**
     * Maps a player to the epoch millisecond at which their own announcement cooldown ends.
     */
    HashMap<Player, Long> cooldowns = new HashMap<>();
    /**
     * Epoch millisecond at which the announcement cooldown shared by all players and all instances
     * ends; it stays null until the first announcement.
     */
    public static Long maincooldown = null;

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase(SQLMetodos.decodeLiteral(""))) {

            if (!(sender instanceof Player)) return true;
            Player p = (Player) sender;

            if (!p.hasPermission(Register.decrypt(""))) {

                p.sendMessage(prefix + Register.decrypt(""));

            } else if ((maincooldown == null || Util.hasExpired(maincooldown))) {
                // This is reached only when the shared cooldown is unset or Util.hasExpired
                // reports it over; the player's own entry is then checked the same way.
                if (!cooldowns.containsKey(p) || Util.hasExpired(cooldowns.get(p))) {

                    cooldowns.remove(p);

                    Bukkit.broadcastMessage("");
                    Bukkit.broadcastMessage(SQLMetodos.decodeLiteral("") + p.getName() + Register.decrypt(""));
                    Bukkit.broadcastMessage(SQLMetodos.decodeLiteral(""));
                    Bukkit.broadcastMessage("");

                    // Date normalises overflowing minutes, so at 10:58, adding 5 sets the minutes
                    // to 63 and gives 11:03. The player's cooldown ends five minutes out and the
                    // shared one two minutes out.
                    Date minutos = new Date();
                    minutos.setMinutes(minutos.getMinutes() + 5);

                    Date minutos2 = new Date();
                    minutos2.setMinutes(minutos2.getMinutes() + 2);

                    maincooldown = minutos2.getTime();

                    cooldowns.put(p, minutos.getTime());

                } else {

                    // When minutesSince gives 0 the wait is shown in seconds, otherwise in
                    // minutes, and a count of exactly 1 takes its own message branch.
                    if (Util.minutesSince(new Date(cooldowns.get(p))) == 0) {
                        if (Util.secondsSince(new Date(cooldowns.get(p))) == 1) {
                            p.sendMessage(prefix + SQLMetodos.decodeLiteral("") + Util.secondsSince(new Date(cooldowns.get(p))) + Register.decrypt(""));
                        } else {
                            p.sendMessage(prefix + SQLMetodos.decodeLiteral("") + Util.secondsSince(new Date(cooldowns.get(p))) + Register.decrypt(""));
                        }
                    } else {

                        if (Util.minutesSince(new Date(cooldowns.get(p))) == 1) {
                            p.sendMessage(prefix + SQLMetodos.decodeLiteral("") + Util.minutesSince(new Date(cooldowns.get(p))) + Register.decrypt(""));

                        } else {

                            p.sendMessage(prefix + SQLMetodos.decodeLiteral("") + Util.minutesSince(new Date(cooldowns.get(p))) + Register.decrypt(""));

                        }

                    }

                    return true;
                }

            } else {

                // Builds the same seconds-or-minutes message, measured against the shared cooldown
                // instead of the player's entry.
                if (Util.minutesSince(new Date(maincooldown)) == 0) {
                    if (Util.secondsSince(new Date(maincooldown)) == 1) {
                        p.sendMessage(prefix + SQLMetodos.decodeLiteral("") + Util.secondsSince(new Date(maincooldown)) + Register.decrypt(""));
                    } else {
                        p.sendMessage(prefix + SQLMetodos.decodeLiteral("") + Util.secondsSince(new Date(maincooldown)) + Register.decrypt(""));
                    }
                } else {

                    if (Util.minutesSince(new Date(maincooldown)) == 1) {
                        p.sendMessage(prefix + SQLMetodos.decodeLiteral("") + Util.minutesSince(new Date(maincooldown)) + Register.decrypt(""));
                    } else {
                        p.sendMessage(prefix + SQLMetodos.decodeLiteral("") + Util.minutesSince(new Date(maincooldown)) + Register.decrypt(""));
                    }

                }

                return true;
            }

        }

        if (cmd.getName().equalsIgnoreCase(SQLMetodos.decodeLiteral(""))) {

            if (!(sender instanceof Player)) return true;
            Player p = (Player) sender;

            if (!p.hasPermission(Register.decrypt(""))) {

                p.sendMessage(prefix + SQLMetodos.decodeLiteral(""));

            } else {

                p.openInventory(Principal.createPage(p, 1));

            }

        }

        if (cmd.getName().equalsIgnoreCase(Register.decrypt(""))) {

            if (!(sender instanceof Player)) return true;
            Player p = (Player) sender;

            // A ticket needs at least one word of reason.
            if (args.length == 0) {

                sendToPlayer(p, SQLMetodos.decodeLiteral(""));

                return true;
            }

            if (recentPlayers.contains(p)) {

                sendToPlayer(p, Register.decrypt(""));
                p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1, 1);

                return true;
            }

            // Tickets are refused while no online player holds the permission that checkStaffs
            // tests.
            if (!checkStaffs()) {

                sendToPlayer(p, SQLMetodos.decodeLiteral(""));
                p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1, 1);

                return true;
            }

            // Each argument is followed by the separator, the last one included, so args lag and
            // spike become lag, separator, spike, separator.
            StringBuilder rawreason = new StringBuilder();
            for (int i = 0; i < args.length; ++i) {
                rawreason.append(args[i]);
                rawreason.append(Register.decrypt(""));
            }

            String reason = rawreason.toString();

            Ticket.saveTicket(p.getName(), reason);

            sendToPlayer(p, SQLMetodos.decodeLiteral(""));
            sendToPlayer(p, Register.decrypt(""));
            sendToPlayer(p, SQLMetodos.decodeLiteral(""));

            // The player is added only after the ticket is saved, so refused attempts do not start
            // the lockout.
            recentPlayers.add(p);

            for (Player staffs : Bukkit.getOnlinePlayers()) {

                if (staffs.hasPermission(Register.decrypt(""))) {

                    sendToPlayer(staffs, SQLMetodos.decodeLiteral(""));

                    staffs.playSound(staffs.getLocation(), Sound.BURP, 1, 1);
                }
            }

            // The delay is counted in server ticks; the task captures p and removes it so that
            // player can file again.
            new BukkitRunnable() {

                @Override
                public void run() {

                    recentPlayers.remove(p);
                }

            }.runTaskLater(Main.getInstance(), 60 * 60);

        }

        return true;
    }

    /**
     * Returns true at the first online player holding the permission, and false when nobody online
     * has it.
     */
    boolean checkStaffs() {

        for (Player p : Bukkit.getOnlinePlayers()) {

            if (p.hasPermission(Register.decrypt(""))) return true;
        }

        return false;
    }

}
