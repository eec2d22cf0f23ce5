/*
 * Creates the FirebaseManager messaging service under Robolectric and calls its callbacks
 * directly. A review.request data message must set flagDisplayRating in the normal preferences,
 * and a new token must become Intercom's push token.
 */
package eu.ralnovik.android.common.controllers

import app.preferences.PreferencesStore
import com.google.firebase.messaging.RemoteMessage
import io.intercom.android.sdk.Intercom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A "review.request" data push reaching the messaging service saves the flag that shows the rating prompt; a new
 * push token goes on to Intercom.
 */
@RunWith(RobolectricTestRunner::class)
class FirebaseManagerTest {

    @Test
    fun aReviewRequestPushFlagsTheRatingPrompt() {
        val service = Robolectric.buildService(FirebaseManager::class.java).create().get()
        val preferences = GlobalContext.get().get<PreferencesStore>().normalPreferences

        service.onMessageReceived(RemoteMessage.Builder("app@push").addData("type", "review.request").build())

        // The flag may be written after onMessageReceived returns, so this polls real time for up
        // to 5 s; the assertion fails if the flag never appears.
        val deadline = System.currentTimeMillis() + 5_000
        while (!preferences.getBoolean("flagDisplayRating", false) && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(preferences.getBoolean("flagDisplayRating", false))
    }

    @Test
    fun aNewPushTokenReachesIntercom() {
        val service = Robolectric.buildService(FirebaseManager::class.java).create().get()

        service.onNewToken("push-token-1")

        // This is read with no wait, so the token must reach Intercom before onNewToken returns.
        assertEquals("push-token-1", Intercom.client().pushToken)
    }
}
