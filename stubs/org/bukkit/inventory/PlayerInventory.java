// Stand-in for the Bukkit API (stubs/, not the real Bukkit): a player's 36 slots; the hand is slot 0.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(null, 36, "Inventory");
    }

    /** The held stack itself, as a server hands it out, so changes to it change the hand; an empty hand gives AIR. */
    public ItemStack getItemInHand() {
        ItemStack held = getItem(0);
        return held == null ? new ItemStack(Material.AIR, 0) : held;
    }

    public void setItemInHand(ItemStack item) {
        // Always slot 0; Bukkit uses the selected hotbar slot.
        setItem(0, item);
    }
}
