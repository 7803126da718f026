// Stand-in for the Bukkit API (stubs/, not the real Bukkit): a command from plugin.yml, run by its
// executor.
package org.bukkit.command;

public class PluginCommand extends Command {
    /**
     * Starts null here, while Bukkit defaults it to the owning plugin.
     */
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name, usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }
}
