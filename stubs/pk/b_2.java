// Stand-in for the Snap Kit login kit's shared component (its login state controller and token
// manager), which no registry serves: only the members the app calls.
package pk;

import android.content.Context;

import com.dorberel.kit.sdk.core.metrics.model.SnapKitInitType;

public class b_2 {
   public static b_2 b;
   public final Components a;

   public b_2(Context context, SnapKitInitType initType) {
      this.a = new Components();
   }

   public static class Components {
      private final wk.j_2 loginStateController = new wk.j_2();
      private final n_2 tokenManager = new n_2(loginStateController);

      /** The login state controller (wk.j_2). */
      public Object a() {
         return loginStateController;
      }

      /** The token manager (pk.n_2). */
      public Object b() {
         return tokenManager;
      }
   }
}
