// Stand-in for the Snap Kit login kit's event dispatcher, as SnapLoginFragment names it; no
// registry serves the kit: keeps the login listeners.
package wk;

import java.util.ArrayList;
import java.util.List;

public class OAuthEventDispatcher {
   private final List<LoginStateController.SnapLoginListener> listeners = new ArrayList<>();

   public void addLoginListener(LoginStateController.SnapLoginListener listener) {
      listeners.add(listener);
   }

   public void removeLoginListener(Object listener) {
      listeners.remove(listener);
   }
}
