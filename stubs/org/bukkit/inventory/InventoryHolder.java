// Stand-in for the Bukkit API (stubs/, not the real Bukkit): what owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
