/*
 * Shows the lore of the item in the player's hand as a paged chest menu, with up to 36 lines per
 * page. Each line is a paper icon, and clicking it opens a small menu to edit or remove that line.
 * Both constructors only schedule show to run 20 ticks later. The page buttons and the remove
 * action create new LoreGui objects, so every move rebuilds the menu from the lore currently on
 * the hand item, and nothing is kept between pages.
 */
package org.lorlevio.epicitemmanager.Gui;

import java.util.ArrayList;
import java.util.List;

import org.lorlevio.epicitemmanager.Anvil.Anvils;
import org.lorlevio.epicitemmanager.EpicItemManager;
import org.lorlevio.spaciouslib.Inventory.InteractItemRunnable;
import org.lorlevio.spaciouslib.Inventory.ItemNBT.ItemsNBT;
import org.lorlevio.spaciouslib.Inventory.SInventory;
import org.lorlevio.spaciouslib.Inventory.SItems;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class LoreGui {
    /**
     * Opens page 0 after a 20-tick delay; the object itself holds no fields.
     */
    public LoreGui(final Player player){
        Bukkit.getScheduler().scheduleSyncDelayedTask(EpicItemManager.pl, new Runnable() {
            @Override
            public void run() {
                show(player, 0);
            }
        }, 20L);
    }
    /**
     * index is the zero-based page number and is not range-checked here; show treats a page with
     * no lines as described below.
     */
    public LoreGui(final Player player, final int index){
        Bukkit.getScheduler().scheduleSyncDelayedTask(EpicItemManager.pl, new Runnable() {
            @Override
            public void run() {
                show(player, index);
            }
        }, 20L);
    }
    private static void show(final Player player, final int pageindex){
        SItems items = new SItems(player.getItemInHand());
        // max is both the number of lore icons per page and the start of the control row: the
        // inventory has max + 9 = 45 slots, and the buttons sit in slots 37, 39, 41 and 43.
        int max = 36;
        SInventory inv = new SInventory("&6&lLore ["+pageindex+"]", max + 9);
        List<String> list = items.lore();
        if(items.lore() == null){
            list = new ArrayList<String>();
        }
        int first = max * pageindex;
        int end = (max * pageindex) + (max - 1);
        List<String> filter = new ArrayList<>();
        int position = 0;
        for(String line : list){
            if(first <= position && position <= end){
                filter.add(line);
            }
            position++;
        }
        // If the item has lines but none fall in the window, the player only gets a chat message
        // and no menu opens; an item with no lore still gets the menu with just the control
        // buttons.
        if(0 >= filter.size() && list.size() != 0){
            player.sendMessage("Nothing...");
        }else{
            int x = 0;
            for(final String line : filter){
                // the absolute lore line index is stored on the icon so the click handler can read it back
                SItems lineItem = new SItems(new ItemsNBT(new SItems(line, Material.PAPER, 1).getItem()).setInt("lore_line_temp", x + (pageindex * max)));
                // Lines that are only whitespace are renamed to the bare colour code instead of
                // their own text.
                if(line.trim().length() == 0){
                    lineItem.name("&a");
                }
                inv.set(x, lineItem.getItem(), new InteractItemRunnable() {
                    @Override
                    public void run(Player p, ItemStack itemStack, ClickType clickType, int slot) {
                        // The hand is read again at click time, and the line index comes from the
                        // clicked icon's tag; for example, the third icon on page 1 carries 2 + 36
                        // = 38.
                        lineManage(p, player.getItemInHand(), new ItemsNBT(itemStack).getInt("lore_line_temp"));
                    }
                });
                x++;
            }
            inv.set(max + 1, new SItems("&cPrev page", Material.ARROW, 1).getItem(), new InteractItemRunnable() {
                @Override
                public void run(Player p, ItemStack itemStack, ClickType clickType, int slot) {
                    // Prev does nothing on page 0, while Next always opens the following page,
                    // which hits the chat-message case when it holds no lines.
                    if(0 < pageindex){
                        new LoreGui(p, pageindex - 1);
                    }
                }
            });
            inv.set(max + 3, new SItems("&aNext page", Material.ARROW, 1).getItem(), new InteractItemRunnable() {
                @Override
                public void run(Player p, ItemStack itemStack, ClickType clickType, int slot) {
                    new LoreGui(p, pageindex + 1);
                }
            });
            inv.set(max + 5, new SItems("&6New line", Material.ENCHANTED_BOOK, 1).getItem(), new InteractItemRunnable() {
                @Override
                public void run(Player p, ItemStack itemStack, ClickType clickType, int slot) {
                    Anvils.newLineLore(p, player.getItemInHand());
                }
            });
            inv.set(max + 7, new SItems("&bBack", Material.BARRIER, 1).getItem(), new InteractItemRunnable() {
                @Override
                public void run(Player p, ItemStack itemStack, ClickType clickType, int slot) {
                    new MainGui(p);
                }
            });
            inv.open(player);
        }
    }
    /**
     * Builds a 27-slot menu for one lore line after a 10-tick delay; item is the hand item as read
     * when the line icon was clicked, and lineIndex is the absolute lore index across all pages.
     */
    private static void lineManage(final Player p, final ItemStack item, final int lineIndex){
        Bukkit.getScheduler().scheduleSyncDelayedTask(EpicItemManager.pl, new Runnable() {
            @Override
            public void run() {
                SInventory inv = new SInventory("&c&lLine " + lineIndex, 27);
                inv.set(10, new SItems("&aEdit this line", Material.DIAMOND_SWORD, 1).getItem(), new InteractItemRunnable() {
                    @Override
                    public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                        Anvils.lineLore(player, item, lineIndex);
                    }
                });
                inv.set(13, new SItems("&aRemove this line", Material.BARRIER, 1).getItem(), new InteractItemRunnable() {
                    @Override
                    public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                        SItems s = new SItems(item);
                        // Removal works on the captured item, not on whatever is in hand now, and
                        // the result replaces the hand item; the lore menu then reopens at page 0.
                        s.removeLore(lineIndex);
                        p.setItemInHand(s.getItem());
                        EpicItemManager.chat.sendPlayerNoPrefix("&aSaved!", p);
                        new LoreGui(player);
                    }
                });
                inv.set(16, new SItems("&6Back", Material.ARROW, 1).getItem(), new InteractItemRunnable() {
                    @Override
                    public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                        new LoreGui(player);
                    }
                });
                inv.open(p);
            }
        }, 10L);
    }
}
