/*
 * Checks RatingPrompter against the open count stored in PreferencesStore. Below the threshold,
 * maybeShowRating starts nothing. At 50 opens, it starts RatingActivity, resets the open count to
 * 0 and sets the yearly show count to 1.
 */
package eu.ralnovik.android.rating

import android.app.Activity
import android.app.Application
import app.preferences.PreferencesStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The rating prompt waits for the 50th opening of the app, then opens the rating screen and
 * restarts the count.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingPrompterTest {
    @Test
    fun thePromptShowsOnceTheAppWasOpenedFiftyTimes() {
        val store = PreferencesStore(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val prompter = RatingPrompter(store)

        // An open count of 10 is below the threshold, so no activity is started.
        store.setFlagRatingAppOpenCount(10)
        prompter.maybeShowRating(activity)
        assertNull(shadowOf(activity).nextStartedActivity)

        store.setFlagRatingAppOpenCount(50)
        prompter.maybeShowRating(activity)
        // nextStartedActivity removes the intent it returns, so each check sees only the
        // activities started since the previous one.
        assertEquals(RatingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(0, store.flagRatingAppOpenCountGetter)
        assertEquals(1, store.flagRatingShowCountYearlyGetter)
    }
}
