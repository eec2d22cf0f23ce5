// Stand-in for Snap Kit's Bitmoji Kit avatar URL callback
// (com.snapchat.kit.sdk.bitmoji.networking.FetchAvatarUrlCallback), which no registry serves.
package com.snapchat.kit.sdk.bitmoji.networking;

public interface FetchAvatarUrlCallback {
   /** The avatar URL arrived; null when the user has no avatar. */
   void onSuccess(String avatarUrl);

   /** The avatar URL could not be fetched. */
   void onFailure(boolean isNetworkError, int statusCode);
}
