/*
 * An end-to-end test of the family account closing flow in `OffboardingActivity`, against a
 * MockWebServer on a fixed port. The app's client is not replaced here, so requests reach this
 * server only through the app's configured address. Before launch the test stores a token, the
 * parent and a family where that parent is the primary member. It then steps through each
 * destination: `screen` yields a fragment's view only while that fragment is the current
 * destination, `awaitMain` polls until a condition holds, and `tap` waits for a usable button
 * before clicking it. The dispatcher saves the bank details and the SMS code from the requests it
 * receives, and the test waits on those values before checking them. The activity that starts at
 * the end is launched by hand from its recorded intent.
 */
package eu.ralnovik.android.offboarding

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.checkOtp.CheckOtpFragment
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.KTextInputEditText
import eu.ralnovik.android.offboarding.benefits.OffboardingBenefitsFragment
import eu.ralnovik.android.offboarding.checkbox.OffboardingCheckboxFragment
import eu.ralnovik.android.offboarding.intro.OffboardingIntroFragment
import eu.ralnovik.android.offboarding.postoffboarding.PostOffboardingActivity
import eu.ralnovik.android.offboarding.postoffboarding.closed.PostOffboardingClosedFragment
import eu.ralnovik.android.offboarding.reason.OffboardingReasonFragment
import eu.ralnovik.android.offboarding.rib.OffboardingRibFragment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testing.GraphDoc
import testing.updateFamilyStored
import testing.updateMeStored
import java.time.Duration

/**
 * A parent, the family's primary member, closes the family's accounts from the settings' closing
 * flow: the intro, a reason ("price too high"), the benefits kept, the checklist, the bank details
 * where the money left on the accounts goes, then the code sent by SMS; the server (a local one at
 * the configured URL) closes the accounts and the closed screen follows.
 */
