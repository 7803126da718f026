package be.velledex.spigotsite.api;

import be.velledex.spigotsite.api.user.UserManager;

/**
 * Spigot Site API, set through SpigotSite.setAPI by the provider
 */
public interface SpigotSiteAPI {

	/**
	 * Get the user manager
	 * 
	 * @return
	 */
	public UserManager getUserManager();
}
