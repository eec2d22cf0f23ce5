// Stand-in for Snap Kit's Login Kit user data callback
// (com.snapchat.kit.sdk.login.networking.FetchUserDataCallback), which no registry serves.
package com.snapchat.kit.sdk.login.networking;

import com.dorberel.kit.sdk.login.models.g_2;

public interface FetchUserDataCallback {
   /** The user data arrived. */
   void onSuccess(g_2 response);

   /** The user data could not be fetched. */
   void onFailure(boolean isNetworkError, int statusCode);
}
