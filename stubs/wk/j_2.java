// Stand-in for the Snap Kit login kit's login state controller, which no registry serves: keeps
// the listeners and tells them of a failed login.
package wk;

import java.util.ArrayList;
import java.util.List;

public class j_2 {
   private final List<b_2.b_3> listeners = new ArrayList<>();

   /** Adds a login state listener. */
   public void c(b_2.b_3 listener) {
      listeners.add(listener);
   }

   public void loginFailed() {
      for (b_2.b_3 listener : new ArrayList<>(listeners)) {
         listener.A();
      }
   }
}
