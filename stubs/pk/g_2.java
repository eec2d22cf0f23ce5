// Stand-in for the Snap Kit login kit's entry point (token manager, user data), which no registry
// serves: only the members the app calls.
package pk;

import android.content.Context;

import com.dorberel.kit.sdk.core.metrics.model.SnapKitInitType;

public class g_2 {
   /** The token manager (pk.n_2) of the shared component. */
   public static Object b(Context context) {
      synchronized (b_2.class) {
         if (b_2.b == null) {
            b_2.b = new b_2(context.getApplicationContext(), SnapKitInitType.INIT_TYPE_FEATURE);
         }
         return b_2.b.a.b();
      }
   }

   /** Fetches the signed-in user's data: without the kit there is none, so the callback fails. */
   public static void a(Context context, hl.b_2 callback) {
      callback.b(401, false);
   }
}
