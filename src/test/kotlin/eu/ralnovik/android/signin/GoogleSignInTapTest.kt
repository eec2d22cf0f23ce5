package eu.ralnovik.android.signin

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import eu.ralnovik.android.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The sign-in screen's Google button starts Google's sign-in, asking for the configured client's id token. */
@RunWith(RobolectricTestRunner::class)
class GoogleSignInTapTest {
    @Test
    fun theGoogleButtonStartsTheSignIn() {
        val controller = Robolectric.buildActivity(SignInActivity::class.java).setup()
        val activity = controller.get()
        // The button ignores taps within a second of the clock's start (DebouncedClickListener).
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        activity.requireViewById<android.view.View>(R.id.btnLoginGoogle).requireViewById<android.view.View>(R.id.button).performClick()

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, started.intent.component?.className)
        controller.pause().stop().destroy()
    }
}
