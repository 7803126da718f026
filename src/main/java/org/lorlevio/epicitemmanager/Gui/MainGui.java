/*
 * Builds the first page of the item editor, a 45-slot menu. Slots 10, 13, 16, 21, 23, 28, 31 and
 * 34 are buttons for rename, lore, enchantments, flags, amount, durability, the unbreakable toggle
 * and the next page, and every other slot is a filler pane. The held item is captured once, when
 * the menu is requested, and handed to the anvil editors and the toggle. The lore, enchantment,
 * flag and next-page buttons receive only the player. The menu opens 10 ticks later through the
 * scheduler, and with nothing in hand the player only gets a configured message.
 */
package org.lorlevio.epicitemmanager.Gui;

import org.lorlevio.epicitemmanager.Anvil.Anvils;
import org.lorlevio.epicitemmanager.EpicItemManager;
import org.lorlevio.epicitemmanager.Utils.Configuration;
import org.lorlevio.spaciouslib.Inventory.InteractItemRunnable;
import org.lorlevio.spaciouslib.Inventory.ItemNBT.ItemsNBT;
import org.lorlevio.spaciouslib.Inventory.SInventory;
import org.lorlevio.spaciouslib.Inventory.SItems;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class MainGui {
    public MainGui(Player p){
        // The item is read once here, so every handler below that uses held works on this
        // snapshot, not on whatever the player holds when clicking.
        final ItemStack held = p.getItemInHand();
        // Both null and an AIR stack count as an empty hand and skip the menu entirely.
        if(held != null && held.getType() != Material.AIR){
            Bukkit.getScheduler().scheduleSyncDelayedTask(EpicItemManager.pl, new Runnable() {
                @Override
                public void run() {
                    SInventory inv = new SInventory("&a&lMenu (1)", 45);
                    // Each of the 45 slots is assigned exactly once, either to a button or to a
                    // filler, so the menu has no empty slot.
                    for(int x = 0; x < 45; x++){
                        if(x == 10){
                            inv.set(x, new SItems("&aRename", Material.ANVIL, 1).getItem(), new InteractItemRunnable() {
                                @Override
                                public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                                    Anvils.showNameEditor(player, held);
                                }
                            });
                        }else if(x == 13){
                            inv.set(x, new SItems("&6Lores Manager", Material.ENDER_CHEST, 1).getItem(), new InteractItemRunnable() {
                                @Override
                                public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                                    new LoreGui(player);
                                }
                            });
                        }else if(x == 16){
                            inv.set(x, new SItems("&5Enchantments Manager", Material.ENCHANTED_BOOK, 1).getItem(), new InteractItemRunnable() {
                                @Override
                                public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                                    new EnchantmentGui(player);
                                }
                            });
                        }else if(x == 21){
                            inv.set(x, new SItems("&cFlags", Material.PAPER, 1).getItem(), new InteractItemRunnable() {
                                @Override
                                public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                                    new FlagsGui(player);
                                }
                            });
                        }else if(x == 23){
                            inv.set(x, new SItems("&7Amount", Material.WATCH, 1).getItem(), new InteractItemRunnable() {
                                @Override
                                public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                                    Anvils.showAmountEditor(player, held);
                                }
                            });
                        }else if(x == 28){
                            inv.set(x, new SItems("&bDurablity", Material.OBSIDIAN, 1).getItem(), new InteractItemRunnable() {
                                @Override
                                public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                                    Anvils.showDurablityEditor(player, held);
                                }
                            });
                        }else if(x == 31){
                            inv.set(x, new SItems("&bUnbreakable", Material.CAKE, 1).getItem(), new InteractItemRunnable() {
                                @Override
                                public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                                    // The tag acts as a toggle: if Unbreakable is present it is
                                    // removed, otherwise it is set to true, and either call yields
                                    // the ItemStack that then replaces the hand item.
                                    ItemStack item = held;
                                    if (new ItemsNBT(item).getAllTags().containsKey("Unbreakable")) {
                                        item = new ItemsNBT(item).remove("Unbreakable");
                                    } else {
                                        item = new ItemsNBT(item).setBoolean("Unbreakable", true);
                                    }
                                    // The message and the hand update go to p, the player the menu
                                    // was built for, and a new MainGui is built so that its
                                    // buttons capture the updated item.
                                    EpicItemManager.chat.sendPlayerNoPrefix("&aSaved!", p);
                                    p.setItemInHand(item);
                                    new MainGui(p);
                                }
                            });
                        }else if(x == 34){
                            inv.set(x, new SItems("&6Next page", Material.ARROW, 1).getItem(), new InteractItemRunnable() {
                                @Override
                                public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                                    new Page2Gui(player);
                                }
                            });
                        }else {
                            // Filler pane whose name holds only a colour code and whose click
                            // handler does nothing.
                            SItems pane = new SItems(new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7));
                            pane.name("&a");
                            inv.set(x, pane.getItem(), new InteractItemRunnable() {
                                @Override
                                public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {

                                }
                            });
                        }
                    }
                    inv.open(p);
                }
            }, 10L);
        }else{
            // The text comes from the messages configuration under the key must_item_in_hand.
            EpicItemManager.chat.sendPlayer(Configuration.messages.getString("must_item_in_hand"), p);
        }
    }
}
