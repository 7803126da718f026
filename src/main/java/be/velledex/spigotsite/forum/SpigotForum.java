/*
 * Forum node that keeps its sub-forums in a mutable list; getSubForums returns that list itself.
 */
package be.velledex.spigotsite.forum;

import be.velledex.spigotsite.api.forum.Forum;

import java.util.ArrayList;
import java.util.List;

public class SpigotForum implements Forum {
	private List<Forum> subForums = new ArrayList<Forum>();
	private Forum parrent = null;

	@Override
	public List<Forum> getSubForums() {
		return subForums;
	}

}
