/*
 * Shows SimpleStepListFragment to a teen whose age is set in MeRepository2, then checks the
 * primary button's label and what a tap does. At 17 the sheet closes. At 18, without confirmed
 * adulthood, it hands over to a sheet tagged KycFragment. The helpers poll the main looper against
 * a five-second deadline, because the button's text is filled in only after the sheet loads.
 * Before each tap the tests idle the looper for one second to get past the button's click
 * throttle.
 */
package app.elledex

import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.dialogs.LegacyBottomSheetFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A teen reads the adult rules sheet; at 18, before confirming, it asks for their identity check. */
@RunWith(RobolectricTestRunner::class)
class AdultRulesSheetTest {

    @Test
    fun aTeenOf17ReadsTheAdultRulesAndClosesThem() {
        val activity = openSheetFor(age = 17)
        val button = waitForPrimaryButton(activity)
        assertEquals(activity.getString(R.string.adult_rules_cta_understood), button.text.toString())

        // The button drops taps within a second of the last one, counted from the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        button.performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag(TAG) == null }
        assertNull(activity.supportFragmentManager.findFragmentByTag(TAG))
    }

    @Test
    fun aTeenOf18WhoHasNotConfirmedGoesOnToTheIdentityCheck() {
        val activity = openSheetFor(age = 18)
        val button = waitForPrimaryButton(activity)
        assertEquals(activity.getString(R.string.adult_rules_cta_kyc), button.text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        button.performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("KycFragment") != null }
        // The identity check opens as a LegacyBottomSheetFragment tagged KycFragment, and the
        // rules sheet is gone.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("KycFragment") is LegacyBottomSheetFragment)
        assertNull(activity.supportFragmentManager.findFragmentByTag(TAG))
    }

    private fun openSheetFor(age: Int): AppCompatActivity {
        val meRepository = GlobalContext.get().get<MeRepository2>()
        // The cached user decides the sheet's branch: a teen not confirmed as adult, with only the
        // age changing between tests.
        meRepository.updateMe(Me(id = "teen", type = Me.UserCategory.TEEN, confirmedAdult = false, profile = Profile(age = age)))
        meRepository.updateFamily(Family())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SimpleStepListFragment.newInstance().show(activity.supportFragmentManager, TAG)
        return activity
    }

    private fun waitForPrimaryButton(activity: AppCompatActivity): Button {
        var button: Button? = null
        waitUntil {
            val sheet = activity.supportFragmentManager.findFragmentByTag(TAG) as? SimpleStepListFragment
            // takeIf keeps the wait going while the button exists but has no label yet, so the
            // label assertion sees the final text.
            button = sheet?.dialog?.findViewById<Button>(R.id.kbuttonPositive)?.takeIf { it.text.isNotEmpty() }
            button != null
        }
        return button!!
    }

    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        // Stops on success or after five seconds; it never fails by itself, so a timeout shows up
        // in the caller's assertion.
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            // The real-time sleep gives background work a chance to finish between looper passes.
            Thread.sleep(10)
        }
    }

    private companion object {
        const val TAG = "adultRules"
    }
}
