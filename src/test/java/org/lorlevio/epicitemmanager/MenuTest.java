/*
 * Clicks through the main /eim menu and its sub-menus as a player holding a diamond sword. It
 * covers the text editors for name, amount and durability, the unbreakable toggle, the second
 * page, flags, lore and enchantments. Each step is checked by the title or line printed after a
 * click and by the item's state. A click that opens or changes nothing prints nothing.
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

class MenuTest {
    /**
     * Title printed whenever the first menu page is shown.
     */
    private static final String MENU = "[tester] == Menu (1) ==";
    private final Game game;

    MenuTest() throws Exception {
        game = new Game();
        // Every test starts on Menu (1).
        game.run("hold DIAMOND_SWORD", "/eim");
    }

    @Test
    void renameSetsTheTypedNameAndClosingGoesBack() {
        // The editor is pre-filled with the material name, since the sword has no display name
        // yet.
        assertTrue(game.run("click 10").contains("[tester] text: DIAMOND_SWORD"));
        // In an editor, slot 2 saves the typed text.
        String saved = game.run("type &bShiny", "click 2");
        assertTrue(saved.contains("[tester] Saved!") && saved.contains(MENU), saved);
        assertEquals("\u00a7bShiny", game.meta().getDisplayName());
        // The editor shows the saved name with & codes again, not colour codes.
        assertTrue(game.run("click 10").contains("[tester] text: &bShiny"));
        String closed = game.run("type Other", "close");
        // Closing the editor returns to the menu without saving the typed text.
        assertTrue(closed.contains(MENU), closed);
        assertEquals("\u00a7bShiny", game.meta().getDisplayName());
    }

    @Test
    void amountAcceptsOneTo127() {
        assertTrue(game.run("click 23").contains("[tester] text: 1"));
        // 0 and 200 are outside 1 to 127, and abc is not a number. Each is refused and keeps the
        // editor open.
        for (String wrong : new String[]{"0", "200", "abc"}) {
            String out = game.run("type " + wrong, "click 2");
            assertTrue(out.contains("Amount will from 1 to 127!") && out.contains("== Repair & Name =="), out);
        }
        assertTrue(game.run("type 64", "click 2").contains(MENU));
        assertEquals(64, game.hand().getAmount());
    }

    @Test
    void durabilityAcceptsZeroOrMoreAndClosingGoesBack() {
        assertTrue(game.run("click 28").contains("[tester] text: 0"));
        String wrong = game.run("type -1", "click 2");
        // -1 is below the lower bound of 0.
        assertTrue(wrong.contains("Durablity will from 0 to 32767!") && wrong.contains("== Repair & Name =="), wrong);
        assertTrue(game.run("type 12", "click 2").contains(MENU));
        assertEquals(12, game.hand().getDurability());
        game.run("click 28");
        assertTrue(game.run("close").contains(MENU));
        assertTrue(game.run("click 28").contains("[tester] text: 12"), "a second editor opens after the first closed");
    }

    @Test
    void unbreakableTogglesAndAPaneDoesNothing() {
        assertTrue(game.run("click 31").contains(MENU));
        assertEquals(true, game.meta().getTags().get("Unbreakable"));
        game.run("click 31");
        assertFalse(game.meta().getTags().containsKey("Unbreakable"));
        // Clicking a filler pane prints nothing and leaves the pane in place.
        assertEquals("", game.run("click 0"));
        assertEquals("STAINED_GLASS_PANE", game.player().getOpenInventory().getItem(0).getType().name());
    }

    @Test
    void secondPageLeadsToAttributesAndBack() {
        assertTrue(game.run("click 34").contains("[tester] == Menu (2) =="));
        // On the second page, slot 34 does not turn the page but prints Not available.
        assertTrue(game.run("click 34").contains("[tester] Not available!"));
        assertTrue(game.run("click 10").contains("[tester] == Attribute [0] =="));
        // Slot 43 leads from the attribute list back to Menu (2), whose slot 28 returns to Menu
        // (1).
        assertTrue(game.run("click 43", "click 28").contains(MENU));
    }

    @Test
    void flagsEachToggleTwice() {
        assertTrue(game.run("click 21").contains("[tester] == Flag =="));
        // Slots of the three flag buttons. Each click redraws the flag menu and flips its flag.
        Map<Integer, ItemFlag> buttons = Map.of(10, ItemFlag.HIDE_ENCHANTS, 12, ItemFlag.HIDE_UNBREAKABLE, 14, ItemFlag.HIDE_ATTRIBUTES);
        for (Map.Entry<Integer, ItemFlag> button : buttons.entrySet()) {
            assertTrue(game.run("click " + button.getKey()).contains("[tester] == Flag =="));
            assertTrue(game.meta().hasItemFlag(button.getValue()));
            game.run("click " + button.getKey());
            assertFalse(game.meta().hasItemFlag(button.getValue()));
        }
        // Slot 16 leaves the flag menu.
        assertTrue(game.run("click 16").contains(MENU));
    }

    @Test
    void loreLinesAreEditedRemovedAndAdded() {
        // Lore is added by command first, then /eim reopens the menu so it shows the lines.
        game.run("/item l a one", "/item l a two", "/eim");
        String lore = game.run("click 13");
        // The list is titled by page number and shows each line by its index.
        assertTrue(lore.contains("[tester] == Lore [0] ==") && lore.contains("[tester] 1: two"), lore);
        assertTrue(game.run("click 1").contains("[tester] == Line 1 =="));
        assertTrue(game.run("click 10").contains("[tester] text: two"));
        assertTrue(game.run("type TWO", "click 2").contains("[tester] Edited line 1!"));
        assertEquals(List.of("one", "TWO"), game.meta().getLore());
        game.run("click 0", "click 13");
        assertEquals(List.of("TWO"), game.meta().getLore());
        assertTrue(game.run("click 0", "click 16").contains("[tester] == Lore [0] =="));
        // Slot 41 of the list adds a line, with an editor that starts on placeholder text.
        assertTrue(game.run("click 41").contains("[tester] text: Enter here..."));
        assertTrue(game.run("type three", "click 2").contains("[tester] Added!"));
        assertEquals(List.of("TWO", "three"), game.meta().getLore());
        // With two lines there is no next page, so slot 39 prints only Nothing..., and slot 37 on
        // the first page prints nothing at all.
        assertEquals("[tester] Nothing...\n", game.run("click 39"));
        assertEquals("", game.run("click 37"));
        assertTrue(game.run("click 43").contains(MENU));
    }

    @Test
    void enchantmentsAreLeveledRemovedAndPicked() {
        game.run("/item e damage_all 2", "/eim");
        // Slot 16 of Menu (1) lists the item's enchantments by index.
        assertTrue(game.run("click 16").contains("[tester] 0: DAMAGE_ALL"));
        assertTrue(game.run("click 0").contains("[tester] == damage_all 2 =="));
        assertTrue(game.run("click 10").contains("[tester] text: 2"));
        // Levels below 1 are refused.
        assertTrue(game.run("type 0", "click 2").contains("Enchant level will from 1!"));
        // A valid level is saved and the enchantment list reopens.
        assertTrue(game.run("type 4", "click 2").contains("[tester] == Enchantment [0] =="));
        assertEquals(Map.of(Enchantment.DAMAGE_ALL, 4), game.hand().getEnchantments());
        // Slot 13 of an enchantment's screen removes it.
        game.run("click 0", "click 13");
        assertEquals(Map.of(), game.hand().getEnchantments());
        String pick = game.run("click 41");
        // Slot 41 lists enchantments to pick by lower-case name. Knockback is at slot 14, and its
        // level editor starts at 1.
        assertTrue(pick.contains("[tester] == New enchantment [0] ==") && pick.contains("[tester] 14: knockback"), pick);
        assertTrue(game.run("click 14").contains("[tester] text: 1"));
        game.run("type 3", "click 2");
        assertEquals(Map.of(Enchantment.KNOCKBACK, 3), game.hand().getEnchantments());
        assertEquals("", game.run("click 39"), "a page past the last opens nothing");
        // A second click on slot 41 prints Nothing...
        assertTrue(game.run("click 41", "click 41").contains("[tester] Nothing..."));
        // Slot 43 goes back one screen at a time: first to the enchantment list, then to Menu (1).
        assertTrue(game.run("click 43").contains("[tester] == Enchantment [0] =="));
        assertTrue(game.run("click 43").contains(MENU));
    }
}
