/*
 * Drives the plug-in through StandInServer, which each test builds afresh to load target/classes,
 * with its data under target/server, and whose printed lines all collect in one buffer. Tests feed
 * input lines through run and then check the printed output or the plug-in's static maps and
 * fields. Those statics outlive each server, so a test sets the ones it relies on before it
 * starts.
 */
package com.elmevik.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elmevik.ticket.inventario.Join;
import com.elmevik.ticket.inventario.Principal;
import com.elmevik.ticket.inventario.Respostas;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.junit.Before;
import org.junit.Test;

/** The plug-in as the stand-in server of stubs/ loads it from target/classes and enables it. */
public class TicketTest {

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer(new PrintStream(output, true));
        server.load(new File("target/classes"), new File("target/server"));
    }

    /** Runs the lines of input and gives the lines that the server printed. */
    private List<String> run(String... lines) {
        // Cleared so that only the lines printed during this call are returned, not those from
        // load or earlier calls.
        output.reset();
        for (String line : lines) server.handle(line);
        // \R matches any line break, and split drops the trailing empty string left after the last
        // newline.
        return Arrays.asList(output.toString().split("\\R"));
    }

    @Test
    public void enableRegistersTheCommandAndListenersThenDisables() {
        assertTrue(Main.getInstance().getCommand("").getExecutor() instanceof Comando);
        List<Class<?>> listeners = new ArrayList<>();
        // Compared by class only, so the order of registration and any extra listeners don't
        // matter.
        for (Listener listener : Bukkit.getPluginManager().getListeners()) listeners.add(listener.getClass());
        assertTrue(listeners.containsAll(Arrays.asList(Principal.class, Respostas.class, Join.class)));
        server.stop();
        assertTrue(output.toString().contains("[server] Ticket disabled"));
    }

    @Test
    public void callingStaffNeedsThePermissionAndWaitsOutTheCooldown() {
        Comando.maincooldown = null;
        run("join Ana op", "join Bia");
        assertFalse(run("Bia /").contains("[Ana] Bia"));
        List<String> first = run("Ana /");
        assertTrue(first.contains("[Ana] Ana") && first.contains("[Bia] Ana"));
        assertFalse(run("Ana /").contains("[Bia] Ana"));
    }

    @Test
    public void answerTextIsSplitIntoChunksWithoutLosingCharacters() {
        // Worked: 12 characters in chunks of 5 give 5, 5 and 2, with the remainder kept in the
        // last chunk.
        assertEquals(Arrays.asList("abcde", "fghij", "kl"), Respostas.splitMessage("abcdefghijkl", 5));
        // A length that is an exact multiple still ends with an empty chunk.
        assertEquals(Arrays.asList("abcde", ""), Respostas.splitMessage("abcde", 5));
    }

    @Test
    public void quitClearsTheLeavingPlayersPendingTicket() {
        run("join Ana op");
        Player ana = Bukkit.getPlayerExact("Ana");
        // Filled by hand so that only the quit can clear them; selectedHeads is keyed by the
        // Player, the other two maps by name.
        Principal.selectedHeads.put(ana, "Bia");
        Respostas.pendingReplies.put("Ana", "Bia");
        Respostas.selectedTicketIds.put("Ana", 1);
        run("quit Ana");
        assertFalse(Principal.selectedHeads.containsKey(ana));
        assertFalse(Respostas.pendingReplies.containsKey("Ana"));
        assertFalse(Respostas.selectedTicketIds.containsKey("Ana"));
    }
}
