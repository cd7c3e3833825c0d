// Stand-in for Bukkit's ConsoleCommandSender (host API, not to be had here): prints each message as "[console] text".
package org.bukkit.command;

import java.io.PrintStream;

public class ConsoleCommandSender implements CommandSender {

    private final PrintStream out;

    public ConsoleCommandSender(PrintStream out) {
        this.out = out;
    }

    public void sendMessage(String message) {
        out.println("[console] " + message);
    }
}
