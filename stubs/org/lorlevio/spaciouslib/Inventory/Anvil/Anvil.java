// Replacement for the SpaciousLib library (stubs/, not the real one): an anvil text editor known by
// its id; its text field starts with the left item's name.
package org.lorlevio.spaciouslib.Inventory.Anvil;

import org.bukkit.entity.Player;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class Anvil implements InventoryHolder {
    private final Player player;
    private final String id;
    private final AnvilInventory inventory = new AnvilInventory(this);
    private boolean destroyed;

    public Anvil(Player player, String id) {
        this.player = player;
        this.id = id;
    }

    public String getAnvilID() {
        return id;
    }

    public void setSlot(AnvilSlot slot, ItemStack item) {
        inventory.setItem(slot.ordinal(), item);
    }

    public void open() {
        ItemStack left = inventory.getItem(AnvilSlot.INPUT_LEFT.ordinal());
        String name = left == null ? null : left.getItemMeta().getDisplayName();
        inventory.setRenameText(name == null ? "" : name);
        player.openInventory(inventory);
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    /** Closes the anvil, if the player still has it open, with no AnvilCloseEvent. */
    public void destroy() {
        destroyed = true;
        if (player.getOpenInventory() == inventory) {
            player.closeInventory();
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
