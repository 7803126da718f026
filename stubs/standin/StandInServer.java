// The stand-in server (stubs/, not a Minecraft server): sets the site API to its stand-in, enables
// the SpaciousLib replacement and then the plug-in that plugin.yml names, and reads lines from
// standard input, one action each, for the online player "tester", who is op. See the README.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.lorlevio.spaciouslib.SpaciousLib;
import org.yaml.snakeyaml.Yaml;

import be.velledex.spigotsite.api.SpigotSite;

public class StandInServer {
    private final Server server;
    private final Player player = new Player("tester", true);
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();

    /** Starts the server and runs 100 ticks, so the plug-in's start-up tasks have run. */
    public StandInServer(PrintStream out) throws IOException, ReflectiveOperationException {
        server = new Server(out);
        Bukkit.setServer(server);
        SpigotSite.setAPI(new SiteStandIn());
        enable(new SpaciousLib(), "SpaciousLib");
        Map<?, ?> description;
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = (Map<?, ?>) new Yaml().load(in);
        }
        for (Map.Entry<?, ?> command : section(description, "commands").entrySet()) {
            Object usage = ((Map<?, ?>) command.getValue()).get("usage");
            server.register(new PluginCommand((String) command.getKey(), usage == null ? null : usage.toString()));
        }
        for (Map.Entry<?, ?> permission : section(description, "permissions").entrySet()) {
            Object byDefault = ((Map<?, ?>) permission.getValue()).get("default");
            server.definePermission((String) permission.getKey(), byDefault == null ? "op" : byDefault.toString());
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        enable(plugin, (String) description.get("name"));
        // Time moves only when this code ticks the scheduler: 100 ticks here, then after each
        // input line as many as pending delayed tasks need. A running Bukkit server instead ticks
        // on its own, about twenty times a second.
        for (int tick = 0; tick < 100; tick++) {
            server.getScheduler().tick();
        }
    }

    private static Map<?, ?> section(Map<?, ?> description, String key) {
        Object section = description.get(key);
        return section instanceof Map ? (Map<?, ?>) section : new HashMap<Object, Object>();
    }

    private void enable(JavaPlugin plugin, String name) {
        plugin.init(server, name);
        plugins.add(plugin);
        server.getPluginManager().enablePlugin(plugin);
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Runs one input line, then ticks until no delayed task is pending. Returns false for stop.
     */
    public boolean handle(String line) {
        line = line.trim();
        if (line.startsWith("/")) {
            server.dispatchCommand(player, line.substring(1));
        } else if (line.equals("stop")) {
            return false;
        } else if (!line.isEmpty()) {
            console(line.split(" "), line);
        }
        while (server.getScheduler().hasDelayedTasks()) {
            server.getScheduler().tick();
        }
        return true;
    }

    private void console(String[] words, String line) {
        ConsoleCommandSender console = server.getConsoleSender();
        Inventory open = player.getOpenInventory();
        try {
            if (words[0].equals("op") || words[0].equals("deop")) {
                player.setOp(words[0].equals("op"));
                console.sendMessage((player.isOp() ? "Opped " : "De-opped ") + player.getName());
            } else if (words[0].equals("hold")) {
                Material type = Material.valueOf(words[1].toUpperCase());
                player.setItemInHand(new ItemStack(type, words.length > 2 ? Integer.parseInt(words[2]) : 1));
            } else if (words[0].equals("hand")) {
                console.sendMessage("hand: " + (player.getItemInHand().getType() == Material.AIR ? "empty" : player.getItemInHand()));
            } else if (words[0].equals("inv")) {
                for (int slot = 0; slot < player.getInventory().getSize(); slot++) {
                    if (player.getInventory().getItem(slot) != null) {
                        console.sendMessage(slot + ": " + player.getInventory().getItem(slot));
                    }
                }
            } else if (words[0].equals("click") || words[0].equals("type") || words[0].equals("close")) {
                if (open == null) {
                    console.sendMessage("No inventory is open.");
                } else if (words[0].equals("click")) {
                    click(open, Integer.parseInt(words[1]), words.length > 2 ? ClickType.valueOf(words[2].toUpperCase()) : ClickType.LEFT);
                } else if (words[0].equals("close")) {
                    player.closeInventory();
                } else if (open instanceof AnvilInventory) {
                    ((AnvilInventory) open).setRenameText(line.length() > 5 ? line.substring(5) : "");
                } else {
                    console.sendMessage("The open inventory is no anvil.");
                }
            } else {
                server.dispatchCommand(console, line);
            }
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            console.sendMessage("Cannot read '" + line + "': " + e);
        }
    }

    /** A click that no handler cancels takes the item out of the slot into the player's inventory. */
    private void click(Inventory open, int slot, ClickType type) {
        if (slot < 0 || slot >= open.getSize()) {
            server.getConsoleSender().sendMessage("The open inventory has slots 0 to " + (open.getSize() - 1) + ".");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(player, open, slot, type);
        server.getPluginManager().callEvent(event);
        // Here every uncancelled click, of whatever type, moves the whole stack straight into the
        // player's inventory. On a Bukkit server a plain left click puts the stack on the cursor,
        // and only a shift click moves it into the inventory.
        if (!event.isCancelled() && open.getItem(slot) != null) {
            player.getInventory().addItem(open.getItem(slot));
            open.setItem(slot, null);
        }
    }

    /** Disables the plug-ins, the last enabled first. */
    public void stop() {
        for (int i = plugins.size() - 1; i >= 0; i--) {
            server.getPluginManager().disablePlugin(plugins.get(i));
        }
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        StandInServer standIn = new StandInServer(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && standIn.handle(line); line = in.readLine()) {
            System.out.flush();
        }
        standIn.stop();
    }
}
