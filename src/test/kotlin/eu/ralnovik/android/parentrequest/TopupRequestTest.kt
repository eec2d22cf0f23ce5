/*
 * Drives a teen's top-up request end to end under Robolectric against a MockWebServer on port
 * 8765. The server's dispatcher parses each GraphQL body, routes on the operation name and records
 * the variables of the ask mutation. Each test stores a token and refreshes the current user
 * through MeRepository2 from Koin, then waits until parent p1 appears in the memberships. It then
 * builds TopupRequestActivity for p1 and clicks through the amount and reason fragments, each
 * found as the NavHostFragment's primary navigation fragment. Both tests destroy the activity
 * before tearDown shuts the server.
 */
package eu.ralnovik.android.parentrequest

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.runBlocking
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
 * A teen asks a parent for money: TopupRequestActivity opens on the amount, 20 is typed and asked
 * for, a reason is typed on the next screen, and the request goes out as RequestParent_Ask with
 * the amount, the parent and the reason. The API is a local server
 * at the configured URL.
 */
@RunWith(RobolectricTestRunner::class)
class TopupRequestTest {
    /**
     * JUnit makes a new instance for each test, so each test starts its own server on the same
     * fixed port, and that port must be freed between tests.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        // Runs after every test, passed or failed, so the next test's start(8765) finds the port
        // free.
        server.shutdown()
    }

    /**
     * Polls result and idles the main looper's queued tasks between tries, until result gives a
     * non-null value or ten seconds pass. The 10 ms sleep lets the network call and the server
     * thread move on. On timeout the last result()!! throws, so a stuck flow fails the test
     * instead of hanging.
     */
    private fun <T> awaitMain(result: () -> T?): T {
        // The deadline is the current wall-clock time plus 10 000 ms.
        val end = System.currentTimeMillis() + 10000
        while (result() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Evaluated once more, so a value that arrives exactly at the deadline is still returned.
        return result()!!
    }

    @Test
    fun aTeenAsksAParentForTwentyWithAReason() {
        // The server thread writes this in dispatch and the test thread reads it through
        // awaitMain. It stays null until RequestParent_Ask arrives.
        var ask: JSONObject? = null
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                // Takes the operation name from a query of the form "mutation
                // RequestParent_Ask($id: ID!) {...}". After the first space this leaves
                // "RequestParent_Ask($id:", and cutting at '(' gives "RequestParent_Ask". A query
                // with no variables, such as "query Me_GetMe {", gives "Me_GetMe".
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                // The family answer lists p1 as the primary parent and t1 as the teen. Any other
                // operation gets a bare teen profile for t1.
                val data = when (name) {
                    "RequestParent_Ask" -> {
                        // Only the variables object is kept; the assertions read parentId, reason
                        // and amount from it.
                        ask = body.getJSONObject("variables")
                        """{"askParentForMoney":{"request":{"id":"r1"}}}"""
                    }
                    "Family_GetFamily" -> """{"me":{"id":"t1","family":{"memberships":[
                        {"primary":true,"type":"PARENT","member":{"id":"p1","type":"PARENT","profile":{"firstName":"Ana"}}},
                        {"type":"TEEN","member":{"id":"t1","type":"TEEN","profile":{"firstName":"Lea"}}}]}}}"""
                    else -> """{"me":{"id":"t1","type":"TEEN"}}"""
                }
                // Every answer is wrapped in a top-level "data" object, the GraphQL response
                // shape.
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        // The fixed port the app's API client is aimed at; the second test binds it again after
        // tearDown.
        server.start(8765)
        val koin = GlobalContext.get()
        // Stored before refreshMe, so the repository's request and the activity's later calls run
        // with a stored token.
        koin.get<PreferencesStore>().token = "teen-token"
        val me = koin.get<MeRepository2>()
        // runBlocking waits for refreshMe to return, but the memberships may be published later,
        // so the next line still polls.
        runBlocking { me.refreshMe(forceUpdate = true) }
        // The activity is opened for parent p1, so the flow waits until p1 is among the
        // memberships. The membership found is discarded.
        awaitMain { me.getMemberships().find { it.member?.id == "p1" } }

        // setup() runs create, start, postCreate, resume and visible, so the nav host exists once
        // it returns.
        val controller = Robolectric.buildActivity(
            TopupRequestActivity::class.java,
            TopupRequestActivity.createIntent(RuntimeEnvironment.getApplication(), "p1"),
        ).setup()
        val activity = controller.get()
        // The destinations live in the NavHostFragment's childFragmentManager, not in the
        // activity's.
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        // The as? cast yields null while another destination is primary, so awaitMain waits until
        // the amount screen is shown.
        val amount = awaitMain { host.childFragmentManager.primaryNavigationFragment as? TopupRequestAmountFragment }

        // The keypad's 2 and 0, then the ask button.
        amount.requireView().findViewById<View>(R.id.key2)!!.performClick()
        // Pressing 2 and then 0 builds the amount 20 that the test later checks as 20.0.
        amount.requireView().findViewById<View>(R.id.key0)!!.performClick()
        // The binding is non-null only while the fragment's view exists; !! fails fast otherwise.
        amount.binding!!.kbuttonCta.performClick()

        // Waits for navigation from the amount step to the reason step.
        val reason = awaitMain { host.childFragmentManager.primaryNavigationFragment as? TopupRequestReasonFragment }
        // This text must come back as the "reason" variable.
        reason.requireView().findViewById<EditText>(R.id.editReason)!!.setText("Cinema")
        // The ask button drops taps within a second of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // This tap sends RequestParent_Ask through the dispatcher.
        reason.requireView().findViewById<View>(R.id.submitButton)!!.performClick()

        // Waits up to ten seconds for the server thread to capture the mutation's variables.
        val sent = awaitMain { ask }
        // Both values are compared in one list, so a failure message shows both.
        assertEquals(listOf("p1", "Cinema"), listOf(sent.getString("parentId"), sent.getString("reason")))
        // The amount arrives as an object with a numeric value; a delta of 0.0 demands exactly
        // 20.0.
        assertEquals(20.0, sent.getJSONObject("amount").getDouble("value"), 0.0)
        // The answer's feedback runs here, not in the next test's main looper.
        repeat(50) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        // Takes the activity through pause, stop and destroy, so no activity outlives the test.
        controller.pause().stop().destroy()
        // Runs the callbacks that the teardown posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Asking for a card order's first top-up without typing a reason sends the card-order reason. */
    @Test
    fun aCardOrderRequestSendsItsDefaultReason() {
        // Same handoff as in the first test: null until the server thread sees RequestParent_Ask.
        var ask: JSONObject? = null
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                // Same operation-name routing and answers as in the first test.
                val data = when (body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')) {
                    "RequestParent_Ask" -> {
                        ask = body.getJSONObject("variables")
                        """{"askParentForMoney":{"request":{"id":"r1"}}}"""
                    }
                    "Family_GetFamily" -> """{"me":{"id":"t1","family":{"memberships":[
                        {"primary":true,"type":"PARENT","member":{"id":"p1","type":"PARENT","profile":{"firstName":"Ana"}}},
                        {"type":"TEEN","member":{"id":"t1","type":"TEEN","profile":{"firstName":"Lea"}}}]}}}"""
                    else -> """{"me":{"id":"t1","type":"TEEN"}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<PreferencesStore>().token = "teen-token"
        val me = koin.get<MeRepository2>()
        runBlocking { me.refreshMe(forceUpdate = true) }
        awaitMain { me.getMemberships().find { it.member?.id == "p1" } }

        // Kept so the expected reason can be read from the same resources the app uses.
        val app = RuntimeEnvironment.getApplication()
        // The EXTRA_CARD_ORDER flag set to true marks this request as a card order's first top-up.
        val controller = Robolectric.buildActivity(
            TopupRequestActivity::class.java,
            TopupRequestActivity.createIntent(app, "p1").putExtra("EXTRA_CARD_ORDER", true),
        ).setup()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        val amount = awaitMain { host.childFragmentManager.primaryNavigationFragment as? TopupRequestAmountFragment }
        amount.requireView().findViewById<View>(R.id.key2)!!.performClick()
        amount.requireView().findViewById<View>(R.id.key0)!!.performClick()
        amount.binding!!.kbuttonCta.performClick()

        val reason = awaitMain { host.childFragmentManager.primaryNavigationFragment as? TopupRequestReasonFragment }
        // Same one-second advance of the main-looper clock as before the first test's submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Submits with the reason field left as it opened.
        reason.requireView().findViewById<View>(R.id.submitButton)!!.performClick()

        // The expected text comes from order_card_first_topup_reason, so editing that string does
        // not break the test. awaitMain fails after ten seconds if no ask arrives.
        assertEquals(app.getString(R.string.order_card_first_topup_reason), awaitMain { ask }.getString("reason"))
        // Tears down the activity and drains its posted callbacks before tearDown stops the
        // server.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
