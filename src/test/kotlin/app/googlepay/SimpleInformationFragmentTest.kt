/*
 * Builds a bare AppCompatActivity with the light app theme, adds SimpleInformationFragment with
 * the CREATE argument into the content container, then checks the title, the later button, the
 * preference flag read through Koin and, after idling the main looper, the activity that the top
 * button starts.
 */
package app.googlepay

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.preferences.PreferencesStore
import eu.ralnovik.android.R
import eu.ralnovik.android.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The virtual-card information sheet in its "CREATE" form: it tells of the new virtual card, marks
 * the sheet as seen, and its button opens the cards screen.
 */
@RunWith(RobolectricTestRunner::class)
class SimpleInformationFragmentTest {

    @Test
    fun theCreateSheetIsMarkedSeenAndOpensTheCards() {
        // The theme is set on the built activity before setup() runs its lifecycle, so views
        // inflated afterwards take AppTheme_Light.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(R.style.AppTheme_Light)
        }.setup().get()
        val fragment = SimpleInformationFragment().apply { arguments = bundleOf("EXTRA_CARD_INFO" to "CREATE") }
        // commitNow attaches the fragment synchronously, so requireView() below already has its
        // view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val view = fragment.requireView()
        assertEquals(activity.getString(R.string.virtual_card_visa_create_title), view.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.later_btn)!!.visibility)
        assertTrue(GlobalContext.get().get<PreferencesStore>().sawVirtualCardVisaCreate)

        // Runs two seconds of main-looper work, so anything the sheet posted with a delay has run
        // before the click.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        view.findViewById<View>(R.id.top_btn)!!.performClick()
        // nextStartedActivity is Robolectric's record of the intent passed to startActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
