// Stand-in for the Intercom Android SDK's status callback (io.intercom.android.sdk.IntercomStatusCallback),
// which the SDK calls when a call to its messenger ends. Only the member the app calls is here.
package io.intercom.android.sdk

interface IntercomStatusCallback {
    fun onSuccess()
}
