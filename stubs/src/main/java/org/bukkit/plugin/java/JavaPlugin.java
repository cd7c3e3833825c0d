// Stand-in for Bukkit's JavaPlugin (host API, not to be had here): the plug-in's base class, which StandInServer
// creates, hands its data folder, class loader and the commands of its plugin.yml, then enables.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private static final Map<Class<?>, JavaPlugin> loaded = new HashMap<>();
    private File dataFolder;
    private ClassLoader classLoader;
    private Map<String, PluginCommand> commands;

    /** Called by the stand-in server once it has created the plug-in, before onEnable. */
    public final void init(File dataFolder, ClassLoader classLoader, Map<String, PluginCommand> commands) {
        this.dataFolder = dataFolder;
        this.classLoader = classLoader;
        this.commands = commands;
        loaded.put(getClass(), this);
    }

    /** The loaded instance of that class, else null. */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        // Bukkit throws instead of returning null when the class was not loaded as a plug-in.
        return clazz.cast(loaded.get(clazz));
    }

    /** The command that plugin.yml declares under that name, else null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public void saveResource(String path, boolean replace) {
        File target = new File(dataFolder, path);
        // Returns silently here; Bukkit logs a warning that the file already exists.
        if (target.exists() && !replace) return;
        try (InputStream in = classLoader.getResourceAsStream(path)) {
            if (in == null) throw new IllegalArgumentException("The plug-in has no resource " + path);
            target.getParentFile().mkdirs();
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
