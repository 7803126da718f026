// Stand-in for the Bukkit API (stubs/, not the real Bukkit): a loaded plug-in.
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    boolean isEnabled();

    /** Runs onEnable or onDisable when the state changes, as Bukkit's JavaPlugin does. */
    void setEnabled(boolean enabled);
}
