package be.velledex.spigotsite.forum;

import be.velledex.spigotsite.api.forum.Forum;
import be.velledex.spigotsite.api.forum.ForumCategory;

import java.util.List;

/**
 * Forum category type whose getForums returns null, so callers receive no list.
 */
public class SpigotForumCategory implements ForumCategory {
	@Override
	public List<Forum> getForums() {
		return null;
	}

}
