/*
 * Hosts ZalvoDorFragment under a plain fragment in an AppCompat activity and checks it end to end.
 * The subtitle is built from the arguments for a parent, and a click on continue delivers a
 * fragment result to the host page. The page listens on ZalvoDorResultKey and keeps the card id
 * only when the continue flag is true. The activity is torn down at the end so its queued work
 * finishes inside the test.
 */
package app.zalvodor

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import eu.ralnovik.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The card-disabling sheet names the child for a parent, and its continue answers the card page with the card id. */
@RunWith(RobolectricTestRunner::class)
class ZalvoDorFragmentTest {

    @Test
    fun continueAnswersTheCardPageWithTheCardId() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup(), so it is already in place when the activity goes
        // through onCreate.
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val page = Fragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        var answer: String? = null
        // answer stays null unless a result with RESULT_BUNDLE_KEY_CONTINUE true arrives.
        page.setFragmentResultListener("ZalvoDorResultKey") { _, bundle ->
            if (bundle.getBoolean("RESULT_BUNDLE_KEY_CONTINUE")) answer = bundle.getString("RESULT_BUNDLE_KEY_CARD_ID")
        }
        val sheet = ZalvoDorFragment().apply {
            arguments = bundleOf("ARGS_CHILD_NAME" to "Lea", "ARGS_IS_PARENT" to true, "ARGS_CARD_CUSTO" to "Pink", "ARGS_CARD_ID" to "card1")
        }
        sheet.show(page.childFragmentManager, "ZalvoDor")
        // One second of looper time lets the show transaction and any queued dialog work run, so
        // requireView() has a view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val view = sheet.requireView()
        // With ARGS_IS_PARENT true, the subtitle must be the parent wording formatted with the
        // child's name.
        assertEquals(activity.getString(R.string.card_disable_title_parent, "Lea"), view.requireViewById<TextView>(R.id.tv_subtitle).text.toString())
        view.requireViewById<View>(R.id.kbutton_continue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("card1", answer)

        // Ends the activity lifecycle, and idling runs the work that teardown queues.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
