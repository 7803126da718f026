// Replacement for the SpaciousLib library (stubs/, not the real one): what a click on an SInventory
// slot runs.
package org.lorlevio.spaciouslib.Inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public interface InteractItemRunnable {
    void run(Player player, ItemStack item, ClickType clickType, int slot);
}
