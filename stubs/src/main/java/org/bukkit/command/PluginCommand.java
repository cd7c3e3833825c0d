// Stand-in for Bukkit's PluginCommand (host API, not to be had here): a command of plugin.yml and the executor that runs it.
package org.bukkit.command;

public class PluginCommand extends Command {

    /**
     * Null until set, unlike Bukkit, where it defaults to the owning plug-in.
     */
    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }
}
