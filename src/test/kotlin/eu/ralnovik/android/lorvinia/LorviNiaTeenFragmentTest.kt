/*
 * Checks, with the app's Koin graph, that the teen's link screen shows the teen's full name and
 * that sharing sends a link ending in the username. The user is seeded straight into the shared
 * MeRepository2 rather than fetched. The fragment is hosted in a bare themed activity, and the
 * main looper is idled by hand so posted work runs before each check.
 */
package eu.ralnovik.android.lorvinia

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.databinding.FragmentLorviNiaTeenBinding
import eu.ralnovik.android.lorvinia.teen.LorviNiaTeenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A teen opens their money link page and shares it: the share sheet gets the link that ends in their username. */
@RunWith(RobolectricTestRunner::class)
class LorviNiaTeenFragmentTest {

    @Test
    fun theTeenSharesTheirLink() {
        // The user is stored before the fragment exists, so the fragment's first read already sees
        // it; the username "lea" is the suffix the last assertion expects.
        GlobalContext.get().get<MeRepository2>().updateMe(
            Me(id = "teen1", type = Me.UserCategory.TEEN, profile = Profile(id = "teen1", firstName = "Lea", lastName = "Martin", username = "lea")))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme goes on before setup() creates the activity, so inflation during setup and in
        // the fragment uses it.
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val fragment = LorviNiaTeenFragment()
        // commitNow attaches the fragment at once; the idle after it runs posted work such as
        // state deliveries, so the title is filled before it is read.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val binding = FragmentLorviNiaTeenBinding.bind(fragment.requireView())
        assertEquals("Lea Martin", binding.textviewLorviNiaTitle.text.toString())
        // Advances the paused main looper's clock two seconds and runs whatever falls due, before
        // the share button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        binding.kbuttonLorviNiaShare.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // nextStartedActivity is the last intent the activity asked to start: a chooser that wraps
        // the send intent in EXTRA_INTENT, whose EXTRA_TEXT holds the link.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val link = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(link, link.endsWith("/lea"))
    }
}
