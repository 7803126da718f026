/*
 * Loads two static YAML settings files from fixed paths. The lang value in config selects the
 * messages file, so loadConfig must run before loadMessages. If a file is missing, the plugin is
 * disabled and the field keeps its old value.
 */
package org.lorlevio.epicitemmanager.Utils;

import java.io.File;

import org.lorlevio.epicitemmanager.EpicItemManager;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * This class load configuration file
 */
public class Configuration {
    public static FileConfiguration config;
    public static FileConfiguration messages;

    public static void loadConfig(){
        File file = new File("plugins/EpicItemManager/config.yml");
        if(file.exists()) {
            config = YamlConfiguration.loadConfiguration(file);
        } else {
            Bukkit.getServer().getPluginManager().disablePlugin(EpicItemManager.pl);
        }
    }

    public static void loadMessages(){
        // With lang set to en, this reads plugins/EpicItemManager/messages/en.yml. If config is
        // still null, this line throws NullPointerException.
        File file = new File("plugins/EpicItemManager/messages/" + config.getString("lang") + ".yml");
        if(file.exists()) {
            messages = YamlConfiguration.loadConfiguration(file);
        } else {
            Bukkit.getServer().getPluginManager().disablePlugin(EpicItemManager.pl);
        }
    }
}
