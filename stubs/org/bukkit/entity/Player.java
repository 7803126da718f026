// Stand-in for the Bukkit API (stubs/, not the real Bukkit): an online player. Its messages are
// printed as "[name] ...", and each inventory it opens as its title and non-empty slots.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    /**
     * A new random UUID for each Player object; on a server a player's UUID stays the same across
     * joins.
     */
    private final UUID uuid = UUID.randomUUID();
    private final String name;
    private boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory open;

    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean hasPermission(String permission) {
        return Bukkit.getServer().permits(op, permission);
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + name + "] " + message);
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * Empty here; Bukkit's resends the player's inventory to the client.
     */
    public void updateInventory() {
    }

    /**
     * Gives null when nothing is open; Bukkit's returns an InventoryView, the player's own
     * crafting view when no other is open.
     */
    public Inventory getOpenInventory() {
        return open;
    }

    /**
     * Opens over whatever is open, as Bukkit does, without closing that one first. Prints the title
     * and each non-empty slot's name (its material when it has none); a run of slots that hold the
     * same goes on one line, such as "0-9: STAINED_GLASS_PANE".
     */
    public void openInventory(Inventory inventory) {
        open = inventory;
        sendMessage("== " + inventory.getTitle() + " ==");
        int first = 0;
        String label = null;
        for (int slot = 0; slot <= inventory.getSize(); slot++) {
            String name = slot < inventory.getSize() ? label(inventory.getItem(slot)) : null;
            if (label != null && !label.equals(name)) {
                sendMessage((first == slot - 1 ? "" + first : first + "-" + (slot - 1)) + ": " + label);
            }
            if (name != null && !name.equals(label)) {
                first = slot;
            }
            label = name;
        }
        if (inventory instanceof AnvilInventory) {
            sendMessage("text: " + ((AnvilInventory) inventory).getRenameText());
        }
    }

    private static String label(ItemStack item) {
        if (item == null) {
            return null;
        }
        String name = ChatColor.stripColor(item.getItemMeta().getDisplayName());
        return name == null || name.trim().isEmpty() ? item.getType().name() : name;
    }

    /** Fires an InventoryCloseEvent, then closes the inventory unless a handler opened another. */
    public void closeInventory() {
        Inventory closing = open;
        if (closing != null) {
            Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this, closing));
            if (open == closing) {
                open = null;
            }
        }
    }
}
