/*
 * Two Robolectric tests of the app's start. The first builds the splash screen with no session and
 * polls it until it starts an activity. It checks that this is SignInActivity and then builds that
 * activity from the started intent. The second taps the right side of the stories view once per
 * story after the first and expects the view's index to reach the last story.
 */
package eu.ralnovik.android.signin

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KStoryImg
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
        // Each pass sleeps 50 ms of real time and advances the main looper 50 ms, for at most 100
        // passes (about 5 s). On timeout `next` stays null and the assertion below fails with a
        // null class name.
        while (next == null && waited < 100) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            next = shadowOf(splash).nextStartedActivity
            waited++
        }
        assertEquals(SignInActivity::class.java.name, next?.component?.className)
        // Building the sign-in screen from the very intent the splash started checks that it sets
        // up without throwing.
        Robolectric.buildActivity(SignInActivity::class.java, next).setup()
    }

    @Test
    fun quickTapsOnTheRightStepThroughTheStoriesToTheLast() {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        val stories = signIn.requireViewById<KStoryImg>(R.id.layoutStory)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // The test expects each tap to move one story forward from the first. So 4 stories take 3
        // taps and end at index 3.
        repeat(stories.stories.size - 1) {
            val right = stories.requireViewById<View>(R.id.right)
            // A DOWN then an UP at the same point with no elapsed time makes a plain tap. The 100
            // ms idle lets the view act on it before the next tap.
            right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertEquals(stories.stories.lastIndex, stories.currentIndex)
    }
}
