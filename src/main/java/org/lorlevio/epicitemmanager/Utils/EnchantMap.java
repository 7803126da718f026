/*
 * Builds two lookups between the server's enchantments and their lower-cased names. Both are kept
 * in static maps, so the static getters work anywhere once one instance has been constructed.
 * Until then, every getter sees empty maps.
 */
package org.lorlevio.epicitemmanager.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.bukkit.enchantments.Enchantment;

/**
 * This class maps the server's enchantments to the lower-case names used by commands and menus
 */
public class EnchantMap {
    private static LinkedHashMap<String, Enchantment> byName = new LinkedHashMap<>();
    private static LinkedHashMap<Enchantment, String> names = new LinkedHashMap<>();

    /**
     * Rebuilds both maps from Enchantment.values(). For example DAMAGE_ALL is named damage_all.
     */
    public EnchantMap() {
        LinkedHashMap<String, Enchantment> newByName = new LinkedHashMap<>();
        LinkedHashMap<Enchantment, String> newNames = new LinkedHashMap<>();
        for (Enchantment enchantment : Enchantment.values()) {
            String name = enchantment.getName().toLowerCase();
            newByName.put(name, enchantment);
            newNames.put(enchantment, name);
        }
        // Both maps are swapped in only after they are filled. Each construction replaces the
        // previous pair rather than adding to it.
        byName = newByName;
        names = newNames;
    }

    /**
     * Returns a copy in Enchantment.values() order, so callers may change it without touching the
     * map.
     */
    public static List<Enchantment> getEnchants() {
        return new ArrayList<>(names.keySet());
    }

    public static List<String> getNames() {
        return new ArrayList<>(byName.keySet());
    }

    public static String getName(Enchantment enchantment) {
        return names.get(enchantment);
    }

    /**
     * The lookup is case-sensitive: names are stored lower-case, so "DAMAGE_ALL" gives null while
     * "damage_all" finds the enchantment.
     */
    public static Enchantment getByName(String name) {
        return byName.get(name);
    }

    public static boolean has(Enchantment enchantment) {
        return names.containsKey(enchantment);
    }
}
