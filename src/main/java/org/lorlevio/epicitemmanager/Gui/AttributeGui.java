/*
 * Builds chest-style menus for editing the attributes of the item in a player's hand. There is a
 * paged list of the item's current attributes, an action menu for one attribute, a paged catalogue
 * of every attribute type, and an equip-slot picker that adds a new attribute. Each screen is
 * opened by constructing or calling the next one from a click callback, so navigation is a chain
 * of fresh inventories rather than shared state. Edits are made on an SItems wrapper and written
 * back with setItemInHand. After that the flow either returns to page 0 of the list or hands off
 * to Anvils.attributeAmount to set the value.
 */
package org.lorlevio.epicitemmanager.Gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lorlevio.epicitemmanager.Anvil.Anvils;
import org.lorlevio.epicitemmanager.EpicItemManager;
import org.lorlevio.spaciouslib.Inventory.AttributeType;
import org.lorlevio.spaciouslib.Inventory.EquipSlot;
import org.lorlevio.spaciouslib.Inventory.InteractItemRunnable;
import org.lorlevio.spaciouslib.Inventory.ItemNBT.ItemsNBT;
import org.lorlevio.spaciouslib.Inventory.SInventory;
import org.lorlevio.spaciouslib.Inventory.SItems;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class AttributeGui {
    /**
     * Opens one page of the attributes on the item in hand; the list is read from
     * p.getItemInHand() when the page opens.
     */
    public AttributeGui(Player p, ItemStack item, final int pageindex) {
        // The top four rows (36 slots) hold entries and the fifth row (slots 36 to 44) holds the
        // buttons, so the inventory has max + 9 = 45 slots.
        int max = 4 * 9;
        SInventory inv = new SInventory("&c&lAttribute [" + pageindex + "]", max + 9);
        List<AttributeType> list = new SItems(p.getItemInHand()).getAllAttributes();
        // The page window is inclusive: page 0 covers indices 0 to 35, and page 2 covers 72 to
        // 107.
        int first = max * pageindex;
        int end = max * pageindex + (max - 1);
        List<AttributeType> filter = new ArrayList<>();
        int i = 0;
        // Walks the whole list with a running index and copies only the entries inside the window,
        // so filter holds at most 36 entries, in list order.
        for(AttributeType type : list) {
            if(first <= i && i <= end) {
                filter.add(type);
            }
            i++;
        }
        // An empty page opens only when the item has no attributes at all, which keeps the New
        // Attribute button reachable. Asking for a page past the last entry of a non-empty list
        // opens nothing.
        if(0 < filter.size() || list.size() == 0) {
            int x = 0;
            // x is both the inventory slot and the offset within the page. Entry 5 on page 1 goes
            // to slot 5, and its stored index is 5 + 36 = 41.
            for (final AttributeType at : filter){
                // The entry's index in the item's attribute list is stored in its NBT under
                // attrgui_eim_data. The click handler reads it back as the index handed to
                // attrManage.
                inv.set(x, new ItemsNBT(new SItems(at.toString(), Material.COOKIE, 1).getItem()).setInt("attrgui_eim_data", x + (pageindex * max)), new InteractItemRunnable() {
                    @Override
                    public void run(Player player, ItemStack i, ClickType clickType, int slot) {
                        // The action menu gets the item in hand as it is at click time, plus the
                        // absolute index decoded from the clicked icon.
                        attrManage(player, player.getItemInHand(), at, new ItemsNBT(i).getInt("attrgui_eim_data"));
                    }
                });
                x++;
            }
            // Buttons sit on the odd slots of the bottom row: 37 is previous, 39 next, 41 new
            // attribute and 43 back.
            inv.set(max + 1, new SItems("&cPrev page", Material.ARROW, 1).getItem(), new InteractItemRunnable() {
                @Override
                public void run(Player p, ItemStack i, ClickType clickType, int slot) {
                    // Previous does nothing on page 0, so the page index never goes negative.
                    if(0 < pageindex) {
                        new AttributeGui(p, p.getItemInHand(), pageindex - 1);
                    }
                }
            });
            inv.set(max + 3, new SItems("&aNext page", Material.ARROW, 1).getItem(), new InteractItemRunnable() {
                @Override
                public void run(Player p, ItemStack i, ClickType clickType, int slot) {
                    // Next has no upper bound here; the constructor opens nothing when the
                    // requested page is empty and the item has attributes.
                    new AttributeGui(p, p.getItemInHand(), pageindex + 1);
                }
            });
            inv.set(max + 5, new SItems("&aNew Attribute", Material.ENCHANTMENT_TABLE, 1).getItem(), new InteractItemRunnable() {
                @Override
                public void run(Player p, ItemStack i, ClickType clickType, int slot) {
                    // Adding starts at page 0 of the full attribute catalogue rather than the
                    // item's own list.
                    newAttrList(p, 0);
                }
            });
            inv.set(max + 7, new SItems("&bBack", Material.BARRIER, 1).getItem(), new InteractItemRunnable() {
                @Override
                public void run(Player p, ItemStack i, ClickType clickType, int slot) {
                    new Page2Gui(p);
                }
            });
            inv.open(p);
        }
    }

    /**
     * Shows the actions for the attribute at an absolute index in the item's list. s wraps the
     * item as it was when this menu opened, and every button below works on that snapshot rather
     * than on whatever is in hand later.
     */
    private void attrManage(final Player player, final ItemStack item, final AttributeType at, final int index) {
        final SItems s = new SItems(item);
        SInventory inv = new SInventory("&c&lAttribute [" + at.toString() + " " + index + "]", 27);
        inv.set(10, new SItems("&aEdit Amount", Material.ANVIL, 1).getItem(), new InteractItemRunnable() {
            @Override
            public void run(Player player, ItemStack i, ClickType clickType, int slot) {
                // The equip slot is looked up from the snapshot's entry at index and passed to the
                // amount editor together with the type and the index.
                Anvils.attributeAmount(player, at, s.getAttributeEquipSlot(index), index);
            }
        });
        inv.set(12, new SItems("&6Remove", Material.BARRIER, 1).getItem(), new InteractItemRunnable() {
            @Override
            public void run(Player player, ItemStack i, ClickType clickType, int slot) {
                // Removal is by position in the snapshot's list. The result replaces the item in
                // hand, and the list reopens at page 0.
                s.removeAttribute(index);
                player.setItemInHand(s.getItem());
                EpicItemManager.chat.sendPlayerNoPrefix("&aSaved!", player);
                new AttributeGui(player, s.getItem(), 0);
            }
        });
        inv.set(14, new SItems("&6Copy", Material.FIREWORK, 1).getItem(), new InteractItemRunnable() {
            @Override
            public void run(Player player, ItemStack i, ClickType clickType, int slot) {
                // Copy opens the equip-slot picker for the same type. That adds another entry of
                // this type starting at getMinValue() + 1, rather than carrying over the current
                // amount.
                newAttrEquipSlot(player, at);
            }
        });
        inv.set(16, new SItems("&cBack", Material.ARROW, 1).getItem(), new InteractItemRunnable() {
            @Override
            public void run(Player player, ItemStack i, ClickType clickType, int slot) {
                // Back reopens page 0, whatever page the entry came from.
                new AttributeGui(player, s.getItem(), 0);
            }
        });
        inv.open(player);
    }

    /**
     * Paged catalogue of every AttributeType constant, using the same 36-entry window as the
     * constructor; picking a type leads to the equip-slot picker.
     */
    private void newAttrList(Player p, final int pageindex) {
        int max = 4 * 9;
        SInventory inv = new SInventory("&c&lAttribute [" + pageindex + "]", max + 9);
        List<AttributeType> list = new ArrayList<>(Arrays.asList(AttributeType.values()));
        int first = max * pageindex;
        int end = max * pageindex + (max - 1);
        List<AttributeType> filter = new ArrayList<>();
        int i = 0;
        for(AttributeType type : list) {
            if(first <= i && i <= end) {
                filter.add(type);
            }
            i++;
        }
        // The list is built from the enum's values, so a page opens only when its window holds at
        // least one type, unless the enum has no constants.
        if(0 < filter.size() || list.size() == 0){
            int x = 0;
            for(final AttributeType at : filter) {
                inv.set(x, new SItems(at.toString(), Material.COOKIE, 1).getItem(), new InteractItemRunnable() {
                    @Override
                    public void run(Player player, ItemStack i, ClickType clickType, int slot) {
                        newAttrEquipSlot(player, at);
                    }
                });
                x++;
            }
            // Navigation here uses the even slots 38, 40 and 42, unlike the odd slots on the
            // item's own list.
            inv.set(max + 2, new SItems("&cPrev page", Material.ARROW, 1).getItem(), new InteractItemRunnable() {
                @Override
                public void run(Player p, ItemStack i, ClickType clickType, int slot) {
                    if(0 < pageindex) {
                        newAttrList(p, pageindex - 1);
                    }
                }
            });
            inv.set(max + 4, new SItems("&aNext page", Material.ARROW, 1).getItem(), new InteractItemRunnable() {
                @Override
                public void run(Player p, ItemStack i, ClickType clickType, int slot) {
                    newAttrList(p, pageindex + 1);
                }
            });
            inv.set(max + 6, new SItems("&bBack", Material.BARRIER, 1).getItem(), new InteractItemRunnable() {
                @Override
                public void run(Player p, ItemStack i, ClickType clickType, int slot) {
                    // Back returns to page 0 of the item's attribute list.
                    new AttributeGui(p, p.getItemInHand(), 0);
                }
            });
            inv.open(p);
        }
    }

    /**
     * Offers six equip slots for a new attribute of type at. s wraps the item that was in hand
     * when the picker opened, and each button adds to that snapshot.
     */
    private void newAttrEquipSlot(final Player p, final AttributeType at){
        final SItems s = new SItems(p.getItemInHand());
        SInventory newattr = new SInventory("&6&lSelect equip slot", 27);
        // Slots 3 and 5 on the top row, 11, 13 and 15 in the middle row, and 21 and 23 on the
        // bottom row form the picker layout.
        newattr.set(3, new SItems("&bMain hand", Material.CHEST, 1).getItem(), new InteractItemRunnable() {
            @Override
            public void run(Player p, ItemStack i, ClickType clickType, int slot) {
                // Each slot button runs the same three steps: add the attribute at getMinValue() +
                // 1, write the item back to the hand, then open the amount editor. The editor gets
                // size() - 1 of the updated list as the index, so an item that had 3 attributes
                // has index 3 edited. setItemInHand runs before the editor opens, so the hand
                // already holds the added entry.
                s.addAttribute(at, at.getMinValue() + 1, EquipSlot.MAINHAND);
                p.setItemInHand(s.getItem());
                Anvils.attributeAmount(p, at, EquipSlot.MAINHAND, s.getAllAttributes().size() - 1);
            }
        });
        newattr.set(5, new SItems("&bOff hand", Material.CHEST, 1).getItem(), new InteractItemRunnable() {
            @Override
            public void run(Player p, ItemStack i, ClickType clickType, int slot) {
                s.addAttribute(at, at.getMinValue() + 1, EquipSlot.OFFHAND);
                p.setItemInHand(s.getItem());
                Anvils.attributeAmount(p, at, EquipSlot.OFFHAND, s.getAllAttributes().size() - 1);
            }
        });
        newattr.set(11, new SItems("&bHead", Material.CHEST, 1).getItem(), new InteractItemRunnable() {
            @Override
            public void run(Player p, ItemStack i, ClickType clickType, int slot) {
                s.addAttribute(at, at.getMinValue() + 1, EquipSlot.HEAD);
                p.setItemInHand(s.getItem());
                Anvils.attributeAmount(p, at, EquipSlot.HEAD, s.getAllAttributes().size() - 1);
            }
        });
        newattr.set(13, new SItems("&bChest", Material.CHEST, 1).getItem(), new InteractItemRunnable() {
            @Override
            public void run(Player p, ItemStack i, ClickType clickType, int slot) {
                s.addAttribute(at, at.getMinValue() + 1, EquipSlot.CHEST);
                p.setItemInHand(s.getItem());
                Anvils.attributeAmount(p, at, EquipSlot.CHEST, s.getAllAttributes().size() - 1);
            }
        });
        newattr.set(15, new SItems("&bLegs", Material.CHEST, 1).getItem(), new InteractItemRunnable() {
            @Override
            public void run(Player p, ItemStack i, ClickType clickType, int slot) {
                s.addAttribute(at, at.getMinValue() + 1, EquipSlot.LEGS);
                p.setItemInHand(s.getItem());
                Anvils.attributeAmount(p, at, EquipSlot.LEGS, s.getAllAttributes().size() - 1);
            }
        });
        newattr.set(21, new SItems("&bFeet", Material.CHEST, 1).getItem(), new InteractItemRunnable() {
            @Override
            public void run(Player p, ItemStack i, ClickType clickType, int slot) {
                s.addAttribute(at, at.getMinValue() + 1, EquipSlot.FEET);
                p.setItemInHand(s.getItem());
                Anvils.attributeAmount(p, at, EquipSlot.FEET, s.getAllAttributes().size() - 1);
            }
        });
        newattr.set(23, new SItems("&cBack", Material.BARRIER, 1).getItem(), new InteractItemRunnable() {
            @Override
            public void run(Player p, ItemStack i, ClickType clickType, int slot) {
                // Back returns to page 0 of the item's attribute list without adding anything.
                new AttributeGui(p, p.getItemInHand(), 0);
            }
        });
        newattr.open(p);
    }
}
