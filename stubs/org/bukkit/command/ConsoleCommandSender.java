// Stand-in for the Bukkit API (stubs/, not the real Bukkit): the server console, which holds every
// permission; its messages are printed as "[console] ...".
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[console] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Grants every permission, even one whose default is false, which Bukkit's console would
        // lack.
        return true;
    }
}
