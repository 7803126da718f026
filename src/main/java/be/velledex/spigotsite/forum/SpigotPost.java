package be.velledex.spigotsite.forum;

import be.velledex.spigotsite.api.forum.Post;
import be.velledex.spigotsite.api.user.User;

/**
 * Forum post type; getAuthor returns null for every post.
 */
public class SpigotPost implements Post {

	@Override
	public User getAuthor() {
		return null;
	}
}
