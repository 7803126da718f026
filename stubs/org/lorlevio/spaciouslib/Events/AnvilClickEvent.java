// Replacement for the SpaciousLib library (stubs/, not the real one): a click in an Anvil, with the
// text in its field. setDestory(true) closes the anvil once the handlers have returned.
package org.lorlevio.spaciouslib.Events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.lorlevio.spaciouslib.Inventory.Anvil.Anvil;
import org.lorlevio.spaciouslib.Inventory.Anvil.AnvilSlot;

public class AnvilClickEvent extends Event {
    private final Player player;
    private final Anvil anvil;
    private final AnvilSlot slot;
    private final String input;
    private boolean destroy;

    public AnvilClickEvent(Player player, Anvil anvil, AnvilSlot slot, String input) {
        this.player = player;
        this.anvil = anvil;
        this.slot = slot;
        this.input = input;
    }

    public Player getPlayer() {
        return player;
    }

    public Anvil getAnvil() {
        return anvil;
    }

    public AnvilSlot getSlot() {
        return slot;
    }

    public String getInput() {
        return input;
    }

    public boolean isDestory() {
        return destroy;
    }

    public void setDestory(boolean destroy) {
        this.destroy = destroy;
    }
}
