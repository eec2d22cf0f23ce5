// Stand-in for the Intercom Android SDK's push client (io.intercom.android.sdk.push.IntercomPushClient);
// see ../Intercom.kt. An Intercom push carries receiver=intercom_sdk in its data; the stand-in shows
// nothing itself and keeps the token it is sent on the messenger.
package io.intercom.android.sdk.push

import android.app.Application
import io.intercom.android.sdk.Intercom

class IntercomPushClient {
    fun isIntercomPush(data: Map<String, String>): Boolean = data["receiver"] == "intercom_sdk"

    fun handlePush(application: Application, data: Map<String, String>) {}

    fun sendTokenToIntercom(application: Application, token: String) {
        Intercom.client().pushToken = token
    }
}
