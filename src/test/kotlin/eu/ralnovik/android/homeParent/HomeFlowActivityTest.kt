/*
 * A Robolectric test that HomeFlowActivity, started with an intent from createIntent naming the
 * parent pin-code flow, shows SetupCodeFragment in its fragment container once the main looper has
 * run its queued work.
 */
package eu.ralnovik.android.homeParent

import android.os.Looper
import app.di2.FlowType
import app.onboarding2.SetupCodeFragment
import eu.ralnovik.android.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A parent's onboarding/card flow: the activity opens on the step its intent names. */
@RunWith(RobolectricTestRunner::class)
class HomeFlowActivityTest {

    @Test
    fun opensOnTheStepItsIntentNames() {
        val intent = HomeFlowActivity.createIntent(RuntimeEnvironment.getApplication(), FlowType.PARENT_PINCODE)
        val activity = Robolectric.buildActivity(HomeFlowActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment) is SetupCodeFragment)
    }
}
