// Replacement for the SpaciousLib library (stubs/, not the real one): reads an item's tags, and
// writes them on a copy of the item, which each setter returns.
package org.lorlevio.spaciouslib.Inventory.ItemNBT;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemsNBT {
    private final ItemStack item;

    public ItemsNBT(ItemStack item) {
        this.item = item;
    }

    public Map<String, Object> getAllTags() {
        ItemMeta meta = item.getItemMeta();
        return meta == null ? new LinkedHashMap<String, Object>() : meta.getTags();
    }

    /** 0 when the tag is absent, as NBT gives. */
    public int getInt(String key) {
        Object value = getAllTags().get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** "" when the tag is absent, as NBT gives. */
    public String getString(String key) {
        Object value = getAllTags().get(key);
        return value == null ? "" : value.toString();
    }

    public ItemStack setInt(String key, int value) {
        return with(key, value);
    }

    public ItemStack setString(String key, String value) {
        return with(key, value);
    }

    public ItemStack setBoolean(String key, boolean value) {
        return with(key, value);
    }

    public ItemStack remove(String key) {
        return with(key, null);
    }

    /** A copy of the item with the tag set, or removed when the value is null. */
    private ItemStack with(String key, Object value) {
        ItemStack copy = item.clone();
        ItemMeta meta = copy.getItemMeta();
        if (value == null) {
            meta.getTags().remove(key);
        } else {
            meta.getTags().put(key, value);
        }
        copy.setItemMeta(meta);
        return copy;
    }
}
