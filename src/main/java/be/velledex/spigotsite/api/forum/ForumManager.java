package be.velledex.spigotsite.api.forum;

/**
 * Looks Spigot Site forums up
 */
public interface ForumManager {

	/**
	 * Get a forum by its id
	 * 
	 * @param id
	 * @return
	 */
	public Forum getForumById(int id);
}
