package be.velledex.spigotsite.api.resource;

import be.velledex.spigotsite.api.exceptions.ConnectionFailedException;
import be.velledex.spigotsite.api.user.User;

import java.util.List;

/**
 * Spigot Site resource with configurable price
 */
public interface PremiumResource extends Resource {

	/**
	 * Get price of this resource
	 * 
	 * @return
	 */
	public double getPrice();

	/**
	 * Set the price
	 * 
	 * @param price
	 */
	public void setPrice(double price);

	/**
	 * Get the price currency
	 * 
	 * @return
	 */
	public String getPriceCurrency();

	/**
	 * Set the price currency
	 * 
	 * @param currency
	 */
	public void setPriceCurrency(String currency);

	/**
	 * Get the buyers of this resource
	 * 
	 * @return
	 */
	public List<Buyer> getBuyers();

	/**
	 * Overloads take the buyer as a User, an int or a String, and the author is passed with each;
	 * every form may throw ConnectionFailedException.
	 */
	public void addBuyer(User author, User user)
			throws ConnectionFailedException;

	public void addBuyer(User author, int user) throws ConnectionFailedException;

	public void addBuyer(User author, String user)
			throws ConnectionFailedException;

	/**
	 * Batch forms of addBuyer, taking either a list of User objects or a String array of buyers.
	 */
	public void addBuyers(User author, List<User> users)
			throws ConnectionFailedException;

	public void addBuyers(User author, String[] users)
			throws ConnectionFailedException;
}
