/*
 * Hosts OnboardingPagerAdapter in a ViewPager2 inside a bare AppCompatActivity and checks which
 * texts are visible on its first two pages. After each page change the main looper is idled so the
 * page fragments are created and laid out. It then collects the text of every shown TextView under
 * the decor view, and asserts that the expected title and button strings are in that list.
 */
package app.onboarding

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import eu.ralnovik.android.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The teen cards tab before a bank account: the first page shows the card slides under the order
 * button, the second the limits slide under the invite-a-parent button.
 */
@RunWith(RobolectricTestRunner::class)
class CardDiscoveryPagesTest {

    @Test
    fun theDiscoveryPagesShow() {
        // `setup()` creates, starts and resumes the activity, so fragments added later reach the
        // resumed state.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The pager gets a generated id so it is not left at View.NO_ID.
        val pager = ViewPager2(activity).apply { id = View.generateViewId() }
        activity.setContentView(pager)
        // Pages are fragments owned by the activity's fragment manager and tied to its lifecycle.
        pager.adapter = OnboardingPagerAdapter(activity.supportFragmentManager, activity.lifecycle)
        // Runs the queued work that attaches the page fragments and lays them out.
        shadowOf(Looper.getMainLooper()).idle()

        val first = texts(activity.window.decorView)
        // Passing the list as the message shows every collected text when the check fails.
        assertTrue(first.toString(), activity.getString(R.string.teen_open_app_slide_card_discover_title) in first)
        assertTrue(first.toString(), activity.getString(R.string.order_card_cta) in first)

        // Selects the second page; the idle that follows settles the change before the texts are
        // read again.
        pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val second = texts(activity.window.decorView)
        assertTrue(second.toString(), activity.getString(R.string.teen_open_app_slide_limits_title) in second)
        assertTrue(second.toString(), activity.getString(R.string.onboarding_child_invite_parent_cta) in second)
    }

    /**
     * Walks the tree depth first. Any view that is not shown (itself or an ancestor not VISIBLE,
     * or not attached) is dropped with its whole subtree.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
