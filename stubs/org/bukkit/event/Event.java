// Stand-in for the Bukkit API (stubs/, not the real Bukkit): an event, handed to the @EventHandler
// methods whose parameter type it has.
package org.bukkit.event;

/**
 * Bukkit's Event requires getHandlers; this stub needs none.
 */
public abstract class Event {
}
