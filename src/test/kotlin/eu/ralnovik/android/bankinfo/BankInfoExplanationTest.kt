/*
 * Checks the first time a teen shares bank details. A dispatcher logs every request path and
 * answers PDF paths with PDF bytes and all other paths with an empty data object. The test stores
 * a teen with a bank account in the injected user repository and hosts the settings fragment in a
 * bare themed activity. It waits for the IBAN to render, taps share, and finds the explanation
 * fragment inside the dialog tagged BankInfoDialog. It asserts that no PDF is requested before
 * validating, that exactly one is requested afterwards for the account id, and that the consent
 * flag is saved in default preferences.
 */
package eu.ralnovik.android.bankinfo

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.BankAccount
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.KButton
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A teen shares their bank details for the first time: the explanation sheet opens first, and
 * agreeing to it saves the consent and downloads the RIB from the server.
 */
@RunWith(RobolectricTestRunner::class)
class BankInfoExplanationTest {
    private val server = MockWebServer()
    /**
     * The server's thread fills this list and the test reads it, so every access locks on it.
     */
    private val paths = mutableListOf<String>()

    @After
    fun tearDown() = server.shutdown()

    /**
     * Each pass advances the main looper clock by 20 ms and sleeps 10 ms so work on other threads
     * can finish. It gives up after ten seconds without failing, leaving the caller's next assert
     * to report the timeout.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    @Test
    fun agreeingToTheExplanationDownloadsTheRib() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                synchronized(paths) { paths += request.path.orEmpty() }
                return MockResponse().setBody(if (request.path.orEmpty().endsWith(".pdf")) "%PDF-1.4 rib" else """{"data":{}}""")
            }
        }
        server.start(8765)
        val tom = Profile(id = "teen", firstName = "Tom", lastName = "Roux")
        GlobalContext.get().get<MeRepository2>().updateMe(Me(id = "teen", type = Me.UserCategory.TEEN, profile = tom,
            bankAccount = BankAccount(id = "ba1", iban = "FR76 1000 2000", bic = "KARDFRPP", user = tom)))

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup so the fragment's layout inflates with it.
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val fragment = BankInfoSettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor { fragment.requireView().findViewById<AppCompatTextView>(R.id.textIban)!!.text.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the button's click debounce

        fragment.requireView().findViewById<KButton>(R.id.buttonShare)!!.performClick()
        val sheet = { activity.supportFragmentManager.findFragmentByTag("BankInfoDialog") as DialogFragment? }
        // Looks inside the dialog's child fragments. It stays null until both the sheet and its
        // explanation have views.
        val explanation = { sheet()?.childFragmentManager?.fragments?.filterIsInstance<BankInfoExplanationFragment>()?.firstOrNull()?.view }
        waitFor { explanation() != null }
        assertTrue(synchronized(paths) { paths.none { it.endsWith(".pdf") } }) // nothing is downloaded before the user agrees

        explanation()!!.findViewById<KButton>(R.id.buttonValidate)!!.performClick()
        waitFor { synchronized(paths) { paths.any { it.endsWith(".pdf") } } }
        // single() fails if more than one PDF was requested. The path must end with the account id
        // stored above.
        assertTrue(synchronized(paths) { paths.single { it.endsWith(".pdf") } }.endsWith("/bank_account_details/ba1.pdf"))
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(BankInfoExplanationFragment.FIRST_PERSONAL_PHOTO_UPLOAD, false))
    }
}
