/*
 * Toggles three display flags on the item in a player's hand: hidden enchantments, hidden
 * unbreakable status and hidden attributes. Each button checks the flag on a wrapper made when the
 * menu opened, flips it and writes the item back to the hand. It then sends "Saved!" and reopens
 * the menu, so the next click reads the updated item.
 */
package org.lorlevio.epicitemmanager.Gui;

import org.lorlevio.epicitemmanager.EpicItemManager;
import org.lorlevio.spaciouslib.Inventory.InteractItemRunnable;
import org.lorlevio.spaciouslib.Inventory.SInventory;
import org.lorlevio.spaciouslib.Inventory.SItems;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class FlagsGui {
    public FlagsGui(final Player p) {
        // item and s both point at the stack in hand when the menu opens and are not refreshed
        // afterwards. Each button therefore reopens the menu after a change.
        final ItemStack item = p.getItemInHand();
        final SItems s = new SItems(item);
        SInventory inv = new SInventory("&c&lFlag", 27);
        inv.set(10, new SItems("&aShow/Hide Enchantments", Material.ENCHANTED_BOOK, 1).getItem(), new InteractItemRunnable() {
            @Override
            public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                // Clearing a flag goes through the raw ItemMeta. Bukkit's getItemMeta returns a
                // copy, so the change only reaches the stack through setItemMeta, before the stack
                // is put back in the hand. Setting a flag goes through s.flag and s.getItem()
                // instead.
                if (s.hasFlag(ItemFlag.HIDE_ENCHANTS)) {
                    ItemMeta meta = item.getItemMeta();
                    meta.removeItemFlags(ItemFlag.HIDE_ENCHANTS);
                    item.setItemMeta(meta);
                    p.setItemInHand(item);
                    EpicItemManager.chat.sendPlayerNoPrefix("&aSaved!", p);
                    new FlagsGui(player);
                } else {
                    s.flag(ItemFlag.HIDE_ENCHANTS);
                    p.setItemInHand(s.getItem());
                    EpicItemManager.chat.sendPlayerNoPrefix("&aSaved!", p);
                    new FlagsGui(player);
                }
            }
        });
        // The same toggle as above, for HIDE_UNBREAKABLE.
        inv.set(12, new SItems("&aShow/Hide Unbreakable", Material.ANVIL, 1).getItem(), new InteractItemRunnable() {
            @Override
            public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                if (s.hasFlag(ItemFlag.HIDE_UNBREAKABLE)) {
                    ItemMeta meta = item.getItemMeta();
                    meta.removeItemFlags(ItemFlag.HIDE_UNBREAKABLE);
                    item.setItemMeta(meta);
                    p.setItemInHand(item);
                    EpicItemManager.chat.sendPlayerNoPrefix("&aSaved!", p);
                    new FlagsGui(player);
                } else {
                    s.flag(ItemFlag.HIDE_UNBREAKABLE);
                    p.setItemInHand(s.getItem());
                    EpicItemManager.chat.sendPlayerNoPrefix("&aSaved!", p);
                    new FlagsGui(player);
                }
            }
        });
        // The same toggle again, for HIDE_ATTRIBUTES.
        inv.set(14, new SItems("&aShow/Hide attribute", Material.EXP_BOTTLE, 1).getItem(), new InteractItemRunnable() {
            @Override
            public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                if (s.hasFlag(ItemFlag.HIDE_ATTRIBUTES)) {
                    ItemMeta meta = item.getItemMeta();
                    meta.removeItemFlags(ItemFlag.HIDE_ATTRIBUTES);
                    item.setItemMeta(meta);
                    p.setItemInHand(item);
                    EpicItemManager.chat.sendPlayerNoPrefix("&aSaved!", p);
                    new FlagsGui(player);
                } else {
                    s.flag(ItemFlag.HIDE_ATTRIBUTES);
                    p.setItemInHand(s.getItem());
                    EpicItemManager.chat.sendPlayerNoPrefix("&aSaved!", p);
                    new FlagsGui(player);
                }
            }
        });
        inv.set(16, new SItems("&cBack", Material.BARRIER, 1).getItem(), new InteractItemRunnable() {
            @Override
            public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                // Back returns to the main menu without changing the item.
                new MainGui(player);
            }
        });
        inv.open(p);
    }
}
