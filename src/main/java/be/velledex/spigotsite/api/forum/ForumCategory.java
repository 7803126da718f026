package be.velledex.spigotsite.api.forum;

import java.util.List;

/**
 * Spigot Site forum category
 */
public interface ForumCategory {

	/**
	 * Get the forums in this category
	 * 
	 * @return
	 */
	public List<Forum> getForums();
}
