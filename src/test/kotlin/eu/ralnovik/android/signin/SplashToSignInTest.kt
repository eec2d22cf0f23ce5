package eu.ralnovik.android.signin

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start: with no session, the launcher's splash screen hands over to the sign-in screen. */
@RunWith(RobolectricTestRunner::class)
class SplashToSignInTest {

    @Test
    fun splashWithoutSessionOpensSignIn() {
        val splash = Robolectric.buildActivity(SplashscreenActivity::class.java).setup().get()
        var next = shadowOf(splash).nextStartedActivity
        // The view model loads the user on an IO thread before it sends MeLoaded.
        var waited = 0
        while (next == null && waited < 100) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            next = shadowOf(splash).nextStartedActivity
            waited++
        }
        assertEquals(SignInActivity::class.java.name, next?.component?.className)
        Robolectric.buildActivity(SignInActivity::class.java, next).setup()
    }
}
