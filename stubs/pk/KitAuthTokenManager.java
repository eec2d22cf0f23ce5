// Stand-in for Snap Kit's internal token manager (the AuthTokenManager that SnapKit's component
// gives; it has no public name), which no registry serves: without the kit no token is ever
// granted, so a login attempt fails at once.
package pk;

import com.snapchat.kit.sdk.core.networking.AuthTokenManager;

public class KitAuthTokenManager implements AuthTokenManager {
   private final wk.KitLoginStateController loginStateController;

   public KitAuthTokenManager(wk.KitLoginStateController loginStateController) {
      this.loginStateController = loginStateController;
   }

   @Override
   public void startTokenGrant() {
      loginStateController.loginFailed();
   }

   @Override
   public String getAccessToken() {
      return null;
   }

   @Override
   public boolean isUserLoggedIn() {
      return getAccessToken() != null;
   }

   @Override
   public void clearToken() {
   }
}
