// Replacement for the SpaciousLib library (stubs/, not the real one): cancels each click in an
// SInventory and runs the slot's runnable; turns clicks in and closes of an Anvil into its events.
package org.lorlevio.spaciouslib;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.InventoryHolder;
import org.lorlevio.spaciouslib.Events.AnvilClickEvent;
import org.lorlevio.spaciouslib.Events.AnvilCloseEvent;
import org.lorlevio.spaciouslib.Inventory.Anvil.Anvil;
import org.lorlevio.spaciouslib.Inventory.Anvil.AnvilSlot;
import org.lorlevio.spaciouslib.Inventory.SInventory;

/**
 * This code passes getWhoClicked straight on as a Player. In Bukkit,
 * InventoryClickEvent.getWhoClicked returns a HumanEntity, which code outside these stubs would
 * have to cast.
 */
public class InventoryListener implements Listener {
    @EventHandler
    public void click(InventoryClickEvent e) {
        InventoryHolder holder = e.getInventory().getHolder();
        if (holder instanceof SInventory) {
            e.setCancelled(true);
            ((SInventory) holder).click(e.getWhoClicked(), e.getCurrentItem(), e.getClick(), e.getSlot());
        } else if (holder instanceof Anvil) {
            e.setCancelled(true);
            Anvil anvil = (Anvil) holder;
            AnvilClickEvent click = new AnvilClickEvent(e.getWhoClicked(), anvil, AnvilSlot.values()[e.getSlot()],
                    ((AnvilInventory) e.getInventory()).getRenameText());
            Bukkit.getServer().getPluginManager().callEvent(click);
            if (click.isDestory()) {
                anvil.destroy();
            }
        }
    }

    @EventHandler
    public void close(InventoryCloseEvent e) {
        InventoryHolder holder = e.getInventory().getHolder();
        if (holder instanceof Anvil && !((Anvil) holder).isDestroyed()) {
            Bukkit.getServer().getPluginManager().callEvent(new AnvilCloseEvent(e.getPlayer(), (Anvil) holder));
        }
    }
}
