// Stand-in for the Minecraft server (the host, not to be had here): loads a plug-in from its jar or classes folder as
// a server does, then reads lines from standard input that let players join, quit, chat, run commands and click, and
// let the server tick. See README.md for the lines it takes.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLClassLoader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

    static StandInServer current;

    final Map<String, Player> players = new LinkedHashMap<>();
    final PluginManager pluginManager = new PluginManager();
    final ConsoleCommandSender console;
    private final PrintStream out;
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private long tick;
    private JavaPlugin plugin;
    private String pluginName;

    public StandInServer(PrintStream out) {
        this.out = out;
        this.console = new ConsoleCommandSender(out);
        current = this;
    }

    /** Runs the task once delay ticks from now (the next tick at the soonest), then every period ticks if period > 0. */
    public static void schedule(Runnable task, long delay, long period) {
        // Keyed by the Runnable, so scheduling the same one again replaces its earlier timing,
        // whereas Bukkit's scheduler would run both.
        current.tasks.put(task, new long[] { current.tick + Math.max(delay, 1), period });
    }

    /** Loads the plug-in: reads its plugin.yml, makes its data folder under the folder given, creates its main class,
     *  registers the commands that plugin.yml declares, and enables it. */
    public void load(File jarOrClasses, File folder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] { jarOrClasses.toURI().toURL() }, getClass().getClassLoader());
        Map<?, ?> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        pluginName = String.valueOf(description.get("name"));
        File dataFolder = new File(folder, "plugins/" + pluginName);
        dataFolder.mkdirs();
        Map<?, ?> declared = (Map<?, ?>) description.get("commands");
        if (declared != null) {
            for (Object name : declared.keySet()) commands.put(String.valueOf(name), new PluginCommand(String.valueOf(name)));
        }
        plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
        plugin.init(dataFolder, loader, commands);
        plugin.onEnable();
        out.println("[server] " + pluginName + " enabled");
    }

    public void stop() {
        plugin.onDisable();
        out.println("[server] " + pluginName + " disabled");
    }

    /** Takes one line of input: join NAME [op], quit NAME, click NAME SLOT, tick N, NAME /LABEL ARGS..., NAME TEXT. */
    public void handle(String line) {
        String[] words = line.trim().split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        String[] parts = rest.split(" ");
        if (words[0].equals("join")) {
            Player player = new Player(parts[0], parts.length > 1 && parts[1].equals("op"), out);
            players.put(player.getName(), player);
            call(new PlayerJoinEvent(player));
        } else if (words[0].equals("quit")) {
            Player player = online(rest);
            if (player == null) return;
            call(new PlayerQuitEvent(player));
            players.remove(player.getName());
        } else if (words[0].equals("click")) {
            Player player = online(parts[0]);
            if (player == null) return;
            Inventory inventory = player.getOpenInventory();
            if (inventory == null) out.println("[server] " + player.getName() + " has no inventory open");
            else call(new InventoryClickEvent(player, inventory, inventory.getItem(Integer.parseInt(parts[1]))));
        } else if (words[0].equals("tick")) {
            for (int i = Integer.parseInt(rest); i > 0; i--) tick();
        } else {
            Player player = online(words[0]);
            if (player == null) return;
            if (rest.startsWith("/")) command(player, rest.substring(1).split(" ", -1));
            else chat(player, rest);
        }
    }

    private Player online(String name) {
        Player player = Bukkit.getPlayerExact(name);
        if (player == null) out.println("[server] " + name + " is not online");
        return player;
    }

    private void command(Player player, String[] words) {
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            player.sendMessage("Unknown command.");
            return;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        // The executor's false result is ignored here; Bukkit then sends the command's usage
        // message to the sender.
        if (!attempt(() -> command.getExecutor().onCommand(player, command, words[0], args))) {
            player.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }

    private void chat(Player player, String text) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
        call(event);
        // Listeners run on the thread that reads input, not off the main thread as on a real
        // server, and the line always reads <NAME> text and reaches every player, with no format
        // or recipients to change.
        if (!event.isCancelled()) Bukkit.broadcastMessage("<" + player.getName() + "> " + text);
    }

    /** Hands the event to each listener's @EventHandler methods that take its type. */
    private void call(Object event) {
        // Handlers run in registration and declaration order with no priorities, and only methods
        // declared on the listener's own class are found; Bukkit sorts by EventPriority and also
        // finds inherited public handlers.
        for (Listener listener : pluginManager.getListeners()) {
            for (Method method : listener.getClass().getDeclaredMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    method.setAccessible(true);
                    attempt(() -> method.invoke(listener, event));
                }
            }
        }
    }

    private void tick() {
        tick++;
        for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
            long[] due = task.getValue();
            if (due[0] > tick) continue;
            if (due[1] > 0) due[0] += due[1];
            else tasks.remove(task.getKey());
            attempt(() -> {
                task.getKey().run();
                return null;
            });
        }
    }

    /** Runs the action; what it throws is printed with its stack trace, and false returned. */
    private boolean attempt(Callable<?> action) {
        try {
            action.call();
            return true;
        } catch (Exception e) {
            (e instanceof InvocationTargetException ? e.getCause() : e).printStackTrace(out);
            return false;
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.out.println("usage: java -jar bukkit-stubs.jar PLUGIN_JAR_OR_CLASSES SERVER_FOLDER");
            return;
        }
        StandInServer server = new StandInServer(System.out);
        server.load(new File(args[0]), new File(args[1]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.handle(line);
            } catch (RuntimeException e) {
                System.out.println("[server] can't read '" + line + "': " + e);
            }
        }
        server.stop();
    }
}
