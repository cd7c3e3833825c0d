// Stand-in for Bukkit's CommandSender (host API, not to be had here): whoever gets messages, a player or the console.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
