/*
 * Seeds the family with two parent memberships, shows SyneTorParentFragment on a themed activity,
 * and only then stores a teen as the current member. Once the second parent's row is filled and
 * clicked, the result listener on the activity's fragment manager receives the picked id, and
 * picked carries it out of the callback for the assertion.
 */
package parentselection

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.updateFamilyStored
import testing.updateMeStored

/** A teen with two parents picks the one to ask on the sheet; the caller gets that parent's id. */
@RunWith(RobolectricTestRunner::class)
class AskParentSelectionTest {

    @Test
    fun theTeenPicksTheSecondParentAndTheCallerGetsItsId() {
        val meRepository = GlobalContext.get().get<MeRepository2>()
        meRepository.updateFamilyStored(Family(memberships = listOf(
            Memberships(Me(id = "p1", profile = Profile(firstName = "Ana")), type = Me.UserCategory.PARENT),
            Memberships(Me(id = "p2", profile = Profile(firstName = "Ben")), type = Me.UserCategory.PARENT))))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        var picked: String? = null
        // Registered before the sheet is shown, with the activity as lifecycle owner, so the
        // result is delivered while the activity is started.
        activity.supportFragmentManager.setFragmentResultListener(SyneTorParentFragment.REQUEST_KEY_PARENT, activity) { _, result ->
            picked = result.getString(SyneTorParentFragment.BUNDLE_ARG_PARENT_ID)
        }
        val sheet = SyneTorParentFragment()
        sheet.show(activity.supportFragmentManager, "AskParentSelectionFragment")
        meRepository.updateMeStored(Me(id = "t1", type = Me.UserCategory.TEEN))

        // Polls for up to five seconds, and on timeout the loop just ends, so second()!! below
        // throws if the row is missing.
        val deadline = System.currentTimeMillis() + 5_000
        fun second() = sheet.view?.findViewById<android.view.View>(R.id.includeSyneTorParentSecond)
        // isNullOrEmpty covers a missing sheet view, a missing row and a row whose title is not
        // set yet.
        while (second()?.findViewById<TextView>(R.id.textSyneTorParentTitle)?.text.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The click is on the row itself, not on its title.
        second()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("p2", picked)
    }
}
