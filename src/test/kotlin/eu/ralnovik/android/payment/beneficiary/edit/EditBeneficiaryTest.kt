/*
 * Runs the real PaymentActivity against a MockWebServer and walks from the contacts screen to the
 * beneficiary details, then to the edit screen. Each change is awaited with awaitMain until the
 * expected fragment is the nav host's primary one. The passcode step is not run: the test checks
 * that its activity was started, feeds an OK result straight to the edit fragment, and reads the
 * GraphQL variables the save sends.
 */
package eu.ralnovik.android.payment.beneficiary.edit

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.contacts.ContactsRepositoryFacade
import app.payment.ContactsPayload
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.BeneficiaryJson
import eu.ralnovik.android.passcode.PasscodeActivity
import eu.ralnovik.android.payment.PaymentActivity
import eu.ralnovik.android.payment.beneficiary.infos.InfosBeneficiaryFragment
import eu.ralnovik.android.payment.contacts.PaymentSetupContactsFragment
import kotlinx.coroutines.launch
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
import java.time.Duration

/**
 * A member opens a saved beneficiary from the payment screen, taps edit, gives it a nickname and
 * confirms with the passcode: the server gets Contact_UpdateBeneficiary with its id and the
 * nickname, and the screen goes back to the contacts.
 */
@RunWith(RobolectricTestRunner::class)
class EditBeneficiaryTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Polls for up to ten seconds, idling the main looper and sleeping 10 ms between tries so the
     * server and network threads can answer; a value still null at the end makes the !! throw.
     */
    private fun <T> awaitMain(result: () -> T?): T {
        val end = System.currentTimeMillis() + 10000
        while (result() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result()!!
    }

    @Test
    fun aMemberRenamesABeneficiary() {
        var sent: JSONObject? = null
        val list = """{"me":{"id":"p1","beneficiaries":[{"id":"b1","iban":"FR1420041010050500013M02606","bic":"PSSTFRPP","fullName":"Anna Petit"}]}}"""
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                val query = body.getString("query")
                // Only the update is recorded; any other request gets the member with beneficiary
                // b1.
                if (query.contains("Contact_UpdateBeneficiary")) sent = body.getJSONObject("variables")
                return MockResponse().setBody("""{"data":${if (query.contains("Contact_UpdateBeneficiary")) "{}" else list}}""")
            }
        }
        // Fixed port: start fails if another server still holds 8765, so tearDown shuts this one
        // down.
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<PreferencesStore>().token = "token"
        koin.get<ContactsRepositoryFacade>().beneficiaries.value =
            listOf(BeneficiaryJson(iban = "FR1420041010050500013M02606", bic = "PSSTFRPP", id = "b1", fullName = "Anna Petit"))

        val activity = Robolectric.buildActivity(
            PaymentActivity::class.java,
            PaymentActivity.createIntent(RuntimeEnvironment.getApplication(), ContactsPayload.SEND, PaymentSetupContactsFragment.ContactsTab.TRANSFER),
        ).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navhost_payment) as NavHostFragment
        awaitMain { host.childFragmentManager.primaryNavigationFragment as? PaymentSetupContactsFragment }
        // Starts from the contacts destination the previous line waits for; the id travels under
        // the ARGS_BENEFICIARY_ID key.
        host.navController.navigate(R.id.action_contacts_to_infos, bundleOf("ARGS_BENEFICIARY_ID" to "b1"))
        val infos = awaitMain { host.childFragmentManager.primaryNavigationFragment as? InfosBeneficiaryFragment }
        // Advances the looper clock two seconds, running tasks posted with a delay, before the
        // edit button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        infos.requireView().findViewById<View>(R.id.kbuttonEdit)!!.performClick()

        val edit = awaitMain { host.childFragmentManager.primaryNavigationFragment as? EditBeneficiaryFragment }
        // Waits for the IBAN field to hold text, not just for the view to exist.
        val iban = awaitMain { edit.view?.findViewById<EditText>(R.id.editIban)?.takeIf { it.text.isNotEmpty() } }
        assertEquals("FR1420041010050500013M02606", iban.text.toString())
        edit.requireView().findViewById<EditText>(R.id.editNickname)!!.setText("Mum")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        edit.requireView().findViewById<View>(R.id.kbuttonSave)!!.performClick()

        // The passcode screen opens; it confirms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Robolectric records started activities instead of running them, so the passcode screen
        // is checked only by class name.
        val passcode = shadowOf(activity).nextStartedActivity
        assertEquals(PasscodeActivity::class.java.name, passcode.component!!.className)
        // Delivers the passcode screen's approval by hand, as RESULT_OK with no data, inside the
        // fragment's lifecycleScope, which cancels the call if the fragment is destroyed.
        edit.lifecycleScope.launch { edit.saveBeneficiary(ActivityResult(Activity.RESULT_OK, null)) }
        val variables = awaitMain { sent }
        assertEquals("b1", variables.getString("beneficiary_id"))
        // The nickname is sent in the variable named surname.
        assertEquals("Mum", variables.getString("surname"))
        // No assertion follows: awaitMain's !! throws if the contacts screen is not primary again
        // within ten seconds.
        awaitMain { host.childFragmentManager.primaryNavigationFragment as? PaymentSetupContactsFragment }
    }
}
