// Stand-in for the Bukkit API (stubs/, not the real Bukkit): the server behind Bukkit.getServer(),
// with its commands, permission defaults, console and output.
package org.bukkit;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final Map<String, String> permissionDefaults = new HashMap<String, String>();

    public Server(PrintStream out) {
        this.out = out;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public void register(PluginCommand command) {
        commands.put(command.getName().toLowerCase(), command);
    }

    /** A permission's default from plugin.yml: true, false, op or not op. Undefined ones are op's. */
    public void definePermission(String name, String byDefault) {
        permissionDefaults.put(name.toLowerCase(), byDefault.toLowerCase());
    }

    public boolean permits(boolean op, String permission) {
        String byDefault = permissionDefaults.get(permission.toLowerCase());
        if (byDefault == null || byDefault.equals("op")) {
            return op;
        }
        return byDefault.equals("true") || (byDefault.equals("not op") && !op);
    }

    /** Runs a command line without its slash; when the executor returns false, sends the usage. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        // Only registered names are found here; Bukkit also matches a command's aliases.
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        try {
            if (!command.getExecutor().onCommand(sender, command, words[0], args) && !command.getUsage().isEmpty()) {
                for (String line : command.getUsage().replace("<command>", words[0]).split("\n")) {
                    sender.sendMessage(line);
                }
            }
        } catch (Throwable e) {
            log("Unhandled exception executing command '" + commandLine + "'", e);
        }
        return true;
    }

    /** Prints a line of output, with its colour codes stripped as a plain console shows it. */
    public void print(String line) {
        out.println(ChatColor.stripColor(line));
    }

    public void log(String message, Throwable e) {
        out.println("[SEVERE] " + message);
        e.printStackTrace(out);
    }
}