@RunWith(RobolectricTestRunner::class)
class CloseFamilyAccountsTest {
    /**
     * Started on a fixed port in the test, because the app is not given a proxy to reach it.
     */
    private val server = MockWebServer()
    /**
     * Every activity controller the test builds, so `tearDown` can destroy each one.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        // Destroys the activities before the server goes away, so no screen is left using it.
        controllers.forEach { it.destroy() }
        server.shutdown()
    }

    /**
     * Polls for up to ten seconds of wall time, running all due main-looper work and sleeping 10
     * ms per round, and returns the first non-null result. The result is evaluated once more on
     * return, and `!!` fails the test on timeout.
     */
    private fun <T> awaitMain(result: () -> T?): T {
        val end = System.currentTimeMillis() + 10000
        while (result() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result()!!
    }

    /** Taps [id] on the screen once it is shown, after the buttons' one-second guard. */
    private fun tap(screen: () -> View?, id: Int) {
        // Waits for a button that is both enabled and wired to a listener, so the click is not
        // lost on a view still being set up.
        val view = awaitMain { screen()?.findViewById<View>(id)?.takeIf { it.isEnabled && it.hasOnClickListeners() } }
        // Advances the looper's clock rather than sleeping, which is enough to pass the guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    @Test
    fun aParentClosesTheFamilysAccounts() {
        // Both are written on the server's thread when the matching request arrives; the test
        // thread waits on them through `awaitMain`.
        var code: String? = null
        var bankInfo: JSONObject? = null
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val text = request.body.readUtf8()
                val body = JSONObject(text)
                // Takes the operation name from the query text. For example, "query
                // Offboarding_GetOffboardingInfos($x: ID) {" becomes
                // "Offboarding_GetOffboardingInfos($x:" after the space cuts, then
                // "Offboarding_GetOffboardingInfos" after the cut at the parenthesis.
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                // The info says the parent's own account cannot be closed but the family's
                // accounts can, with 120 left on them, which is why the flow asks for bank
                // details.
                val data = when (name) {
                    "Offboarding_GetOffboardingInfos" -> """{"me":{"accountClosable":false,"globalBalance":{"value":0.0},
                        "family":{"accountsClosable":true,"globalBalance":{"value":120.0}}}}"""
                    "Offboarding_CloseFamilyAccounts" -> {
                        // Saved for the assertions on what the bank details screen sent.
                        bankInfo = body.getJSONObject("variables").getJSONObject("bankInfo")
                        """{"closeFamilyAccounts":{"nextRetryAt":"2030-01-01T00:00:00Z","errors":[]}}"""
                    }
                    "Offboarding_ValidateFamilyAccountsClosing" -> {
                        // Saving the code also switches the family answer to report its accounts
                        // as closed.
                        code = body.getJSONObject("variables").getString("code")
                        """{"validateFamilyAccountsClosing":{"errors":[]}}"""
                    }
                    "Me_GetMe" -> """{"me":{"id":"p1","type":"PARENT"}}"""
                    // Once the code is checked, the family's accounts are closed.
                    "Family_GetFamily" -> """{"me":{"id":"p1","family":{"accountsClosedAt":${if (code == null) "null" else "\"2024-01-01T00:00:00Z\""},
                        "memberships":[{"primary":true,"type":"PARENT","member":{"id":"p1","type":"PARENT"}}]}}}"""
                    else -> """{}"""
                }
                // The reply is built by `GraphDoc.answer` from the request text and the data
                // chosen for its operation.
                return MockResponse().setBody(GraphDoc.answer(text, data))
            }
        }
        server.start(8765)
        // Uses the app's own Koin graph, so the values stored here are the ones the flow's screens
        // read.
        val koin = GlobalContext.get()
        koin.get<PreferencesStore>().token = "token"
        val parent = Me(id = "p1", type = Me.UserCategory.PARENT, phoneNumber = "+33612345678")
        koin.get<MeRepository2>().updateMeStored(parent)
        koin.get<MeRepository2>().updateFamilyStored(Family(listOf(Memberships(parent, primary = true, type = Me.UserCategory.PARENT))))

        val controller = Robolectric.buildActivity(OffboardingActivity::class.java, OffboardingActivity.createIntent(RuntimeEnvironment.getApplication())).setup()
        controllers += controller
        val activity = controller.get()
        // The current destination of the activity's navigation host.
        val current = { (activity.supportFragmentManager.findFragmentById(R.id.fragmentcontainerviewNavHost) as NavHostFragment).childFragmentManager.primaryNavigationFragment }
        // Returns a lookup that yields the fragment's view only while a fragment of that type is
        // the current destination, so waits on it end once navigation has arrived there.
        fun screen(type: Class<out Fragment>) = { current()?.takeIf { type.isInstance(it) }?.view }

        // The intro's close button, then the reason.
        tap(screen(OffboardingIntroFragment::class.java), R.id.kbutton_negative)
        // Waits until the reasons list has items in its adapter.
        val reasons = awaitMain { screen(OffboardingReasonFragment::class.java)()?.findViewById<RecyclerView>(R.id.rvReason)?.takeIf { it.adapter!!.itemCount > 0 } }
        val label = activity.getString(R.string.offboarding_reason_price_too_high)
        // Scrolls to each position and idles so its row is bound, then keeps the first row whose
        // title equals the label; `firstNotNullOf` throws if none matches.
        val reason = (0 until reasons.adapter!!.itemCount).firstNotNullOf { position ->
            reasons.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            reasons.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { it.findViewById<TextView>(R.id.tvTitle)!!.text.toString() == label }
        }
        // Picks the reason by clicking its row's container.
        reason.findViewById<View>(R.id.llParent)!!.performClick()
        tap(screen(OffboardingReasonFragment::class.java), R.id.kbutton_negative)

        // The benefits kept: closing anyway leads to the checklist, whose three boxes the parent ticks.
        tap(screen(OffboardingBenefitsFragment::class.java), R.id.kbutton_negative)
        // Waits until all three checklist rows are laid out as children.
        val boxes = awaitMain { screen(OffboardingCheckboxFragment::class.java)()?.findViewById<RecyclerView>(R.id.rvCheckbox)?.takeIf { it.childCount == 3 } }
        for (position in 0 until 3) {
            // Each box must have its click listener before it is clicked, and the idle lets the
            // click's state change settle.
            awaitMain { boxes.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { it.hasOnClickListeners() } }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        tap(screen(OffboardingCheckboxFragment::class.java), R.id.kbutton_negative)

        // 120 left on the family's accounts: the bank details where it goes, typed under their section titles.
        val rib = awaitMain { screen(OffboardingRibFragment::class.java)()?.takeIf { it.findViewById<TextView>(R.id.tv_title)!!.text.isNotEmpty() } }
        val words = listOf(R.id.tv_section_name to R.string.offboarding_rib_section_name, R.id.tv_section_address to R.string.offboarding_rib_section_address,
            R.id.tv_section_iban to R.string.offboarding_rib_section_iban, R.id.kbutton_continue to R.string.common_continue)
        // Checks the three section titles and the button label against their string resources.
        assertEquals(words.map { activity.getString(it.second) }, words.map { rib.findViewById<TextView>(it.first)!!.text.toString() })
        // The IBAN is typed in space-separated groups; the request below must carry it with the
        // spaces removed.
        val typed = listOf(R.id.input_name to "Jane Doe", R.id.input_address_road to "1 rue de la Paix", R.id.input_address_city to "Paris",
            R.id.input_address_postal_code to "75002", R.id.input_iban_fr to "FR76 3000 6000 0112 3456 7890 189", R.id.input_iban_bic to "AGRIFRPP")
        for ((id, value) in typed) {
            // One field at a time, with an idle after each so each field's handling runs before
            // the next one.
            rib.findViewById<KTextInputEditText>(id)!!.text = value
            shadowOf(Looper.getMainLooper()).idle()
        }
        tap(screen(OffboardingRibFragment::class.java), R.id.kbutton_continue)
        // Waits until the closing mutation has arrived with the bank details.
        val sent = awaitMain { bankInfo }
        val address = sent.getJSONObject("address")
        assertEquals(listOf("Jane Doe", "1 rue de la Paix", "Paris", "75002", "FR7630006000011234567890189", "AGRIFRPP"),
            listOf(sent.getString("displayName"), address.getString("street"), address.getString("city"), address.getString("zipcode"), sent.getString("iban"), sent.getString("bic")))

        // The code sent by SMS, typed in.
        val otp = awaitMain { screen(CheckOtpFragment::class.java)()?.takeIf { it.findViewById<TextView>(R.id.textview_check_otp_remaining_time)!!.text.isNotEmpty() } }
        otp.findViewById<EditText>(R.id.edittext_check_otp_real_input)!!.setText("123456")
        // Waits for the validation mutation and checks that it carries the typed code.
        assertEquals("123456", awaitMain { code })
        // Robolectric records started activities instead of launching them, so the next started
        // intent is read here and launched by hand below.
        val closed = awaitMain { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() }
        assertEquals(PostOffboardingActivity::class.java.name, closed.component!!.className)
        val post = Robolectric.buildActivity(PostOffboardingActivity::class.java, closed).setup()
        controllers += post
        // Waits for the closed screen to be the current destination with its title filled in.
        val title = awaitMain {
            (post.get().supportFragmentManager.findFragmentById(R.id.fragmentcontainerviewNavHost) as NavHostFragment)
                .childFragmentManager.primaryNavigationFragment?.takeIf { it is PostOffboardingClosedFragment }?.view?.findViewById<TextView>(R.id.tvTitle)
                ?.takeIf { it.text.isNotEmpty() }
        }
        assertEquals(activity.getString(R.string.offboarding_closed_title), title.text.toString())
    }
}
