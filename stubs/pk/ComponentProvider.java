// Stand-in for the Snap Kit login kit's listener release, as SnapLoginFragment names it (the kit
// removes a listener through SnapLogin.getLoginStateController(context), but SnapLoginFragment's
// listener has no public kit type); no registry serves the kit: only the member the app calls.
package pk;

import android.content.Context;

public class ComponentProvider {
   /** Drops a login listener. */
   public static void release(Context context, Object listener) {
      SnapKitComponentHolder.get(context).dispatcher.removeLoginListener(listener);
   }
}
