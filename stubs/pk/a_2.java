// Stand-in for the Snap Kit Bitmoji kit's entry point, which no registry serves: only the member
// the app calls.
package pk;

import android.content.Context;

public class a_2 {
   /** Fetches the signed-in user's avatar URL: without the kit there is none, so the callback fails. */
   public static void a(Context context, tk.b_2 callback) {
      callback.b(401, false);
   }
}
