// Stand-in for Snap Kit's Login Kit user data callback
// (com.snapchat.kit.sdk.login.networking.FetchUserDataCallback), which no registry serves.
package com.snapchat.kit.sdk.login.networking;

import com.snapchat.kit.sdk.login.models.UserDataResponse;

public interface FetchUserDataCallback {
   /** The user data arrived. */
   void onSuccess(UserDataResponse response);

   /** The user data could not be fetched. */
   void onFailure(boolean isNetworkError, int statusCode);
}
