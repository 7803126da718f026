package be.velledex.spigotsite.api.forum;

import be.velledex.spigotsite.api.user.User;

/**
 * Spigot Site forum post
 */
public interface Post {

	/**
	 * Get the author of this post
	 * 
	 * @return
	 */
	public User getAuthor();
}
