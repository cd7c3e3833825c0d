/*
 * Binds the plugin's command names to executors and registers its event listeners with Bukkit. It
 * also provides decrypt, a reversible character transform keyed by whoever calls it. The
 * constructor gives three command names separate Comando instances and one name a Respostas, then
 * registers Principal, a second Respostas and Join as listeners.
 */
package com.elmevik.ticket;

import com.elmevik.ticket.conexao.SQLMetodos;
import com.elmevik.ticket.inventario.Join;
import com.elmevik.ticket.inventario.Principal;
import com.elmevik.ticket.inventario.Respostas;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandExecutor;
import org.bukkit.event.Listener;

public class Register {

    void registerListener(Listener classe) {

        Bukkit.getPluginManager().registerEvents(classe, Main.getInstance());
    }

    /**
     * getCommand returns null for a name not declared in plugin.yml, so each name passed here has
     * to be declared there.
     */
    void registerCommand(String nome, CommandExecutor classe) {

        Main.getInstance().getCommand(nome).setExecutor(classe);
    }

    /**
     * Walks the input from its last character to its first in pairs. The higher index of each pair
     * is XORed with the current key character and firstMask, and the lower index with the same key
     * character and secondMask. The key position then steps back one and wraps to the key's end.
     * For a five-character input and a three-character key, indices 4 and 3 use key[2], 2 and 1
     * use key[1], and 0 uses key[0]. XOR undoes itself, so passing the output back in from the
     * same caller restores the input.
     */
    public static String decrypt(String input) {

        // The key is the calling method's name followed by the calling class's name
        StackTraceElement[] stackTrace = new RuntimeException().getStackTrace();
        // Frame 1 is the method that called decrypt, so moving a call into another method or class
        // changes the key and the result.
        StackTraceElement key = stackTrace[1];
        StringBuffer keyText = new StringBuffer(key.getClassName());
        keyText.insert(0, key.getMethodName());
        int lengthKey = keyText.length() - 1;

        char[] encryptedChars = new char[input.length()];
        int encryptedLength = input.length();

        int firstMask = (3 ^ 5) << 4 ^ 2 << 1;
        int secondMask = 5 << 3 ^ 2;

        int i = lengthKey;

        for (int j = encryptedLength - 1; j >= 0; j--) {

            int originalValue = j;
            char XOR1 = (char) (keyText.charAt(i) ^ input.charAt(originalValue));
            char XOR3 = (char) (firstMask ^ XOR1);
            encryptedChars[originalValue] = XOR3;
            j--;
            // An odd-length input ends here on index 0, with no partner character.
            if (j < 0) break;

            originalValue = j;
            char XOR2 = (char) (keyText.charAt(i) ^ input.charAt(originalValue));
            char XOR4 = (char) (secondMask ^ XOR2);
            encryptedChars[originalValue] = XOR4;

            i--;
            if (i < 0) i = lengthKey;
        }

        return new String(encryptedChars);
    }

    /**
     * Each registerCommand call gets a new Comando, so their recentPlayers lists and cooldowns
     * maps are not shared.
     */
    public Register() {

        registerCommand(SQLMetodos.decodeLiteral(""), new Comando());

        registerCommand(SQLMetodos.decodeLiteral(""), new Comando());

        registerCommand(SQLMetodos.decodeLiteral(""), new Respostas());

        registerCommand(SQLMetodos.decodeLiteral(""), new Comando());

        registerListener(new Principal());

        registerListener(new Respostas());

        registerListener(new Join());
    }

}
