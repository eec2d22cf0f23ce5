/*
 * Checks the parent profile recap: a parent is put in the user repository, SettingsRecapFragment
 * is added to a bare activity, both nested RecyclerViews are laid out by hand so their rows exist,
 * and a click on the first-name row must open SettingsUpdateFragment showing the double edit field
 * step.
 */
package settings.recap

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.onboarding2.OnboardingDoubleEditFieldFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.settings.SettingsUpdateFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: a parent opens the profile recap, sees the first name and taps it to edit it in the settings edit flow. */
@RunWith(RobolectricTestRunner::class)
class SettingsRecapFragmentTest {

    @Test
    fun tappingTheFirstNameOpensItsEditStep() {
        GlobalContext.get().get<MeRepository2>().updateMe(
            Me(id = "p1", type = Me.UserCategory.PARENT, profile = Profile(firstName = "Anna", lastName = "Morel"))
        )
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup creates the activity, so the fragment's views inflate with
        // the app's attributes.
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SettingsRecapFragment.newInstance()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // The outer list holds groups; its first group's inner list holds the rows, with the first
        // name first.
        val groups = activity.findViewById<RecyclerView>(R.id.recyclerView)!!.also { layout(it) }
        val rows = groups.getChildAt(0).findViewById<RecyclerView>(R.id.rvParent)!!.also { layout(it) }
        val firstName = rows.getChildAt(0)
        assertEquals("Anna", firstName.findViewById<TextView>(R.id.itemValue)!!.text.toString())

        firstName.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The update screen is found by its tag; the cast fails if the click opened anything else.
        val update = activity.supportFragmentManager.findFragmentByTag("SettingsUpdateFragment") as SettingsUpdateFragment
        assertTrue(update.childFragmentManager.findFragmentById(R.id.fragment_container) is OnboardingDoubleEditFieldFragment)
    }

    /**
     * Measures and lays out at a fixed 1080 x 1920; a RecyclerView binds no children until it is
     * laid out.
     */
    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }
}
