/*
 * Runs anvil text editors for a player's item. Each show method stores the item in a per-player
 * map keyed by UUID, puts a prompt item in the left slot and opens an anvil tagged with an editor
 * ID. A click on the output slot finds the editor whose map holds the player and whose ID matches
 * the open anvil, checks the typed text, writes it onto the item, puts the result in the player's
 * hand and reopens the launching menu. Closing drops the pending entry and returns to that menu
 * without saving. Context such as a lore index or an enchant name travels on the stored item as
 * NBT tags.
 */
package org.lorlevio.epicitemmanager.Anvil;

import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;
import java.util.regex.Pattern;

import org.lorlevio.epicitemmanager.EpicItemManager;
import org.lorlevio.epicitemmanager.Gui.AttributeGui;
import org.lorlevio.epicitemmanager.Gui.EnchantmentGui;
import org.lorlevio.epicitemmanager.Gui.LoreGui;
import org.lorlevio.epicitemmanager.Gui.MainGui;
import org.lorlevio.epicitemmanager.Utils.EnchantMap;
import org.lorlevio.spaciouslib.Converter.DataTypes;
import org.lorlevio.spaciouslib.Events.AnvilClickEvent;
import org.lorlevio.spaciouslib.Events.AnvilCloseEvent;
import org.lorlevio.spaciouslib.Inventory.Anvil.Anvil;
import org.lorlevio.spaciouslib.Inventory.Anvil.AnvilSlot;
import org.lorlevio.spaciouslib.Inventory.AttributeType;
import org.lorlevio.spaciouslib.Inventory.EquipSlot;
import org.lorlevio.spaciouslib.Inventory.ItemNBT.ItemsNBT;
import org.lorlevio.spaciouslib.Inventory.SItems;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Anvils implements Listener
{

    /**
     * Pending edits, with one map per editor: the key is the player's UUID and the value is the
     * item being edited. Each player therefore has at most one pending edit per editor, and a
     * second show call replaces the first. Entries leave the map through click or close.
     */
    private static HashMap<UUID, ItemStack> nameEditorTemp = new HashMap<UUID, ItemStack>();
    private static HashMap<UUID, ItemStack> amountEditorTemp = new HashMap<UUID, ItemStack>();
    private static HashMap<UUID, ItemStack> durablityEditorTemp = new HashMap<UUID, ItemStack>();
    private static HashMap<UUID, ItemStack> newLoreLineEditorTemp = new HashMap<UUID, ItemStack>();
    /**
     * The stored item here carries the lore line index as an NBT tag, which click reads and then
     * strips.
     */
    private static HashMap<UUID, ItemStack> loreLineEditorTemp = new HashMap<UUID, ItemStack>();
    /**
     * The stored item here carries the enchant name as an NBT tag.
     */
    private static HashMap<UUID, ItemStack> enchantLevelEditorTemp = new HashMap<UUID, ItemStack>();
    /**
     * The stored item here carries the attribute type, equip slot and attribute index as NBT tags.
     */
    private static HashMap<UUID, ItemStack> attrAmountEditorTemp = new HashMap<UUID, ItemStack>();

    /**
     * True only for text that is exactly one base-10 int after trimming. " 7 " gives true, "12 5"
     * gives false because a second token remains, "3000000000" gives false because it overflows
     * int, and "" gives false. A null argument throws NullPointerException at trim.
     */
    public static boolean isInteger(String s) {
        Scanner sc = new Scanner(s.trim());
        if(!sc.hasNextInt(10)) return false;
        // we know it starts with a valid int, now make sure
        // there's nothing left!
        sc.nextInt(10);
        return !sc.hasNext();
    }

    /**
     * Tests text against a floating-point grammar: optional surrounding space or control
     * characters, an optional sign, then NaN, Infinity, decimal digits with an optional point and
     * exponent, or hex digits with a required binary exponent, with an optional f, F, d or D
     * suffix. "1.5", "-2e3" and "0x1p4" match; "1,5" and "abc" do not.
     */
    public static boolean isDouble(String s)
    {
        final String Digits     = "(\\p{Digit}+)";
        final String HexDigits  = "(\\p{XDigit}+)";
        // an exponent is 'e' or 'E' followed by an optionally
        // signed decimal integer.
        final String Exp        = "[eE][+-]?"+Digits;
        final String fpRegex    =
                ("[\\x00-\\x20]*"+  // Optional leading "whitespace"
                        "[+-]?" + // Optional sign character
                        "(NaN|" +        // "NaN" string
                        "Infinity|" +    // "Infinity" string
                        // A decimal floating-point string representing a finite positive
                        // number without a leading sign has at most five basic pieces:
                        // Digits . Digits ExponentPart FloatTypeSuffix

                        // Digits ._opt Digits_opt ExponentPart_opt FloatTypeSuffix_opt
                        "((("+Digits+"(\\.)?("+Digits+"?)("+Exp+")?)|"+

                        // . Digits ExponentPart_opt FloatTypeSuffix_opt
                        "(\\.("+Digits+")("+Exp+")?)|"+

                        // Hexadecimal strings
                        "((" +
                        // 0[xX] HexDigits ._opt BinaryExponent FloatTypeSuffix_opt
                        "(0[xX]" + HexDigits + "(\\.)?)|" +

                        // 0[xX] HexDigits_opt . HexDigits BinaryExponent FloatTypeSuffix_opt
                        "(0[xX]" + HexDigits + "?(\\.)" + HexDigits + ")" +

                        ")[pP][+-]?" + Digits + "))" +
                        "[fFdD]?))" +
                        "[\\x00-\\x20]*");// Optional trailing "whitespace"

        // Pattern.matches requires the whole string to match, so trailing text such as "1.5kg"
        // fails.
        return Pattern.matches(fpRegex, s);
    }

    /**
     * Only a click on the output slot applies an edit. Each branch requires both the player's
     * pending entry and a matching anvil ID, so an entry left in one map cannot be applied through
     * a different editor. Every branch, valid or not, calls setDestory(true) and removes the entry
     * before opening the next screen.
     */
    @EventHandler
    public void click(AnvilClickEvent e)
    {
        Player p = e.getPlayer();
        UUID u = p.getUniqueId();
        if(e.getSlot() != null && e.getSlot().equals(AnvilSlot.OUTPUT))
        {
            if(nameEditorTemp.containsKey(u) & e.getAnvil().getAnvilID().equals("eim_name_editor"))
            {
                // The name goes onto the stored item, not onto whatever is in hand now, and the
                // result then replaces the held item.
                SItems s = new SItems(nameEditorTemp.get(u));
                s.name(e.getInput());
                p.setItemInHand(s.getItem());
                EpicItemManager.chat.sendPlayerNoPrefix("&aSaved!", p);
                e.setDestory(true);
                nameEditorTemp.remove(u);
                p.setItemInHand(s.getItem());
                new MainGui(p);
            }
            else if(amountEditorTemp.containsKey(u) & e.getAnvil().getAnvilID().equals("eim_amount_editor"))
            {
                // The accepted range is 1 to 127: "64" passes, while "0" and "128" fail. isInteger
                // runs first, so toInt is only reached for parseable text.
                if(isInteger(e.getInput()) && new DataTypes().toInt(e.getInput()) > 0 && new DataTypes().toInt(e.getInput()) < 128)
                {
                    SItems s = new SItems(amountEditorTemp.get(u));
                    s.amount(new DataTypes().toInt(e.getInput()));
                    p.setItemInHand(s.getItem());
                    EpicItemManager.chat.sendPlayerNoPrefix("&aSaved!", p);
                    e.setDestory(true);
                    amountEditorTemp.remove(u);
                    p.setItemInHand(s.getItem());
                    new MainGui(p);
                }
                else
                {
                    EpicItemManager.chat.sendPlayer("&cAmount will from 1 to 127!", p);
                    e.setDestory(true);
                    // The entry is removed before the editor is shown again because
                    // showAmountEditor puts a fresh entry for the same UUID. With the order
                    // reversed, the new entry would be deleted and click would ignore the reopened
                    // anvil. The retry edits the item now in hand.
                    amountEditorTemp.remove(u);
                    showAmountEditor(p, p.getItemInHand());
                }
            }
            else if(durablityEditorTemp.containsKey(u) & e.getAnvil().getAnvilID().equals("eim_durablity_editor"))
            {
                // Accepts 0 to Short.MAX_VALUE, the range that toShort can store.
                if(isInteger(e.getInput()) && 0 <= new DataTypes().toInt(e.getInput()) && new DataTypes().toInt(e.getInput()) <= Short.MAX_VALUE)
                {
                    SItems s = new SItems(durablityEditorTemp.get(u));
                    // With "100" the item gets durability 100; "32768" or "-1" takes the else
                    // branch instead.
                    s.durability(new DataTypes().toShort(e.getInput()));
                    p.setItemInHand(s.getItem());
                    EpicItemManager.chat.sendPlayerNoPrefix("&aSaved!", p);
                    e.setDestory(true);
                    durablityEditorTemp.remove(u);
                    p.setItemInHand(s.getItem());
                    new MainGui(p);
                }
                else
                {
                    EpicItemManager.chat.sendPlayer("&cDurablity will from 0 to 32767!", p);
                    e.setDestory(true);
                    durablityEditorTemp.remove(u);
                    showDurablityEditor(p, p.getItemInHand());
                }
            }
            else if(newLoreLineEditorTemp.containsKey(u) & e.getAnvil().getAnvilID().equals("eim_new_lore_editor"))
            {
                SItems s = new SItems(newLoreLineEditorTemp.get(u));
                // The typed text is appended as the new last lore line.
                s.addLore(e.getInput());
                p.setItemInHand(s.getItem());
                EpicItemManager.chat.sendPlayerNoPrefix("&aAdded!", p);
                e.setDestory(true);
                newLoreLineEditorTemp.remove(u);
                p.setItemInHand(s.getItem());
                new LoreGui(p);
            }
            else if(loreLineEditorTemp.containsKey(u) & e.getAnvil().getAnvilID().equals("eim_lore_editor"))
            {
                ItemStack s = loreLineEditorTemp.get(u);
                // The line index is read from the stored item's tag first, and the tag is then
                // removed, so the item that is saved does not keep it.
                int index = new ItemsNBT(s).getInt("eim_lore_editor_temp");
                SItems si = new SItems(new ItemsNBT(s).remove("eim_lore_editor_temp"));
                List<String> lores = si.lore();
                lores.set(index, e.getInput());
                si.setLores(lores);
                p.setItemInHand(si.getItem());
                EpicItemManager.chat.sendPlayerNoPrefix("&aEdited line "+index+"!", p);
                e.setDestory(true);
                loreLineEditorTemp.remove(u);
                p.setItemInHand(si.getItem());
                new LoreGui(p);
            }
            else if(enchantLevelEditorTemp.containsKey(u) & e.getAnvil().getAnvilID().equals("eim_enchant_lv_editor"))
            {
                ItemStack s = enchantLevelEditorTemp.get(u);
                // The enchant name is read before validation because both branches need it:
                // success uses it to apply the level, and failure uses it to reopen the same
                // editor.
                String enc = new ItemsNBT(s).getString("eim_enchant_lv_editor_temp");
                // Any level above 0 is accepted with no upper bound checked here, so "1" and "10"
                // pass while "0" fails.
                if(isInteger(e.getInput()) && 0 < new DataTypes().toInt(e.getInput()))
                {
                    SItems si = new SItems(new ItemsNBT(s).remove("eim_enchant_lv_editor_temp"));
                    si.addEnchant(EnchantMap.getByName(enc), new DataTypes().toInt(e.getInput()));
                    p.setItemInHand(si.getItem());
                    EpicItemManager.chat.sendPlayerNoPrefix("&aUpdated enchant "+enc+"!", p);
                    e.setDestory(true);
                    enchantLevelEditorTemp.remove(u);
                    p.setItemInHand(si.getItem());
                    new EnchantmentGui(p);
                }
                else
                {
                    EpicItemManager.chat.sendPlayer("&cEnchant level will from 1!", p);
                    e.setDestory(true);
                    enchantLevelEditorTemp.remove(u);
                    // Reopens the level editor for the same enchant, on the item now in hand.
                    enchantLevel(p, p.getItemInHand(), enc);
                }
            }
            else if(attrAmountEditorTemp.containsKey(u) & e.getAnvil().getAnvilID().equals("eim_attr_amount_editor"))
            {
                final ItemStack s = attrAmountEditorTemp.get(u);
                // Reads back the three tags that attributeAmount wrote, so they must be present on
                // the stored item.
                AttributeType attr = AttributeType.valueOf(new ItemsNBT(s).getString("eim_attr_amount_type"));
                EquipSlot slot = EquipSlot.valueOf(new ItemsNBT(s).getString("eim_attr_amount_equip"));
                double newAmount = new DataTypes().toDouble(e.getInput());
                int index = new ItemsNBT(s).getInt("eim_attr_amount_index");
                // Because && stops at the first false operand, the bounds test only runs after
                // isDouble succeeds. "NaN" passes isDouble but still fails here, since every
                // comparison with NaN is false.
                if (isDouble(e.getInput()) && attr.getMinValue() <= newAmount && newAmount <= attr.getMaxValue())
                {
                    // The change goes onto the item currently in hand; the stored copy only
                    // supplies the type, slot and index.
                    SItems item = new SItems(p.getItemInHand());
                    item.setAttribute(attr, newAmount, slot, index);
                    p.setItemInHand(item.getItem());
                    e.setDestory(true);
                    EpicItemManager.chat.sendPlayerNoPrefix("&aUpdated attribute "+attr.toString()+"!", p);
                    attrAmountEditorTemp.remove(u);
                    new AttributeGui(p, p.getItemInHand(), 0);
                }
                else
                {
                    EpicItemManager.chat.sendPlayer("&cAttribute amount will from "+attr.getMinValue()+" to "+attr.getMaxValue()+"!", p);
                    e.setDestory(true);
                    attrAmountEditorTemp.remove(u);
                    // Both outcomes return to AttributeGui rather than reopening this editor.
                    new AttributeGui(p, p.getItemInHand(), 0);
                }
            }
        }
    }

    /**
     * Closing an editor without clicking the output discards the edit: the entry is removed and
     * the launching menu reopens. Click has already removed the entry on success, so a close that
     * follows it finds no entry and does nothing.
     */
    @EventHandler
    public void close(AnvilCloseEvent e)
    {
        final Player p = e.getPlayer();
        UUID u = p.getUniqueId();
        if(nameEditorTemp.containsKey(u) & e.getAnvil().getAnvilID().equals("eim_name_editor"))
        {
            nameEditorTemp.remove(u);
            new MainGui(p);
        }
        else if(amountEditorTemp.containsKey(u) & e.getAnvil().getAnvilID().equals("eim_amount_editor"))
        {
            amountEditorTemp.remove(u);
            new MainGui(p);
        }
        else if(durablityEditorTemp.containsKey(u) & e.getAnvil().getAnvilID().equals("eim_durablity_editor"))
        {
            durablityEditorTemp.remove(u);
            new MainGui(p);
        }
        else if(newLoreLineEditorTemp.containsKey(u) & e.getAnvil().getAnvilID().equals("eim_new_lore_editor"))
        {
            newLoreLineEditorTemp.remove(u);
            new LoreGui(p);
        }
        else if(loreLineEditorTemp.containsKey(u) & e.getAnvil().getAnvilID().equals("eim_lore_editor"))
        {
            loreLineEditorTemp.remove(u);
            // Strips the index tag from the held item before going back to the lore menu.
            p.setItemInHand(new ItemsNBT(p.getItemInHand()).remove("eim_lore_editor_temp"));
            new LoreGui(p);
        }
        else if(enchantLevelEditorTemp.containsKey(u) & e.getAnvil().getAnvilID().equals("eim_enchant_lv_editor"))
        {
            enchantLevelEditorTemp.remove(u);
            // Strips the enchant-name tag from the held item before going back to the enchantment
            // menu.
            p.setItemInHand(new ItemsNBT(p.getItemInHand()).remove("eim_enchant_lv_editor_temp"));
            new EnchantmentGui(p);
        }
        else if(attrAmountEditorTemp.containsKey(u) & e.getAnvil().getAnvilID().equals("eim_attr_amount_editor"))
        {
            attrAmountEditorTemp.remove(u);
            new AttributeGui(p, p.getItemInHand(), 0);
        }
    }

    /**
     * An unnamed item gets its material name in the prompt. A named item gets its current name
     * with section signs turned into &, so "§aSword" shows as "&aSword" and colour codes can be
     * edited as plain text.
     */
    public static void showNameEditor(Player player, ItemStack i)
    {
        Anvil a = new Anvil(player, "eim_name_editor");
        nameEditorTemp.put(player.getUniqueId(), i);
        SItems si = new SItems(i);
        if(si.name() == null)
        {
            SItems s = new SItems(si.getType().name(), Material.DIAMOND, 1);
            s.addLore("&aEnter the name and click on the button of the right");
            s.addLore("&cClose the anvil to back");
            a.setSlot(AnvilSlot.INPUT_LEFT, s.getItem());
        }
        else
        {
            SItems s = new SItems("", Material.DIAMOND, 1);
            s.addLore("&aEnter the name and click on the button of the right");
            s.addLore("&cClose the anvil to back");
            ItemStack item = s.getItem();
            ItemMeta m = item.getItemMeta();
            m.setDisplayName(si.name().replace("\u00a7", "&"));
            item.setItemMeta(m);
            a.setSlot(AnvilSlot.INPUT_LEFT, item);
        }
        a.open();
    }

    public static void showAmountEditor(Player player, ItemStack i)
    {
        Anvil a = new Anvil(player, "eim_amount_editor");
        amountEditorTemp.put(player.getUniqueId(), i);
        // The prompt's name is the current stack size, for example "16", so the player starts from
        // the present value.
        SItems s = new SItems(Integer.toString(i.getAmount()), Material.FIREWORK, 1);
        s.addLore("&aEnter the amount and click on the button of the right");
        s.addLore("&cClose the anvil to back");
        a.setSlot(AnvilSlot.INPUT_LEFT, s.getItem());
        a.open();
    }

    public static void showDurablityEditor(Player player, ItemStack i)
    {
        Anvil a = new Anvil(player, "eim_durablity_editor");
        durablityEditorTemp.put(player.getUniqueId(), i);
        // The prompt's name is the current durability, written as a short.
        SItems s = new SItems(Short.toString(i.getDurability()), Material.CAKE, 1);
        s.addLore("&aEnter the durablity and click on the button of the right");
        s.addLore("&cClose the anvil to back");
        a.setSlot(AnvilSlot.INPUT_LEFT, s.getItem());
        a.open();
    }

    public static void newLineLore(Player player, ItemStack i)
    {
        Anvil a = new Anvil(player, "eim_new_lore_editor");
        newLoreLineEditorTemp.put(player.getUniqueId(), i);
        SItems s = new SItems("Enter here...", Material.DIAMOND, 1);
        s.addLore("&aEnter new lore and click on the button of the right");
        s.addLore("&cClose the anvil to back");
        a.setSlot(AnvilSlot.INPUT_LEFT, s.getItem());
        a.open();
    }

    public static void lineLore(Player player, ItemStack i, int index)
    {
        Anvil a = new Anvil(player, "eim_lore_editor");
        // The index is tagged onto the stored copy so that click knows which line to replace.
        // lore().get(index) throws if the index is outside the lore list.
        loreLineEditorTemp.put(player.getUniqueId(), new ItemsNBT(i).setInt("eim_lore_editor_temp", index));
        SItems s = new SItems(new SItems(i).lore().get(index), Material.PAPER, 1);
        s.addLore("&aEnter the lore and click on the button of the right");
        s.addLore("&cClose the anvil to back");
        a.setSlot(AnvilSlot.INPUT_LEFT, s.getItem());
        a.open();
    }

    public static void enchantLevel(Player player, ItemStack item, String enchant)
    {
        Anvil a = new Anvil(player, "eim_enchant_lv_editor");
        // The enchant name is tagged onto the stored item, and the prompt shows that enchant's
        // current level as read by SItems.enchant.
        enchantLevelEditorTemp.put(player.getUniqueId(), new ItemsNBT(item).setString("eim_enchant_lv_editor_temp", enchant));
        SItems s = new SItems(Integer.toString(new SItems(item).enchant(EnchantMap.getByName(enchant))), Material.ENDER_CHEST, 1);
        s.addLore("&aEnter the level and click on the button of the right");
        s.addLore("&cClose the anvil to back");
        a.setSlot(AnvilSlot.INPUT_LEFT, s.getItem());
        a.open();
    }

    public static void attributeAmount(Player player, AttributeType at, EquipSlot equip, int index)
    {
        Anvil a = new Anvil(player, "eim_attr_amount_editor");
        // Unlike the other editors, this one reads the held item itself and layers three tags onto
        // it, each setString or setInt call taking the previous result.
        ItemStack item = player.getItemInHand();
        item = new ItemsNBT(item).setString("eim_attr_amount_type", at.toString());
        item = new ItemsNBT(item).setString("eim_attr_amount_equip", equip.toString());
        item = new ItemsNBT(item).setInt("eim_attr_amount_index", index);
        attrAmountEditorTemp.put(player.getUniqueId(), item);
        // The prompt shows the amount of the attribute at index as an int string.
        SItems s = new SItems(Integer.toString(new SItems(item).getAttributeAmount(index)), Material.ENDER_CHEST, 1);
        s.addLore("&aEnter the level and click on the button of the right");
        s.addLore("&cClose the anvil to back");
        a.setSlot(AnvilSlot.INPUT_LEFT, s.getItem());
        a.open();
    }
}
