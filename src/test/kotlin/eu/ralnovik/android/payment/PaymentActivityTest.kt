/*
 * Drives PaymentActivity through Robolectric against a MockWebServer on port 8765. The server's
 * answers describe parent p1 with one accepted contact, teen t1 named Lea. The first test seeds a
 * stored parent with a balance of 100 and opens the send flow on the friends tab. It walks the
 * contacts, amount and reason fragments, each found as the NavHostFragment's primary destination,
 * fakes the passcode result and checks the RequestMoney_Send input captured by the dispatcher. The
 * second opens with no direction and checks that the bottom sheet's send choice reaches the amount
 * step and sets the activity's PaymentSetupViewModel state to SEND.
 */
package eu.ralnovik.android.payment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.payment.ContactsPayload
import app.payment.PaymentSetupViewModel
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.BankAccount
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.repositories.me.MeRepository2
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
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testing.updateMeStored

/**
 * A parent sends money to a contact: PaymentActivity opens on the contacts, the parent taps Lea
 * (on the app), types 20 on the amount step, a reason on the next one, confirms with the passcode,
 * and the server gets RequestMoney_Send for Lea's user with the amount and the reason. The API is
 * a local server at the configured URL.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {
    /**
     * One server per test instance on a fixed port, so tearDown must free it before the next test
     * starts.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Idles the main looper and sleeps 10 ms between polls for up to ten seconds. The final
     * result()!! throws on timeout.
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
    fun aParentSendsTwentyToAContact() {
        // The server thread sets this from the mutation's input object; it stays null until
        // RequestMoney_Send arrives.
        var sent: JSONObject? = null
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                // Cuts "mutation RequestMoney_Send($input: ...)" down to "RequestMoney_Send", and
                // a query with no variables down to its name.
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                // Every other operation gets the same profile: a balance of 100 EUR and one
                // accepted contact c1 whose user is TeenUser t1 with a bank account.
                val data = when (name) {
                    "RequestMoney_Send" -> {
                        // Only the nested input object is kept for the assertions.
                        sent = body.getJSONObject("variables").getJSONObject("input")
                        """{"sendMoney":{"sending":{"id":"s1"}}}"""
                    }
                    else -> """{"me":{"id":"p1","type":"PARENT",
                        "bankAccount":{"id":"ba1","balance":{"value":100,"currency":{"isoCode":"EUR","symbol":"€"}}},
                        "contacts":[{"identifier":"c1","status":"ACCEPTED",
                        "user":{"__typename":"TeenUser","id":"t1","firstName":"Lea","hasBankAccount":true}}]}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<PreferencesStore>().token = "parent-token"
        // Seeds the repository with the parent and balance directly through the test helper,
        // without a server round trip.
        koin.get<MeRepository2>().updateMeStored(
            Me(id = "p1", type = Me.UserCategory.PARENT, bankAccount = BankAccount(id = "ba1", balance = Money(100.0, Money.default().currency)))
        )

        // SEND fixes the direction up front and FRIEND opens the friends tab.
        val activity = Robolectric.buildActivity(
            PaymentActivity::class.java,
            PaymentActivity.createIntent(RuntimeEnvironment.getApplication(), ContactsPayload.SEND, PaymentSetupContactsFragment.ContactsTab.FRIEND),
        ).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navhost_payment) as NavHostFragment
        // The as? cast stays null until the contacts screen is the nav host's primary destination.
        val contacts = awaitMain { host.childFragmentManager.primaryNavigationFragment as? PaymentSetupContactsFragment }

        // Lea's row on the friends page.
        val lea = awaitMain {
            // Only the RecyclerView's attached rows are scanned. awaitMain retries until the list
            // is bound and a row named Lea exists.
            val rows = contacts.view?.findViewById<RecyclerView>(R.id.rvFriends)
            (0 until (rows?.childCount ?: 0)).map { rows!!.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.contactName)?.text?.toString() == "Lea" }
        }
        // With the direction already SEND, the tap on the contact leads to the amount step.
        lea.performClick()

        val amount = awaitMain { host.childFragmentManager.primaryNavigationFragment as? PaymentSetupAmountFragment }
        // The fragment can be primary before its view exists, so the flow waits for the keypad.
        awaitMain { amount.view?.findViewById<View>(R.id.key2) }
        amount.requireView().findViewById<View>(R.id.key2)!!.performClick()
        amount.requireView().findViewById<View>(R.id.key0)!!.performClick()
        // Found by id here, not through the binding as in the top-up flow.
        amount.requireView().findViewById<View>(R.id.kbuttonCta)!!.performClick()

        val reason = awaitMain { host.childFragmentManager.primaryNavigationFragment as? PaymentSetupReasonFragment }
        reason.requireView().findViewById<EditText>(R.id.editReason)!!.setText("Cinema")
        // The send button drops taps within a second of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Continue opens the passcode screen. The call that follows hands the fragment RESULT_OK
        // for request 43 directly, so no passcode activity runs, and the deprecated callback is
        // suppressed for that call.
        reason.requireView().findViewById<View>(R.id.kbuttonContinue)!!.performClick()
        // The passcode screen (request 43) confirms.
        @Suppress("DEPRECATION")
        reason.onActivityResult(43, Activity.RESULT_OK, null)

        // Waits until the dispatcher has captured the send input.
        val input = awaitMain { sent }
        // The recipient goes out by user id t1, not by the contact identifier c1.
        assertEquals("t1", input.getJSONArray("internalUsersIds").getString(0))
        assertEquals("Cinema", input.getString("reason"))
        // The 2 and 0 keys must produce exactly 20.0.
        assertEquals(20.0, input.getJSONObject("amount").getDouble("value"), 0.0)
    }

    /** Opened with no direction, a tap on a contact asks for one first: the parent picks "send" and gets the amount step. */
    @Test
    fun aPaymentWithNoDirectionAsksForOne() {
        // A single answer for every request, with the contact but no bank account.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"data":{"me":{"id":"p1","type":"PARENT",
                "contacts":[{"identifier":"c1","status":"ACCEPTED",
                "user":{"__typename":"TeenUser","id":"t1","firstName":"Lea","hasBankAccount":true}}]}}}""")
        }
        server.start(8765)
        // No stored user is seeded in this test; only the token is set.
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"
        val activity = Robolectric.buildActivity(
            PaymentActivity::class.java,
            PaymentActivity.createIntent(RuntimeEnvironment.getApplication(), ContactsPayload.NONE, PaymentSetupContactsFragment.ContactsTab.FRIEND),
        ).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navhost_payment) as NavHostFragment
        val contacts = awaitMain { host.childFragmentManager.primaryNavigationFragment as? PaymentSetupContactsFragment }
        // Same scan for Lea's row as in the first test; the row is tapped once found.
        awaitMain {
            val rows = contacts.view?.findViewById<RecyclerView>(R.id.rvFriends)
            (0 until (rows?.childCount ?: 0)).map { rows!!.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.contactName)?.text?.toString() == "Lea" }
        }.performClick()

        // The direction sheet is added to the nav host's child fragment manager, and the wait
        // lasts until its view exists.
        val sheet = awaitMain { host.childFragmentManager.fragments.filterIsInstance<PaymentSelectDirectBottomSheetFragment>().firstOrNull()?.view }
        // The sheet must name the contact that was tapped.
        assertEquals("Lea", sheet.findViewById<TextView>(R.id.name)!!.text.toString())
        // Picking send closes the choice and moves to the amount step.
        sheet.findViewById<View>(R.id.include_send)!!.performClick()

        // The amount step must become the primary destination.
        awaitMain { host.childFragmentManager.primaryNavigationFragment as? PaymentSetupAmountFragment }
        // The activity-scoped PaymentSetupViewModel now holds SEND in place of the NONE the
        // activity opened with.
        assertEquals(ContactsPayload.SEND, activity.getViewModel<PaymentSetupViewModel>().state.value)
    }
}
