package be.velledex.spigotsite.api.user;

/**
 * Spigot Site user
 */
public interface User {

	/**
	 * Get the username
	 * 
	 * @return
	 */
	public String getUsername();
}
