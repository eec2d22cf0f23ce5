/*
 * Seeds the Koin-provided MeRepository2 with a parent and a primary family membership. It hosts
 * SettingsParentFragment in a bare AppCompatActivity, double-clicks the version view and searches
 * the fragment tree for DeveloperModeFragment. It then lays out the menu's list by hand so its
 * rows exist, clicks the row titled "dev" and collects started activities until the splash screen
 * is among them. waitFor repeatedly idles the main looper between checks, since several steps
 * complete asynchronously.
 */
package eu.ralnovik.android.developermode

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.settings.SettingsParentFragment
import eu.ralnovik.android.signin.SplashscreenActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A company developer double-taps the version on the parent settings page: the developer menu opens, and its "dev"
 * row switches the app to the dev environment and starts it over on the splash screen.
 */
@RunWith(RobolectricTestRunner::class)
class DeveloperModeJobTest {

    /**
     * Polls for up to 20 seconds, idling the main looper and sleeping 20 ms between checks. On
     * timeout it returns without failing, and the later lookups and assertions report the problem.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Searches depth-first through each fragment's child manager and returns the first
     * DeveloperModeFragment found, or null when there is none.
     */
    private fun developerMenu(manager: FragmentManager): Fragment? =
        manager.fragments.firstNotNullOfOrNull { it as? DeveloperModeFragment ?: developerMenu(it.childFragmentManager) }

    @Test
    fun theVersionDoubleTapOpensTheMenuWhoseDevRowSwitchesTheEnvironment() {
        val meRepository = GlobalContext.get().get<MeRepository2>()
        // The email is given so the wait below can tell when the stored Me has taken this value.
        val parent = Me(id = "p1", type = Me.UserCategory.PARENT, email = "dev@company.example")
        meRepository.updateMe(parent)
        meRepository.updateFamily(Family(listOf(Memberships(parent, primary = true, type = Me.UserCategory.PARENT))))
        // The updates may land asynchronously, so the settings page is built only after the stored
        // Me has an email.
        waitFor { meRepository.getMe()?.email != null }

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is applied before setup, so the activity's views inflate with the app theme.
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        // commitNow attaches the fragment and builds its view right away, so the lookups that
        // follow find it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SettingsParentFragment()).commitNow()
        // The upsell banner's border animates without end, which keeps the main looper busy forever: take it out.
        activity.findViewById<View>(R.id.header)!!.let { (it.parent as ViewGroup).removeView(it) }
        // Advancing one second of looper time runs the page's pending delayed tasks before the
        // clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Two clicks in a row make the double tap that opens the menu.
        activity.findViewById<View>(R.id.applicationVersion)!!.run { performClick(); performClick() }
        waitFor { developerMenu(activity.supportFragmentManager)?.view != null }

        val list = developerMenu(activity.supportFragmentManager)!!.requireView().findViewById<RecyclerView>(R.id.listBlock1)!!
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // With no window to size it, the RecyclerView creates its row views only once it is
        // measured and laid out. Here it gets an exact 1080 by 1920 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.optionTitle)?.text?.toString() == "dev" }
            .performClick()
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // Signing out may open the sign-in first; the splash is among the screens started.
        val started = mutableListOf<String?>()
        // Each poll drains nextStartedActivity until it returns null and adds every class name to
        // started. The loop ends once the splash screen's name is in the list.
        waitFor { generateSequence { application.nextStartedActivity }.forEach { started += it.component?.className }; SplashscreenActivity::class.java.name in started }
        // The host activity is torn down, and the looper is run briefly so its teardown work
        // completes before the environment is read.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        assertEquals("dev", GlobalContext.get().get<AppConfig>().environment)
        // The list of started activities is the failure message, so a failed run shows what was
        // opened instead.
        assertTrue("$started", SplashscreenActivity::class.java.name in started)
    }
}
