// Stand-in for the Snap Kit login kit's login state controller, as SnapLoginFragment names it;
// no registry serves the kit: only the listener the app implements.
package wk;

import com.snapchat.kit.sdk.login.models.UserDataResponse;

public class LoginStateController {
   /** Login state listener of the Snapchat login. */
   public interface SnapLoginListener {
      void onLoginStarted();

      void onLoginChanged(int newState, boolean oldState);

      /** The login's user data, null when there is none. */
      void onLoginResult(UserDataResponse loginResult);

      void onLoginStopped();
   }
}
