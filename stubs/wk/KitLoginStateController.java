// Stand-in for Snap Kit's internal login state controller (the LoginStateController that SnapKit's
// component gives; it has no public name), which no registry serves: keeps the listeners and tells
// them of a failed login.
package wk;

import com.snapchat.kit.sdk.core.controller.LoginStateController;

import java.util.ArrayList;
import java.util.List;

public class KitLoginStateController implements LoginStateController {
   private final List<OnLoginStateChangedListener> listeners = new ArrayList<>();

   @Override
   public void addOnLoginStateChangedListener(OnLoginStateChangedListener listener) {
      listeners.add(listener);
   }

   @Override
   public void removeOnLoginStateChangedListener(OnLoginStateChangedListener listener) {
      listeners.remove(listener);
   }

   public void loginFailed() {
      for (OnLoginStateChangedListener listener : new ArrayList<>(listeners)) {
         listener.onLoginFailed();
      }
   }
}
