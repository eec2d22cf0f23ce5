// Stand-in for Braze's com.braze.push.BrazeFirebaseMessagingService (com.braze:android-sdk-ui 30.4.0). The
// registry serves that AAR, but Debian's aapt v1 rejects its resources (an integer-typed dimen in values.xml),
// so the build cannot take it. Only the member the app calls: it claims Braze's own pushes (marked "_ab")
// and shows nothing.
package com.braze.push

import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

open class BrazeFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        @JvmStatic
        fun handleBrazeRemoteMessage(context: Context, remoteMessage: RemoteMessage): Boolean =
            remoteMessage.data["_ab"] == "true"
    }
}
