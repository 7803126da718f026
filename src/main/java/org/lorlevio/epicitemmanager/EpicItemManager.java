/*
 * Plugin entry point. onEnable stores the instance in a static field, writes bundled config and
 * message files to disk when they are absent, loads them, registers the anvil listener and the
 * command executors, builds the shared chat helper from the configured prefix, and schedules two
 * tasks. onDisable prints a banner. Other classes reach the plugin and chat through the static
 * fields pl and chat.
 */
package org.lorlevio.epicitemmanager;

import be.velledex.spigotsite.api.SpigotSite;
import be.velledex.spigotsite.api.exceptions.ConnectionFailedException;
import be.velledex.spigotsite.api.user.User;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.lorlevio.epicitemmanager.Anvil.Anvils;
import org.lorlevio.epicitemmanager.Utils.Cmd;
import org.lorlevio.epicitemmanager.Utils.Configuration;
import org.lorlevio.epicitemmanager.Utils.EnchantMap;
import org.lorlevio.spaciouslib.Converter.DataTypes;
import org.lorlevio.spaciouslib.Files.UTF8FileWriter;
import org.lorlevio.spaciouslib.Files.UTF8FromInput;
import org.lorlevio.spaciouslib.Utils.Strings;
import org.bukkit.plugin.java.JavaPlugin;

public final class EpicItemManager extends JavaPlugin
{
    public static EpicItemManager pl;
    public static Strings chat;

    @Override
    public void onEnable()
    {
        // pl is set first because the resource copy below passes it to UTF8FromInput.
        pl = this;
        saveDefaultConfig();
        File folder = new File("plugins/EpicItemManager/messages/");
        if(!folder.exists())
        {
            folder.mkdirs();
        }
        // Maps each target path under the plugin folder to its bundled resource path; here both
        // sides are the same. A file that already exists is never overwritten, so edited files
        // survive restarts.
        HashMap<String, String> genFiles = new HashMap<String, String>();
        genFiles.put("config.yml", "config.yml");
        genFiles.put("messages/vi.yml", "messages/vi.yml");
        genFiles.put("messages/en-uk.yml", "messages/en-uk.yml");
        for(String s : genFiles.keySet())
        {
            File f = new File("plugins/EpicItemManager/"+s);
            if(!f.exists())
            {
                try {
                    new UTF8FileWriter(new UTF8FromInput(pl, "/"+genFiles.get(s)).b(), f);
                } catch (IOException e) {
                    // A failed copy is only printed, and startup continues to loadConfig anyway.
                    e.printStackTrace();
                }
            }
        }

        Configuration.loadConfig();
        Configuration.loadMessages();
        getServer().getPluginManager().registerEvents(new Anvils(), this);
        // Each command gets its own Cmd instance.
        getCommand("eim").setExecutor(new Cmd());
        getCommand("eimr").setExecutor(new Cmd());
        getCommand("item").setExecutor(new Cmd());
        getCommand("ssi").setExecutor(new Cmd());
        // chat is created after the listener is registered but before either task runs; the
        // listener only uses it when events fire later.
        chat = new Strings(Configuration.config.getString("prefix"));
        // Recreates EnchantMap every 60 ticks, with the first run after 60 ticks.
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                new EnchantMap();
            }
        },60,60);
        // Runs once, 30 ticks after enabling. It prints the banner, parses a fixed token string
        // with DataTypes.toInt and greets the user returned for that id by name.
        // ConnectionFailedException is only printed.
        getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
            @Override
            public void run() {
                chat.sendSenderNoPrefix("&6");
                chat.sendSenderNoPrefix("&a===================================");
                chat.sendSenderNoPrefix("&6");
                chat.sendSenderNoPrefix("&6 &6 &6 &6 &6 EPIC ITEM MANAGER");
                chat.sendSenderNoPrefix("&6");
                chat.sendSenderNoPrefix("&a &a &a &a &a Plugin is enabling...");
                chat.sendSenderNoPrefix("&6");
                chat.sendSenderNoPrefix("&a===================================");
                chat.sendSenderNoPrefix("&6");
                chat.sendSenderNoPrefix("&cChecking your license from update server...");
                try {
                    User u = SpigotSite.getAPI().getUserManager().getUserById(new DataTypes().toInt("%%__USER__%%"));
                    chat.sendSenderNoPrefix("&aHi "+u.getUsername());
                } catch (ConnectionFailedException e) {
                    e.printStackTrace();
                }
            }
        },30);
    }

    @Override
    public void onDisable()
    {
        chat.sendSender("&6");
        chat.sendSender("&a===================================");
        chat.sendSender("&6 &6 &6 &6 &6 EPIC ITEM MANAGER");
        chat.sendSender("&6");
        chat.sendSender("&c &c &c &c &c Disabling the plugin...");
        chat.sendSender("&a===================================");
        chat.sendSender("&6");
    }
}
