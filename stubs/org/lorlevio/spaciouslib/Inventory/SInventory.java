// Replacement for the SpaciousLib library (stubs/, not the real one): a chest menu whose slots each
// run a runnable when clicked.
package org.lorlevio.spaciouslib.Inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class SInventory implements InventoryHolder {
    private final Inventory inventory;
    private final Map<Integer, InteractItemRunnable> runnables = new HashMap<Integer, InteractItemRunnable>();

    public SInventory(String title, int size) {
        inventory = Bukkit.createInventory(this, size, ChatColor.translateAlternateColorCodes('&', title));
    }

    public void set(int slot, ItemStack item, InteractItemRunnable runnable) {
        inventory.setItem(slot, item);
        runnables.put(slot, runnable);
    }

    public void open(Player player) {
        player.openInventory(inventory);
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    /** Runs the runnable set for the clicked slot, if any; called by the library's listener. */
    public void click(Player player, ItemStack item, ClickType clickType, int slot) {
        InteractItemRunnable runnable = runnables.get(slot);
        if (runnable != null) {
            runnable.run(player, item, clickType, slot);
        }
    }
}
