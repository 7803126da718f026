/*
 * Checked exception that carries only a message; UserManager.getUserById declares it.
 */
package be.velledex.spigotsite.api.exceptions;

/**
 * Thrown when the site cannot be reached or refuses the request
 */
public class ConnectionFailedException extends Exception {
	private static final long serialVersionUID = 1L;

	public ConnectionFailedException(String message) {
		super(message);
	}
}
