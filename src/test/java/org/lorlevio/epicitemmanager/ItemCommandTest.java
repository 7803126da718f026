/*
 * Tests the /item subcommands against a held diamond sword: enchantments, lore, flags, name,
 * attributes and unbreakable. Each change is read back from the item or its meta. Refusals are
 * checked by the message printed.
 */
package org.lorlevio.epicitemmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.junit.jupiter.api.Test;

class ItemCommandTest {
    private final Game game;

    ItemCommandTest() throws Exception {
        game = new Game();
        game.run("hold DIAMOND_SWORD");
    }

    @Test
    void itemAloneGivesHelpAndAnEmptyHandIsRefused() {
        String help = game.run("/item");
        // Bare /item prints the help, checked here by the line for adding an attribute.
        assertTrue(help.contains("[tester] /item a a <type> <amount> <slot> add attribute"), help);
        // Holding AIR counts as an empty hand.
        String refused = game.run("hold AIR", "/item n Name");
        assertTrue(refused.contains("[tester] You must hold an item in your hand!"), refused);
    }

    @Test
    void enchantmentsAreAddedCheckedAndRemoved() {
        game.run("/item e damage_all 5", "/item e knockback 2");
        assertEquals(Map.of(Enchantment.DAMAGE_ALL, 5, Enchantment.KNOCKBACK, 2), game.hand().getEnchantments());
        String badName = game.run("/item e sharpness 2");
        // Names follow the lower-cased constant names, so sharpness is refused and the listing
        // starts at protection_environmental.
        assertTrue(badName.contains("Invalid enchant!") && badName.contains("Enchant(s): protection_environmental, "), badName);
        // A negative level gets the same message as text that is not a number.
        assertTrue(game.run("/item e damage_all -1").contains("Enchant level must be a number!"));
        game.run("/item de knockback");
        assertEquals(Map.of(Enchantment.DAMAGE_ALL, 5), game.hand().getEnchantments());
        assertTrue(game.run("/item de knockback").contains("This item don't have knockback enchant!"));
    }

    @Test
    void loreLinesAreAddedDeletedAndCleared() {
        game.run("/item l a &aHello world", "/item l a second");
        assertEquals(List.of("\u00a7aHello world", "second"), game.meta().getLore());
        // With two lines, the valid indexes are 0 to 1.
        assertTrue(game.run("/item l d 2").contains("Index must be from 0 to 1!"));
        game.run("/item l d 0");
        assertEquals(List.of("second"), game.meta().getLore());
        // da clears every line, leaving an empty lore list.
        game.run("/item l da");
        assertEquals(List.of(), game.meta().getLore());
        // Deleting from empty lore is refused.
        assertTrue(game.run("/item l d 0").contains("This item doesn't have any lore!"));
    }

    @Test
    void flagsToggleAndTheNameTakesTheRestOfTheLine() {
        game.run("/item f hide_enchants");
        assertTrue(game.meta().hasItemFlag(ItemFlag.HIDE_ENCHANTS));
        // Flag names match in any case, and naming a set flag again clears it.
        game.run("/item f HIDE_ENCHANTS");
        assertFalse(game.meta().hasItemFlag(ItemFlag.HIDE_ENCHANTS));
        assertTrue(game.run("/item f hide_everything").contains("Invalid flag!"));
        // The name takes every word after n, with & codes turned into colour codes.
        game.run("/item n &cMy Sword");
        assertEquals("\u00a7cMy Sword", game.meta().getDisplayName());
    }

    @Test
    void attributesAreAddedCheckedAndRemoved() {
        // Types and slots are matched in any case and stored upper-case, and amounts are stored as
        // doubles.
        game.run("/item a a generic_attack_damage 5 mainhand", "/item a a GENERIC_ARMOR 2.5 chest");
        assertEquals(List.of(
                Map.of("Type", "GENERIC_ATTACK_DAMAGE", "Amount", 5.0, "Slot", "MAINHAND"),
                Map.of("Type", "GENERIC_ARMOR", "Amount", 2.5, "Slot", "CHEST")), attributes());
        assertTrue(game.run("/item a a generic_armor x chest").contains("Amount must be a decimal number"));
        assertTrue(game.run("/item a a generic_armor 1 wing").contains("Invalid equip slot!"));
        assertTrue(game.run("/item a a generic_wings 1 chest").contains("Invalid type!"));
        // a d removes by index, here the first modifier.
        game.run("/item a d 0");
        assertEquals(List.of(Map.of("Type", "GENERIC_ARMOR", "Amount", 2.5, "Slot", "CHEST")), attributes());
    }

    @Test
    void unbreakableToggles() {
        game.run("/item u");
        assertEquals(true, game.meta().getTags().get("Unbreakable"));
        // A second toggle removes the tag instead of storing false.
        game.run("/item u");
        assertFalse(game.meta().getTags().containsKey("Unbreakable"));
    }

    private Object attributes() {
        return game.meta().getTags().get("AttributeModifiers");
    }
}
