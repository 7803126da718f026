// Stand-in for the Bukkit API (stubs/, not the real Bukkit): a player's 36 slots; the hand is slot 0.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(null, 36, "Inventory");
    }

    /** A copy of the held stack; an empty hand gives AIR. */
    public ItemStack getItemInHand() {
        ItemStack held = getItem(0);
        return held == null ? new ItemStack(Material.AIR, 0) : held.clone();
    }

    public void setItemInHand(ItemStack item) {
        setItem(0, item);
    }
}
