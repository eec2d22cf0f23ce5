// Stand-in for Snap Kit's token manager (com.snapchat.kit.sdk.core.networking.AuthTokenManager),
// which no registry serves: only the members the app calls.
package com.snapchat.kit.sdk.core.networking;

public interface AuthTokenManager {
   /** Starts the token grant (the Snapchat login). */
   void startTokenGrant();

   /** The access token, null when there is none. */
   String getAccessToken();

   /** Whether a user is signed in (holds a token). */
   boolean isUserLoggedIn();

   /** Clears the local tokens. */
   void clearToken();
}
