// Replacement for the SpaciousLib library (stubs/, not the real one): the player closed an Anvil.
package org.lorlevio.spaciouslib.Events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.lorlevio.spaciouslib.Inventory.Anvil.Anvil;

public class AnvilCloseEvent extends Event {
    private final Player player;
    private final Anvil anvil;

    public AnvilCloseEvent(Player player, Anvil anvil) {
        this.player = player;
        this.anvil = anvil;
    }

    public Player getPlayer() {
        return player;
    }

    public Anvil getAnvil() {
        return anvil;
    }
}
