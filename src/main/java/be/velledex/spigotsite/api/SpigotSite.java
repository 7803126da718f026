package be.velledex.spigotsite.api;

/**
 * Static holder for the API object; getAPI returns null until setAPI has been called.
 */
public final class SpigotSite {
	private static SpigotSiteAPI api = null;
	private static String version = "0.1.1-SNAPSHOT";

	/**
	 * Get API object
	 * 
	 * @return API
	 */
	public static SpigotSiteAPI getAPI() {
		return api;
	}

	/**
	 * Set API Object (Do not use manually)
	 * 
	 * @param api
	 */
	public static void setAPI(SpigotSiteAPI api) {
		SpigotSite.api = api;
	}

	/**
	 * Get current version
	 * 
	 * @return
	 */
	public static String getVersion() {
		return version;
	}
}
