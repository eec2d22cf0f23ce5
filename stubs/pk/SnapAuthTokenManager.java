// Stand-in for the Snap Kit login kit's token manager, as SnapLoginFragment names it; no registry
// serves the kit: without it no token is ever granted, so a login ends at once without a result.
package pk;

import wk.OAuthEventDispatcher;

public class SnapAuthTokenManager {
   private final OAuthEventDispatcher dispatcher;

   SnapAuthTokenManager(OAuthEventDispatcher dispatcher) {
      this.dispatcher = dispatcher;
   }

   /** The access token, none without the kit. */
   public String getToken() {
      return null;
   }

   /** Starts the Snapchat login. */
   public void startLogin() {
      dispatcher.loginStopped();
   }
}
