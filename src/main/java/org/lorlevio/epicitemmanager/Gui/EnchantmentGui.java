/*
 * Builds the enchantment editor for the item in a player's hand. It has a paged list of the item's
 * enchantments, a paged catalogue for adding one, and a menu for one enchantment to change its
 * level or remove it. All screens are static methods that reopen each other from click callbacks,
 * and level entry is handed to Anvils.enchantLevel. Several transitions go through the Bukkit
 * scheduler with 10 or 20 tick delays, so the next inventory opens on the main thread a moment
 * after the click rather than inside it.
 */
package org.lorlevio.epicitemmanager.Gui;

import java.util.ArrayList;
import java.util.List;

import org.lorlevio.epicitemmanager.Anvil.Anvils;
import org.lorlevio.epicitemmanager.EpicItemManager;
import org.lorlevio.epicitemmanager.Utils.EnchantMap;
import org.lorlevio.spaciouslib.Inventory.InteractItemRunnable;
import org.lorlevio.spaciouslib.Inventory.SInventory;
import org.lorlevio.spaciouslib.Inventory.SItems;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class EnchantmentGui {
    /**
     * Opens page 0 of the list 20 ticks later rather than at once. Every Back or Remove button
     * that returns here goes through the same delay.
     */
    public EnchantmentGui(final Player player) {
        Bukkit.getScheduler().scheduleSyncDelayedTask(EpicItemManager.pl, new Runnable() {
            public void run() {
                show(player, 0);
            }
        }, 20L);
    }

    /**
     * Lists the item's enchantments 36 to a page, with the bottom row for navigation.
     */
    private static void show(final Player player, final int pageindex) {
        SItems s = new SItems(player.getItemInHand());
        int max = 4 * 9;
        SInventory inv = new SInventory("&5&lEnchantment [" + pageindex + "]", max + 9);
        List<Enchantment> list = new ArrayList<>();
        // A null enchant map is treated as no enchantments and gives an empty list.
        if (s.enchants() != null) list = new ArrayList<>(s.enchants().keySet());
        int first = max * pageindex;
        int end = max * pageindex + (max - 1);
        List<Enchantment> filter = new ArrayList<>();
        int i = 0;
        for (Enchantment enchant : list) {
            // The window is applied before EnchantMap.has, so an enchantment unknown to EnchantMap
            // still uses up an index. A page can then show fewer than 36 icons, while later pages
            // stay aligned with the item's full key order.
            if (first <= i && i <= end) {
                if (EnchantMap.has(enchant)) filter.add(enchant);
            }
            i++;
        }
        // A page opens when it shows at least one icon, or when the item has no enchantments at
        // all. A page whose whole window is filtered out, or that lies past the end, opens
        // nothing.
        if (0 < filter.size() || list.size() == 0) {
            int x = 0;
            for (final Enchantment enchant : filter) {
                inv.set(x, new SItems(enchant.getName(), Material.ENCHANTED_BOOK, 1).getItem(), new InteractItemRunnable() {
                    @Override
                    public void run(Player p, ItemStack other, ClickType clickType, int slot) {
                        // The icon stores no index. The enchantment is passed by its EnchantMap
                        // name and resolved again with getByName in enchantManage. The item is
                        // read from the hand of the player who opened the list, at click time.
                        enchantManage(p, player.getItemInHand(), EnchantMap.getName(enchant));
                    }
                });
                x++;
            }
            inv.set(max + 1, new SItems("&cPrev page", Material.ARROW, 1).getItem(), new InteractItemRunnable() {
                @Override
                public void run(Player p, ItemStack other, ClickType clickType, int slot) {
                    if (0 < pageindex) show(p, pageindex - 1);
                }
            });
            inv.set(max + 3, new SItems("&aNext page", Material.ARROW, 1).getItem(), new InteractItemRunnable() {
                @Override
                public void run(Player p, ItemStack other, ClickType clickType, int slot) {
                    show(p, pageindex + 1);
                }
            });
            // A new enchantment starts at catalogue page 0, using the item in hand at click time.
            inv.set(max + 5, new SItems("&6New enchantment", Material.ENCHANTMENT_TABLE, 1).getItem(), new InteractItemRunnable() {
                @Override
                public void run(Player p, ItemStack other, ClickType clickType, int slot) {
                    newEnchant(p, player.getItemInHand(), 0);
                }
            });
            inv.set(max + 7, new SItems("&bBack", Material.BARRIER, 1).getItem(), new InteractItemRunnable() {
                @Override
                public void run(Player p, ItemStack other, ClickType clickType, int slot) {
                    new MainGui(p);
                }
            });
            inv.open(player);
        }
    }

    /**
     * Paged catalogue of the enchantments listed by EnchantMap. s wraps the item passed in, and
     * every icon on this page adds to that same wrapper.
     */
    private static void newEnchant(final Player p, final ItemStack item, final int pageindex) {
        final SItems s = new SItems(item);
        int max = 4 * 9;
        SInventory inv = new SInventory("&6&lNew enchantment [" + pageindex + "]", max + 9);
        List<Enchantment> list = EnchantMap.getEnchants();
        int first = max * pageindex;
        int end = max * pageindex + (max - 1);
        List<Enchantment> filter = new ArrayList<>();
        int i = 0;
        for (Enchantment enchant : list) {
            if (first <= i && i <= end) {
                if (EnchantMap.has(enchant)) filter.add(enchant);
            }
            i++;
        }
        // Unlike the other lists, an empty window sends "Nothing..." instead of opening an empty
        // menu; this is also what Next shows past the last page.
        if (0 < filter.size()) {
            int x = 0;
            for (final Enchantment enchant : filter) {
                inv.set(x, new SItems(EnchantMap.getName(enchant), Material.ENCHANTED_BOOK, 1).getItem(), new InteractItemRunnable() {
                    @Override
                    public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                        // A new enchantment starts at level 1, and the item is written to the hand
                        // before the level editor opens 10 ticks later.
                        s.addEnchant(enchant, 1);
                        p.setItemInHand(s.getItem());

                        Bukkit.getScheduler().scheduleSyncDelayedTask(EpicItemManager.pl, new Runnable() {
                            public void run() {
                                // The editor gets the clicked icon's display name, which was built
                                // from EnchantMap.getName, and the ItemStack originally passed to
                                // newEnchant.
                                Anvils.enchantLevel(player, item, itemStack.getItemMeta().getDisplayName());
                            }
                        }, 10L);
                    }
                });
                x++;
            }
            inv.set(max + 3, new SItems("&cPrev page", Material.ARROW, 1).getItem(), new InteractItemRunnable() {
                @Override
                public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                    // Paging passes the same item along, so every catalogue page wraps that
                    // original stack.
                    if (0 < pageindex) newEnchant(p, item, pageindex - 1);
                }
            });
            inv.set(max + 5, new SItems("&aNext page", Material.ARROW, 1).getItem(), new InteractItemRunnable() {
                @Override
                public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                    newEnchant(p, item, pageindex + 1);
                }
            });
            inv.set(max + 7, new SItems("&bBack", Material.BARRIER, 1).getItem(), new InteractItemRunnable() {
                @Override
                public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                    new EnchantmentGui(p);
                }
            });
            inv.open(p);
        } else p.sendMessage("Nothing...");
    }

    /**
     * Shows the level and remove actions for one enchantment, building the menu 10 ticks after the
     * click.
     */
    private static void enchantManage(final Player p, final ItemStack item, final String enchantName) {

        Bukkit.getScheduler().scheduleSyncDelayedTask(EpicItemManager.pl, new Runnable(){
            public void run() {
                // The title shows the name followed by the current level. The level is read from a
                // new wrapper of item, with the enchantment looked up by name through
                // EnchantMap.getByName.
                SInventory inv = new SInventory("&c&l" + enchantName + " " + new SItems(item).enchant(EnchantMap.getByName(enchantName)), 27);
                inv.set(10, new SItems("&aEdit level", Material.DIAMOND_SWORD, 1).getItem(), new InteractItemRunnable() {
                    @Override
                    public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                        Anvils.enchantLevel(player, item, enchantName);
                    }
                });
                inv.set(13, new SItems("&aRemove this enchantment", Material.BARRIER, 1).getItem(), new InteractItemRunnable() {
                    @Override
                    public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                        // A new wrapper is built from item at click time, so the removal starts
                        // from that stack, and the result replaces whatever is in p's hand.
                        SItems s = new SItems(item);
                        s.removeEnchant(EnchantMap.getByName(enchantName));
                        p.setItemInHand(s.getItem());
                        EpicItemManager.chat.sendPlayerNoPrefix("&aSaved!", p);
                        new EnchantmentGui(player);
                    }
                });
                inv.set(16, new SItems("&6Back", Material.ARROW, 1).getItem(), new InteractItemRunnable() {
                    @Override
                    public void run(Player player, ItemStack itemStack, ClickType clickType, int slot) {
                        new EnchantmentGui(player);
                    }
                });
                inv.open(p);
            }
        }, 10L);
    }
}
