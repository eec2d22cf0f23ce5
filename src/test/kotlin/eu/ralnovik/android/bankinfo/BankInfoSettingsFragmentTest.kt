/*
 * Opens the teen's own bank details page. A teen with a bank account is stored in the injected
 * user repository, the settings fragment is added to a bare themed activity, and the main looper
 * is advanced until the IBAN view has text. Once the copy icon's debounce period has passed, the
 * icon is tapped, and the clipboard must then hold the IBAN as shown.
 */
package eu.ralnovik.android.bankinfo

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.BankAccount
import eu.ralnovik.android.data.models.Me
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

/** A teen opens the bank details page of the cards tab: their own IBAN shows, and the copy icon puts it on the clipboard. */
@RunWith(RobolectricTestRunner::class)
class BankInfoSettingsFragmentTest {

    @Test
    fun theTeensOwnIbanShowsAndCopies() {
        val tom = Profile(id = "teen", firstName = "Tom", lastName = "Roux")
        // Stored before the fragment is created, so the fragment's first load reads this user.
        GlobalContext.get().get<MeRepository2>().updateMe(Me(id = "teen", type = Me.UserCategory.TEEN, profile = tom,
            bankAccount = BankAccount(iban = "FR76 1000 2000", bic = "KARDFRPP", user = tom)))

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val fragment = BankInfoSettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val iban = fragment.requireView().findViewById<AppCompatTextView>(R.id.textIban)!!
        val deadline = System.currentTimeMillis() + 5_000
        // Waits up to five seconds, in 20 ms looper steps, for the IBAN to be filled in.
        while (iban.text.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        assertEquals("FR76 1000 2000", iban.text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the copy icon's click debounce
        fragment.requireView().findViewById<ImageView>(R.id.iv_copy_iban)!!.performClick()
        // Lets the work posted by the click run before the clipboard is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The first clip item's text must equal the IBAN. If there is no clip, toString gives the
        // text "null", which fails the check.
        assertEquals("FR76 1000 2000", clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }
}
