/*
 * Starts the app's startup provider and a foreground activity, then waits until App.sdkInitialized
 * is true. A "review.request" push is then delivered straight to FirebaseManager, and the test
 * waits until some activity is started. It asserts that the first activity started after the push
 * is RatingActivity. waitFor idles the main looper and sleeps between checks for up to 5 s.
 */
package eu.ralnovik.android.rating

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.startup.InitializationProvider
import com.google.firebase.messaging.RemoteMessage
import eu.ralnovik.android.common.App
import eu.ralnovik.android.common.controllers.FirebaseManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A "review.request" push that arrives while the app is in front opens the rating screen. */
@RunWith(RobolectricTestRunner::class)
class RatingPushJobTest {

    /**
     * Returns silently at the 5 s deadline; the assertion that follows reports the failure.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aReviewRequestPushInFrontOpensTheRatingScreen() {
        // Robolectric creates no content provider by itself; a device creates the manifest's startup provider at start.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // A resumed activity stands for the app being in front when the push arrives.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // Waits for the startup provider's initialization to set the flag before sending the push.
        waitFor { App.sdkInitialized }
        val application = shadowOf(RuntimeEnvironment.getApplication())

        Robolectric.buildService(FirebaseManager::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app@push").addData("type", "review.request").build())
        // peekNextStartedActivity leaves the intent in place, so the assertion below can still
        // take it.
        waitFor { application.peekNextStartedActivity() != null }
        screen.pause().stop().destroy()
        // Tearing the screen down and idling for 1 s lets pending main-looper work finish before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(RatingActivity::class.java.name, application.nextStartedActivity?.component?.className)
    }
}
