/*
 * Shows PushTokenizeSessionFragment over a FragmentActivity host that implements the session
 * callback and records only session-creation errors. Once the looper runs the fragment, creation
 * is expected to fail once with API_NOT_CONNECTED in this environment. Handing the fragment a
 * cancelled ActivityResult through zzh must then add a second creation error with status 13 and
 * the message "Operation cancelled.".
 */
package com.google.android.gms.tapandpay.issuer

import android.app.Activity
import android.os.Looper
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTokenizeSessionFragmentTest {
    class Host : FragmentActivity(), PushTokenizeSessionFragment.PushTokenizeSessionCallback {
        /**
         * Only onSessionCreationException appends here; the other callbacks do nothing, so the
         * list counts creation failures alone.
         */
        val creationErrors = mutableListOf<ApiException>()
        override fun onSessionCompleted(issuerTokenId: String) = Unit
        override fun onSessionCompletionException(exception: ApiException) = Unit
        override fun onSessionCreated(sessionId: String, walletId: String) = Unit
        override fun onSessionCreationException(exception: ApiException) { creationErrors += exception }
    }

    @Test
    fun withoutGooglePayTheSessionFailsAndACancelIsReportedAsCancelled() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val request = CreatePushTokenizeSessionRequest.Builder().setClientSessionId("session").setCardDisplayName("Visa 1234").build()
        val fragment = PushTokenizeSessionFragment.newInstance(request)
        fragment.show(host.supportFragmentManager, "tokenize")
        // Idling runs the fragment's lifecycle, so its creation attempt and the failure report
        // happen before the assertion.
        shadowOf(Looper.getMainLooper()).idle()

        // single() also requires that exactly one creation failure has been reported so far.
        assertEquals(CommonStatusCodes.API_NOT_CONNECTED, host.creationErrors.single().statusCode)

        // A cancelled result with null data is reported through the creation-error callback too,
        // so it lands at the end of the same list.
        fragment.zzh(ActivityResult(Activity.RESULT_CANCELED, null))
        assertEquals(13, host.creationErrors.last().statusCode)
        assertEquals("Operation cancelled.", host.creationErrors.last().status.statusMessage)
    }
}
