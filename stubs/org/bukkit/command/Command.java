// Stand-in for the Bukkit API (stubs/, not the real Bukkit): a command's name and usage.
package org.bukkit.command;

public class Command {
    private final String name;
    private final String usage;

    protected Command(String name, String usage) {
        this.name = name;
        // A null usage becomes empty here, while Bukkit uses a slash plus the name.
        this.usage = usage == null ? "" : usage;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }
}
