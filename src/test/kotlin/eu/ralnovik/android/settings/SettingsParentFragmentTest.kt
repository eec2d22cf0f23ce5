/*
 * Adds the parent settings fragment to a bare AppCompatActivity under Robolectric after seeding a
 * one-parent family. The first test removes the animated header, polls until the options adapter
 * has items, lays the first list out, and compares five row texts starting at the information
 * section. The second passes SECTION OFFBOARDING and checks that the closing activity was started
 * for a result.
 */
package eu.ralnovik.android.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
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

/** Job: a parent opens the settings page of the parent home and sees its rows, section by section. */
@RunWith(RobolectricTestRunner::class)
class SettingsParentFragmentTest {

    @Test
    fun theSettingsPageListsItsRows() {
        val meRepository = GlobalContext.get().get<MeRepository2>()
        val parent = Me(id = "p1", type = Me.UserCategory.PARENT, profile = Profile(firstName = "Anna"))
        meRepository.updateMe(parent)
        meRepository.updateFamily(Family(listOf(Memberships(parent, primary = true, type = Me.UserCategory.PARENT))))

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, so views inflate with it.
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val fragment = SettingsParentFragment()
        // commitNow attaches the fragment and creates its view at once, before the header lookup.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The upsell banner's border animates without end, which keeps the main looper busy forever: take it out.
        activity.findViewById<View>(R.id.header)!!.let { (it.parent as ViewGroup).removeView(it) }
        val end = System.currentTimeMillis() + 20_000
        // Polls for up to 20 seconds; idle() can finish here only because the header is gone.
        while (fragment.optionsAdapter.items.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val list = activity.findViewById<RecyclerView>(R.id.listBlock1)!!
        // Only laid-out rows are children, so the list gets a 1080 by 1920 size first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val shown = (0 until list.childCount).mapNotNull {
            (list.getChildAt(it).findViewById<TextView>(R.id.sectionTitle) ?: list.getChildAt(it).findViewById(R.id.optionTitle))?.text?.toString()
        }
        // The family rows above depend on the plan; the information section and those after it are always there.
        val information = shown.indexOf(activity.getString(R.string.settings_section_information))
        // indexOf gives -1 when the section title is missing, and drop(-1) throws, so a missing
        // section fails here.
        assertEquals(
            listOf(R.string.settings_section_information, R.string.settings_informations, R.string.settings_topupCard,
                R.string.settings_section_customize_parent, R.string.settings_customize).map(activity::getString),
            shown.drop(information).take(5)
        )
    }

    /** The page opened on its account-closing option (a SECTION argument) starts the closing screen. */
    @Test
    fun aSectionArgumentOpensItsOption() {
        val meRepository = GlobalContext.get().get<MeRepository2>()
        val parent = Me(id = "p1", type = Me.UserCategory.PARENT, profile = Profile(firstName = "Anna"))
        meRepository.updateMe(parent)
        meRepository.updateFamily(Family(listOf(Memberships(parent, primary = true, type = Me.UserCategory.PARENT))))

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val fragment = SettingsParentFragment().apply { arguments = android.os.Bundle().apply { putString("SECTION", "OFFBOARDING") } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The looper is not idled between commitNow and the check, so the start must happen while
        // the fragment is being created.
        activity.findViewById<View>(R.id.header)!!.let { (it.parent as ViewGroup).removeView(it) }

        assertEquals(
            eu.ralnovik.android.offboarding.OffboardingActivity::class.java.name,
            shadowOf(activity).nextStartedActivityForResult.intent.component?.className
        )
    }
}
