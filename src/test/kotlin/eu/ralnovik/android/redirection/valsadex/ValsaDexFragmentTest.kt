/*
 * Shows the anti-bullying sheet to a seeded parent under Robolectric. The test waits for the title
 * and checks that it is the parent title. It then waits past the click throttle, taps the download
 * button and compares the started activity's store link.
 */
package eu.ralnovik.android.redirection.valsadex

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import java.time.Duration
import androidx.appcompat.app.AppCompatActivity
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job: the family's parent opens the anti-bullying sheet, reads the parent notice and taps the
 * button, which opens the anti-bullying app's store page.
 */
@RunWith(RobolectricTestRunner::class)
class ValsaDexFragmentTest {

    @Test
    fun theParentNoticeOpensTheStorePage() {
        val meRepository = GlobalContext.get().get<MeRepository2>()
        val parent = Me(id = "p1", type = Me.UserCategory.PARENT)
        meRepository.updateMe(parent)
        meRepository.updateFamily(Family(listOf(Memberships(parent, primary = true, type = Me.UserCategory.PARENT))))
        // canManageFamily must hold before the sheet opens, so the sheet sees the seeded family.
        waitFor { meRepository.canManageFamily() }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = ValsaDexFragment.newInstance()
        sheet.show(activity.supportFragmentManager, "valsadex")
        // A null view or empty title keeps the poll going until the sheet has bound its text.
        waitFor { sheet.view?.findViewById<TextView>(R.id.tv_title)?.text?.isNotEmpty() == true }

        val view = sheet.requireView()
        assertEquals(activity.getString(R.string.anti_bullying_title_parent), view.requireViewById<TextView>(R.id.tv_title).text.toString())
        // Taps closer than a second to the start are dropped by the button's click throttle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.requireViewById<android.view.View>(R.id.btn_download_app).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        // nextStartedActivity removes the intent from the shadow's queue, so it is read once and
        // kept.
        val opened: Intent = shadowOf(activity).nextStartedActivity
        // The expected link is the market details URI with the id taken from
        // url_anti_bullying_app.
        assertEquals("market://details?id=" + activity.getString(R.string.url_anti_bullying_app), opened.dataString)
    }

    /**
     * Idles and sleeps 20 ms per round for up to 20 seconds, then returns silently; a timeout
     * surfaces in the next check.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }
}
