// Stand-in for Snap Kit's Bitmoji Kit entry point (com.snapchat.kit.sdk.Bitmoji), which no registry
// serves: only the member the app calls.
package com.snapchat.kit.sdk;

import android.content.Context;

import com.snapchat.kit.sdk.bitmoji.networking.FetchAvatarUrlCallback;

public class Bitmoji {
   /** Fetches the signed-in user's avatar URL: without the kit there is none, so the callback fails. */
   public static void fetchAvatarUrl(Context context, FetchAvatarUrlCallback callback) {
      callback.onFailure(false, 401);
   }
}
