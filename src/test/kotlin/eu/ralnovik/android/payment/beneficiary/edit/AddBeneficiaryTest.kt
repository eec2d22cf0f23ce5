/*
 * Runs the add-beneficiary flow of PaymentActivity's transfer tab under Robolectric with a
 * MockWebServer on port 8765. The dispatcher records the Contact_AddBeneficiary variables and
 * answers Me_GetMe with an approved parent. That parent's beneficiary list is empty until the
 * mutation has arrived and then holds one entry, b9. The test seeds an approved stored user, waits
 * for the empty-state button in the BeneficiariesFragment nested in the contacts fragment and
 * fills the form. It then answers the passcode request through the activity's shadow and checks
 * the fields sent and the return to the contacts.
 */
package eu.ralnovik.android.payment.beneficiary.edit

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.beneficiary.BeneficiariesFragment
import app.payment.ContactsPayload
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Kyc
import eu.ralnovik.android.data.models.KycGlobalStatus
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.passcode.PasscodeActivity
import eu.ralnovik.android.payment.PaymentActivity
import eu.ralnovik.android.payment.contacts.PaymentSetupContactsFragment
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
import testing.updateMeStored
import java.time.Duration

/**
 * A verified member with no beneficiary yet taps "Add a beneficiary" on the payment screen's
 * transfer tab, types the IBAN, BIC and name on the form that opens, and confirms with the
 * passcode: the server gets Contact_AddBeneficiary, and the screen goes back to the contacts.
 */
@RunWith(RobolectricTestRunner::class)
class AddBeneficiaryTest {
    /**
     * One server per test instance on a fixed port, shut down after each test.
     */
    private val server = MockWebServer()
    /**
     * Kept as a field so tearDown can destroy the activity even when the test fails midway. It is
     * null if the activity was never built, hence the ?. call.
     */
    private var controller: ActivityController<PaymentActivity>? = null

    @After
    fun tearDown() {
        // Destroys straight from the resumed state, before the server goes down.
        controller?.destroy()
        server.shutdown()
    }

    /**
     * Polls for up to ten seconds while idling the main looper. The final !! throws on timeout.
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
    fun aMemberAddsABeneficiary() {
        // While this is null, Me_GetMe answers with no beneficiaries.
        var added: JSONObject? = null
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                // The Me_GetMe beneficiaries switch on added: "[]" before the mutation and one
                // entry, b9, after it, so each answer depends on the order of requests. Any other
                // operation gets an empty data object.
                val data = when (name) {
                    "Contact_AddBeneficiary" -> {
                        added = body.getJSONObject("variables")
                        """{"addBeneficiary":{"errors":[]}}"""
                    }
                    "Me_GetMe" -> """{"me":{"id":"p1","type":"PARENT","kyc":{"globalStatus":"APPROVED"},"contacts":[],"beneficiaries":${
                        if (added == null) "[]" else """[{"id":"b9","iban":"FR1420041010050500013M02606","bic":"PSSTFRPP","fullName":"Anna Petit"}]"""
                    }}}"""
                    else -> "{}"
                }
                // Every answer is wrapped in the GraphQL "data" object.
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<PreferencesStore>().token = "token"
        // Seeded with an approved KYC status before the activity opens, matching the server's
        // profile.
        koin.get<MeRepository2>().updateMeStored(Me(id = "p1", type = Me.UserCategory.PARENT, kyc = Kyc(globalStatus = KycGlobalStatus.APPROVED)))

        // SEND with the TRANSFER tab opens the contacts screen on transfers.
        controller = Robolectric.buildActivity(
            PaymentActivity::class.java,
            PaymentActivity.createIntent(RuntimeEnvironment.getApplication(), ContactsPayload.SEND, PaymentSetupContactsFragment.ContactsTab.TRANSFER),
        ).setup()
        val activity = controller!!.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navhost_payment) as NavHostFragment
        val contacts = awaitMain { host.childFragmentManager.primaryNavigationFragment as? PaymentSetupContactsFragment }
        // Compared against this label, so the wait matches the empty-state button and not another
        // view with the same id.
        val label = activity.getString(R.string.payment_contact_recipient_empty_cta)
        val add = awaitMain {
            // BeneficiariesFragment sits in the contacts fragment's childFragmentManager, not in
            // the nav host's.
            contacts.childFragmentManager.fragments.filterIsInstance<BeneficiariesFragment>().firstOrNull()?.view
                ?.findViewById<TextView>(R.id.kbuttonCta)?.takeIf { it.text.toString() == label }
        }
        // Advances the main-looper clock one second before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        add.performClick()

        val form = awaitMain { host.childFragmentManager.primaryNavigationFragment as? EditBeneficiaryFragment }
        // Typed with spaces every four characters; the test expects the IBAN to go out without
        // them.
        form.requireView().findViewById<EditText>(R.id.editIban)!!.setText("FR14 2004 1010 0505 0001 3M02 606")
        form.requireView().findViewById<EditText>(R.id.editBic)!!.setText("PSSTFRPP")
        form.requireView().findViewById<EditText>(R.id.editFullName)!!.setText("Anna Petit")
        // Another second of looper time before saving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        form.requireView().findViewById<TextView>(R.id.kbuttonSave)!!.performClick()

        // The passcode screen opens; it confirms.
        val passcode = awaitMain { shadowOf(activity).peekNextStartedActivityForResult()?.intent }
        assertEquals(PasscodeActivity::class.java.name, passcode.component!!.className)
        // Delivers RESULT_OK for that intent's request code to the activity; only after this does
        // the mutation go out.
        shadowOf(activity).receiveResult(passcode, Activity.RESULT_OK, null)

        val variables = awaitMain { added }
        assertEquals("FR1420041010050500013M02606", variables.getString("iban"))
        assertEquals("PSSTFRPP", variables.getString("bic"))
        // The full name goes out as displayName.
        assertEquals("Anna Petit", variables.getString("displayName"))
        // The flow must end back on the contacts screen; awaitMain throws if it does not within
        // ten seconds.
        awaitMain { host.childFragmentManager.primaryNavigationFragment as? PaymentSetupContactsFragment }
    }
}
