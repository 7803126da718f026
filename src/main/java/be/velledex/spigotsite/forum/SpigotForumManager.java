package be.velledex.spigotsite.forum;

import be.velledex.spigotsite.api.forum.Forum;
import be.velledex.spigotsite.api.forum.ForumManager;

/**
 * Forum lookup by numeric id; getForumById returns null for any id.
 */
public class SpigotForumManager implements ForumManager {
	@Override
	public Forum getForumById(int id) {
		return null;
	}
}
