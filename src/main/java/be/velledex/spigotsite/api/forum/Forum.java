package be.velledex.spigotsite.api.forum;

import java.util.List;

/**
 * Spigot Site forum
 */
public interface Forum {

	/**
	 * Get the sub forums
	 * 
	 * @return
	 */
	public List<Forum> getSubForums();
}
