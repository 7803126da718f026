// Stand-in for the licence and update server behind the site API (stubs/, not the real site): it
// always refuses, so no user is ever looked up.
package standin;

import be.velledex.spigotsite.api.SpigotSiteAPI;
import be.velledex.spigotsite.api.exceptions.ConnectionFailedException;
import be.velledex.spigotsite.api.user.User;
import be.velledex.spigotsite.api.user.UserManager;

public class SiteStandIn implements SpigotSiteAPI, UserManager {
    @Override
    public UserManager getUserManager() {
        return this;
    }

    @Override
    public User getUserById(int userid) throws ConnectionFailedException {
        throw new ConnectionFailedException("The licence server refused the request for user " + userid);
    }
}
