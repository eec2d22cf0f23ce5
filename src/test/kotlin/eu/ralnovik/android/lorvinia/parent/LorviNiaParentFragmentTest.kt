/*
 * Checks the parent's view of a child's money link. A test helper writes the family straight into
 * MeRepository2's storage, and the fragment receives the child's id as an argument. Once the
 * subtitle is filled, the test compares it with the formatted string resource and checks that the
 * copy button's text ends in the username.
 */
package eu.ralnovik.android.lorvinia.parent

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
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
import java.time.Duration
import testing.updateFamilyStored

/** A parent opens a child's Kard link: the screen names the child and offers the child's link to copy. */
@RunWith(RobolectricTestRunner::class)
class LorviNiaParentFragmentTest {

    @Test
    fun theParentsLinkScreenShowsTheChildsLink() {
        // The member's id "kid" must match ARGS_CHILD_ID below, or the fragment finds no child and
        // the subtitle stays empty.
        GlobalContext.get().get<MeRepository2>().updateFamilyStored(
            Family(listOf(Memberships(Me(id = "kid", profile = Profile(firstName = "Lea", username = "lea")), type = Me.UserCategory.TEEN)))
        )
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val fragment = LorviNiaParentFragment().apply { arguments = bundleOf("ARGS_CHILD_ID" to "kid") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val subtitle = fragment.requireView().findViewById<TextView>(R.id.textviewLorviNiaSubtitle)!!
        // The subtitle is filled after commit, so this polls for up to five seconds, moving the
        // clock 20 ms each round; on timeout it falls through to the assertion.
        val deadline = System.currentTimeMillis() + 5_000
        while (subtitle.text.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        // The expected text comes from the same resource, formatted with the child's first name,
        // so a wording change does not break the test.
        assertEquals(activity.getString(R.string.kard_link_parent_subtitle, "Lea"), subtitle.text.toString())
        val copy = fragment.requireView().findViewById<TextView>(R.id.kbuttonLorviNiaCopy)!!.text.toString()
        assertEquals(true, copy.endsWith("lea"))
    }
}
