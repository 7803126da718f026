/*
 * Drives the attribute screens of the item menu through a Game, with a diamond sword held before
 * each test. The tests cover opening the list, adding an attribute by type, slot and amount,
 * editing an amount within its range, copying into another slot, removing, and paging. Results are
 * checked both by printed menu titles and by the raw AttributeModifiers tag of the held item.
 */
package org.lorlevio.epicitemmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AttributeMenuTest {
    private final Game game;

    AttributeMenuTest() throws Exception {
        game = new Game();
        game.run("hold DIAMOND_SWORD");
    }

    /** Opens the attribute list from /eim's second page. */
    private String openList() {
        // Slot 34 of Menu (1) leads to Menu (2), whose slot 10 opens the attribute list.
        return game.run("/eim", "click 34", "click 10");
    }

    @Test
    void newAttributeGoesThroughTypeSlotAndAmount() {
        openList();
        // Slot 41 opens the type picker, where GENERIC_ATTACK_DAMAGE sits at slot 5. Picking it
        // leads to the slot picker and then to an amount editor that starts at 1.
        assertTrue(game.run("click 41").contains("[tester] 5: GENERIC_ATTACK_DAMAGE"));
        assertTrue(game.run("click 5").contains("[tester] == Select equip slot =="));
        assertTrue(game.run("click 3").contains("[tester] text: 1"));
        // Typing 7.5 and clicking slot 2 saves. Slot 3 of the slot picker gave MAINHAND, as the
        // tag check below shows.
        String listed = game.run("type 7.5", "click 2");
        assertTrue(listed.contains("[tester] Updated attribute GENERIC_ATTACK_DAMAGE!") && listed.contains("[tester] 0: GENERIC_ATTACK_DAMAGE"), listed);
        assertEquals(List.of(Map.of("Type", "GENERIC_ATTACK_DAMAGE", "Amount", 7.5, "Slot", "MAINHAND")), attributes());
        game.run("click 41");
        // Back in the type picker, slot 40 goes past the last type page and prints nothing. Slot
        // 42 returns to the list and slot 43 to Menu (2).
        assertEquals("", game.run("click 40"), "a type page past the last opens nothing");
        assertTrue(game.run("click 42").contains("[tester] == Attribute [0] =="));
        assertTrue(game.run("click 43").contains("[tester] == Menu (2) =="));
    }

    @Test
    void editAmountEditsTheChosenAttributeWithinItsRange() {
        game.run("/item a a generic_armor 5 chest", "/item a a generic_luck -3 head");
        openList();
        assertTrue(game.run("click 0").contains("[tester] == Attribute [GENERIC_ARMOR 0] =="));
        assertTrue(game.run("click 10").contains("[tester] text: 5"));
        // 31 is above the stated range of 0.0 to 30.0, so the edit is refused and the list
        // reopens.
        String wrong = game.run("type 31", "click 2");
        assertTrue(wrong.contains("Attribute amount will from 0.0 to 30.0!") && wrong.contains("[tester] == Attribute [0] =="), wrong);
        game.run("click 0", "click 10", "type 9", "click 2");
        // Only the chosen first modifier changes, and the luck modifier keeps -3.
        assertEquals(List.of(9.0, -3.0), amounts());
    }

    @Test
    void copyAddsTheTypeInAnotherSlotAndRemoveDropsIt() {
        game.run("/item a a generic_armor 5 chest");
        openList();
        // Slot 14 of the attribute screen copies the type, and slot 5 of the slot picker gives
        // OFFHAND. The copy gets amount 1.0, as the check after removal shows.
        game.run("click 0", "click 14", "click 5");
        // The list then shows indexes 0-1 under GENERIC_ARMOR.
        assertTrue(game.run("close").contains("[tester] 0-1: GENERIC_ARMOR"));
        assertEquals("OFFHAND", ((List<Map<?, ?>>) attributes()).get(1).get("Slot"));
        // Slot 12 removes the chest modifier, leaving only the copy.
        game.run("click 0", "click 12");
        assertEquals(List.of(1.0), amounts());
        assertTrue(game.run("click 0", "click 16").contains("[tester] == Attribute [0] =="));
    }

    @Test
    void aSecondPageManagesItsOwnAttributes() {
        // 36 modifiers fill the first list page, so the 37th, GENERIC_LUCK, appears at slot 0 of
        // page 1 as index 36.
        for (int i = 0; i < 36; i++) {
            game.run("/item a a generic_armor 1 chest");
        }
        game.run("/item a a generic_luck 7 feet");
        openList();
        String second = game.run("click 39");
        assertTrue(second.contains("[tester] == Attribute [1] ==") && second.contains("[tester] 0: GENERIC_LUCK"), second);
        assertTrue(game.run("click 0").contains("[tester] == Attribute [GENERIC_LUCK 36] =="));
        assertTrue(game.run("click 10").contains("[tester] text: 7"));
        game.run("type 8", "click 2");
        // Only index 36 changes; index 0 on the first page keeps 1.0.
        assertEquals(8.0, amounts().get(36));
        assertEquals(1.0, amounts().get(0));
        game.run("click 39");
        // Slot 37 leads back to page 0.
        assertTrue(game.run("click 37").contains("[tester] == Attribute [0] =="));
    }

    /**
     * Reads the raw tag, a list in which each modifier is a map with Type, Amount and Slot.
     */
    private Object attributes() {
        return game.meta().getTags().get("AttributeModifiers");
    }

    /**
     * Collects amounts in tag order, so positions match the indexes the list shows.
     */
    private List<Object> amounts() {
        List<Object> amounts = new ArrayList<>();
        for (Map<?, ?> modifier : (List<Map<?, ?>>) attributes()) {
            amounts.add(modifier.get("Amount"));
        }
        return amounts;
    }
}
