package be.velledex.spigotsite.api.resource;

/**
 * Spigot Site resource
 */
public interface Resource {
}
