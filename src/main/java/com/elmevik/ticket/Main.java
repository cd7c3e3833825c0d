/*
 * Plugin entry point. On enable it registers commands and listeners, writes the default config,
 * logs to the console, opens the database connection and starts the reminder task; on disable it
 * closes the connection.
 */
package com.elmevik.ticket;

import com.elmevik.ticket.api.Config;
import com.elmevik.ticket.conexao.Conexao;
import com.elmevik.ticket.metodos.Msg;
import com.elmevik.ticket.metodos.Util;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    public void onEnable() {
        // The Register constructor does all the command and listener wiring, and the instance
        // itself is not kept.
        new Register();
        Config.instance.saveDefaultFile();

        ConsoleCommandSender cs = Bukkit.getConsoleSender();

        cs.sendMessage("");
        cs.sendMessage(Msg.prefix + Register.decrypt(""));

        Conexao.connect();
        Util.startReminderTask();
        cs.sendMessage("");
    }

    /**
     * Looks up the loaded plugin object by its class, so it works only once the server has loaded
     * this plugin.
     */
    public static Main getInstance() {

        return Main.getPlugin(Main.class);
    }

    public void onDisable() {

        Conexao.disconnect();
    }
}
