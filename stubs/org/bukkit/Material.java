// Stand-in for the Bukkit API (stubs/, not the real Bukkit): the materials that the plug-in names.
package org.bukkit;

/**
 * Only these constants exist here, so valueOf with any other Bukkit material name throws
 * IllegalArgumentException.
 */
public enum Material {
    AIR, ANVIL, ARROW, BARRIER, CAKE, CHEST, COOKIE, DIAMOND, DIAMOND_SWORD, ENCHANTED_BOOK,
    ENCHANTMENT_TABLE, ENDER_CHEST, EXP_BOTTLE, FIREWORK, OBSIDIAN, PAPER, STAINED_GLASS_PANE, WATCH
}
