/*
 * Delivers a "review.request" push straight to FirebaseManager's onMessageReceived while
 * App.sdkInitialized is false. It then opens MainParentActivity on the family tab and collects
 * every activity started on the application, expecting RatingActivity among them.
 */
package eu.ralnovik.android.rating

import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import eu.ralnovik.android.common.App
import eu.ralnovik.android.common.controllers.FirebaseManager
import eu.ralnovik.android.homeParent.MainParentActivity
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A "review.request" push that arrives while the app is in the background opens the rating screen on the parent's next home. */
@RunWith(RobolectricTestRunner::class)
class RatingPushInBackgroundTest {

    @Test
    fun theParentHomeOpensTheRatingScreenThePushLeft() {
        // Set to false before the push arrives; this is the state the test treats as the app being
        // in the background.
        App.sdkInitialized = false
        Robolectric.buildService(FirebaseManager::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app@push").addData("type", "review.request").build())

        val application = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(MainParentActivity::class.java,
            MainParentActivity.createIntent(application, MainParentActivity.Tab.FAMILY)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Drains every started activity until none is left, so the check does not depend on the
        // order the home screen starts activities in.
        val started = generateSequence { shadowOf(application).nextStartedActivity }.map { it.component?.className }.toList()
        // Destroying the home and idling for 100 ms lets pending main-looper work finish.
        home.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // The failure message lists every activity that was started.
        assertTrue("$started", RatingActivity::class.java.name in started)
    }
}
