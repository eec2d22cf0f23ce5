// Stand-in for Snap Kit's Login Kit entry point (com.snapchat.kit.sdk.SnapLogin: token manager,
// user data), which no registry serves: only the members the app calls.
package com.snapchat.kit.sdk;

import android.content.Context;

import com.snapchat.kit.sdk.core.networking.AuthTokenManager;
import com.snapchat.kit.sdk.login.networking.FetchUserDataCallback;

import java.util.Map;

public class SnapLogin {
   /** The token manager of the shared component. */
   public static AuthTokenManager getAuthTokenManager(Context context) {
      return SnapKit.getComponent(context).authTokenManager();
   }

   /** Fetches the signed-in user's data: without the kit there is none, so the callback fails. */
   public static void fetchUserData(Context context, String query, Map<String, Object> variables,
         FetchUserDataCallback callback) {
      callback.onFailure(false, 401);
   }
}
