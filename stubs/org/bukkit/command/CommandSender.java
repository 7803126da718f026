// Stand-in for the Bukkit API (stubs/, not the real Bukkit): who runs a command.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String permission);
}
