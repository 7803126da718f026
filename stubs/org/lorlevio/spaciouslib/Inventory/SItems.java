// Replacement for the SpaciousLib library (stubs/, not the real one): edits the item stack it wraps.
// Names and lore take & colour codes; unbreakable is the "Unbreakable" tag; attributes are a list of
// modifiers (type, amount, equip slot) in the "AttributeModifiers" tag.
package org.lorlevio.spaciouslib.Inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.lorlevio.spaciouslib.Inventory.ItemNBT.ItemsNBT;

/**
 * Minecraft's own AttributeModifiers entries also carry an attribute name, a modifier name, an
 * operation and a UUID, but each modifier here holds only the enum names of the type and slot plus
 * the amount. Minecraft also stores Unbreakable as the byte 1, while this code keeps a Boolean and
 * reads back only Boolean.TRUE.
 */
public class SItems {
    private static final String ATTRIBUTES = "AttributeModifiers";
    private final ItemStack item;

    public SItems(ItemStack item) {
        this.item = item;
    }

    public SItems(String name, Material type, int amount) {
        this(new ItemStack(type, amount));
        name(name);
    }

    public ItemStack getItem() {
        return item;
    }

    public Material getType() {
        return item.getType();
    }

    /** The display name, null when the item has none. */
    public String name() {
        return item.getItemMeta().getDisplayName();
    }

    public void name(String name) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        item.setItemMeta(meta);
    }

    /** The lore lines, an empty list when the item has none. */
    public List<String> lore() {
        List<String> lore = item.getItemMeta().getLore();
        return lore == null ? new ArrayList<String>() : lore;
    }

    public void setLores(List<String> lines) {
        List<String> lore = new ArrayList<String>();
        for (String line : lines) {
            lore.add(ChatColor.translateAlternateColorCodes('&', line));
        }
        ItemMeta meta = item.getItemMeta();
        meta.setLore(lore);
        item.setItemMeta(meta);
    }

    public void addLore(String line) {
        List<String> lore = lore();
        lore.add(line);
        setLores(lore);
    }

    public void removeLore(int index) {
        List<String> lore = lore();
        lore.remove(index);
        setLores(lore);
    }

    public boolean hasFlag(ItemFlag flag) {
        return item.getItemMeta().hasItemFlag(flag);
    }

    public void flag(ItemFlag flag) {
        ItemMeta meta = item.getItemMeta();
        meta.addItemFlags(flag);
        item.setItemMeta(meta);
    }

    public void removeFlag(ItemFlag flag) {
        ItemMeta meta = item.getItemMeta();
        meta.removeItemFlags(flag);
        item.setItemMeta(meta);
    }

    public void amount(int amount) {
        item.setAmount(amount);
    }

    public void durability(short durability) {
        item.setDurability(durability);
    }

    public Map<Enchantment, Integer> enchants() {
        return item.getEnchantments();
    }

    /** The enchantment's level, 0 when the item has none. */
    public int enchant(Enchantment enchantment) {
        return item.getEnchantmentLevel(enchantment);
    }

    public void addEnchant(Enchantment enchantment, int level) {
        item.addUnsafeEnchantment(enchantment, level);
    }

    public void removeEnchant(Enchantment enchantment) {
        item.removeEnchantment(enchantment);
    }

    public boolean isUnbreakable() {
        return Boolean.TRUE.equals(new ItemsNBT(item).getAllTags().get("Unbreakable"));
    }

    public void unbreakable(boolean unbreakable) {
        ItemsNBT nbt = new ItemsNBT(item);
        item.setItemMeta((unbreakable ? nbt.setBoolean("Unbreakable", true) : nbt.remove("Unbreakable")).getItemMeta());
    }

    public void addAttribute(AttributeType type, double amount, EquipSlot slot) {
        List<Map<String, Object>> modifiers = modifiers();
        modifiers.add(modifier(type, amount, slot));
        setModifiers(modifiers);
    }

    /** An index past the end changes nothing. */
    public void setAttribute(AttributeType type, double amount, EquipSlot slot, int index) {
        List<Map<String, Object>> modifiers = modifiers();
        if (index < modifiers.size()) {
            modifiers.set(index, modifier(type, amount, slot));
            setModifiers(modifiers);
        }
    }

    /** An index past the end changes nothing. */
    public void removeAttribute(int index) {
        List<Map<String, Object>> modifiers = modifiers();
        if (index < modifiers.size()) {
            modifiers.remove(index);
            setModifiers(modifiers);
        }
    }

    public List<AttributeType> getAllAttributes() {
        List<AttributeType> types = new ArrayList<AttributeType>();
        for (Map<String, Object> modifier : modifiers()) {
            types.add(AttributeType.valueOf((String) modifier.get("Type")));
        }
        return types;
    }

    /** The amount at the index, as an int; 0 past the end. */
    public int getAttributeAmount(int index) {
        List<Map<String, Object>> modifiers = modifiers();
        return index < modifiers.size() ? ((Double) modifiers.get(index).get("Amount")).intValue() : 0;
    }

    /** The equip slot at the index; null past the end. */
    public EquipSlot getAttributeEquipSlot(int index) {
        List<Map<String, Object>> modifiers = modifiers();
        return index < modifiers.size() ? EquipSlot.valueOf((String) modifiers.get(index).get("Slot")) : null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> modifiers() {
        Object modifiers = new ItemsNBT(item).getAllTags().get(ATTRIBUTES);
        return modifiers == null ? new ArrayList<Map<String, Object>>()
                : new ArrayList<Map<String, Object>>((List<Map<String, Object>>) modifiers);
    }

    private void setModifiers(List<Map<String, Object>> modifiers) {
        ItemMeta meta = item.getItemMeta();
        meta.getTags().put(ATTRIBUTES, modifiers);
        item.setItemMeta(meta);
    }

    private static Map<String, Object> modifier(AttributeType type, double amount, EquipSlot slot) {
        Map<String, Object> modifier = new LinkedHashMap<String, Object>();
        modifier.put("Type", type.name());
        modifier.put("Amount", amount);
        modifier.put("Slot", slot.name());
        return modifier;
    }
}
