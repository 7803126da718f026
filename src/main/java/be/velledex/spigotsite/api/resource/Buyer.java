package be.velledex.spigotsite.api.resource;

/**
 * Buyer of a premium resource
 */
public interface Buyer {
}
