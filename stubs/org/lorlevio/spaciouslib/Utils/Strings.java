// Replacement for the SpaciousLib library (stubs/, not the real one): sends messages, with or
// without the prefix, to the console, a sender or a player, & colour codes translated.
package org.lorlevio.spaciouslib.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Strings {
    private final String prefix;

    public Strings(String prefix) {
        this.prefix = prefix;
    }

    public void sendSender(String message) {
        sendSender(message, Bukkit.getConsoleSender());
    }

    public void sendSender(String message, CommandSender sender) {
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + message));
    }

    public void sendSenderNoPrefix(String message) {
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', message));
    }

    public void sendPlayer(String message, Player player) {
        sendSender(message, player);
    }

    public void sendPlayerNoPrefix(String message, Player player) {
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
    }
}
