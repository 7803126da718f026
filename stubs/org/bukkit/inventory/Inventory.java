// Stand-in for the Bukkit API (stubs/, not the real Bukkit): slots holding item stacks.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null || item.getType() == org.bukkit.Material.AIR ? null : item.clone();
    }

    /** Puts each stack in the first empty slot; what finds no room is returned by its argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            if (stack == null) {
                throw new IllegalArgumentException("Item cannot be null");
            }
        }
        HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < stacks.length; i++) {
            int slot = 0;
            // Only empty slots are filled; Bukkit's addItem first tops up partial stacks of a
            // similar item and splits by max stack size.
            while (slot < items.length && items[slot] != null) {
                slot++;
            }
            if (slot < items.length) {
                setItem(slot, stacks[i]);
            } else {
                left.put(i, stacks[i]);
            }
        }
        return left;
    }
}
