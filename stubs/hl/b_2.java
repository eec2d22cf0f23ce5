// Stand-in for the Snap Kit login kit's user data callback, which no registry serves.
package hl;

import com.dorberel.kit.sdk.login.models.g_2;

public interface b_2 {
   /** The user data arrived. */
   void l(g_2 response);

   /** The user data could not be fetched. */
   void b(int statusCode, boolean isNetworkError);
}
