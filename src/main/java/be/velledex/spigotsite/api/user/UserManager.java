package be.velledex.spigotsite.api.user;

import be.velledex.spigotsite.api.exceptions.ConnectionFailedException;

/**
 * Looks Spigot Site users up
 */
public interface UserManager {

	/**
	 * Get a user by their id
	 * 
	 * @param userid
	 * @return
	 */
	public User getUserById(int userid) throws ConnectionFailedException;
}
