/*
 * Builds the second page of the item editor, using the first page's 45-slot layout and filler
 * panes. Slot 10 opens AttributeGui for the held item with a third argument of 0, slot 28 returns
 * to the first page, and slot 34 only replies with a chat message. The held item is checked and
 * captured when the page is requested, and the menu opens 10 ticks later.
 */
package org.lorlevio.epicitemmanager.Gui;

import org.lorlevio.epicitemmanager.EpicItemManager;
import org.lorlevio.epicitemmanager.Utils.Configuration;
import org.lorlevio.spaciouslib.Inventory.InteractItemRunnable;
import org.lorlevio.spaciouslib.Inventory.SInventory;
import org.lorlevio.spaciouslib.Inventory.SItems;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class Page2Gui {
    public Page2Gui(Player p){
        // held is captured here and passed unchanged to AttributeGui, so that menu gets the item
        // as it was when this page was requested.
        final ItemStack held = p.getItemInHand();
        if(held != null && held.getType() != Material.AIR){
            Bukkit.getScheduler().scheduleSyncDelayedTask(EpicItemManager.pl, new Runnable() {
                @Override
                public void run() {
                    SInventory inv = new SInventory("&a&lMenu (2)", 45);
                    for(int x = 0; x < 45; x++){
                        if(x == 10){
                            inv.set(x, new SItems("&aAttributes", Material.EXP_BOTTLE, 1).getItem(), new InteractItemRunnable() {
                                @Override
                                public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                                    new AttributeGui(player, held, 0);
                                }
                            });
                        }else if(x == 28){
                            inv.set(x, new SItems("&bPrev Page", Material.ARROW, 1).getItem(), new InteractItemRunnable() {
                                @Override
                                public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                                    new MainGui(player);
                                }
                            });
                        }else if(x == 34){
                            inv.set(x, new SItems("&6Next page", Material.ARROW, 1).getItem(), new InteractItemRunnable() {
                                @Override
                                public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                                    // This button sits in the same slot as the first page's
                                    // next-page button but only sends fixed text.
                                    player.sendMessage("Not available!");
                                }
                            });
                        }else {
                            // Same filler as the first page: a name of just a colour code and a
                            // click handler that does nothing.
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
            // As on the first page, a null or AIR hand gets only the configured must_item_in_hand
            // message.
            EpicItemManager.chat.sendPlayer(Configuration.messages.getString("must_item_in_hand"), p);
        }
    }
}
