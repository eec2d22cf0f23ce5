// Stand-in for the Snap Kit login kit's entry point, as SnapLoginFragment names it; no registry
// serves the kit: only the members the app calls.
package pk;

import android.content.Context;

public class ComponentProvider {
   /** The token manager (SnapAuthTokenManager) of the shared component. */
   public static Object getTokenManager(Context context) {
      return SnapKitComponentHolder.get(context).tokenManager;
   }

   /** The login client: the token manager starts the login. */
   public static SnapAuthTokenManager getLoginClient(Context context) {
      return SnapKitComponentHolder.get(context).tokenManager;
   }

   /** Drops a login listener. */
   public static void release(Context context, Object listener) {
      SnapKitComponentHolder.get(context).dispatcher.removeLoginListener(listener);
   }
}
