// Replacement for the SpaciousLib library (stubs/, not the real one): its plug-in, which registers
// the listener that runs SInventory menus and anvils.
package org.lorlevio.spaciouslib;

import org.bukkit.plugin.java.JavaPlugin;

public class SpaciousLib extends JavaPlugin {
    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(new InventoryListener(), this);
    }
}
