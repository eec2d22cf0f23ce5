/*
 * Tests the card payments limit setup against a mock server, driving the overview and setup
 * activities as a parent would. The server records the variables and query text of each GraphQL
 * operation by name and answers with fixed data. The first test checks the sent mutation's
 * variables and, through GraphDoc, how they are passed as arguments. The second checks that
 * amounts outside the legal range are never sent. The third checks that a recurrence picked again
 * after the activity is recreated is the one saved. awaitMain holds the shared polling and tap the
 * touch input.
 */
package eu.ralnovik.android.callero

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.callero.presentation.SpendingLimitActivity
import eu.ralnovik.android.callero.presentation.SpendingLimitOverviewFragment
import eu.ralnovik.android.callero.presentation.SpendingLimitSetupActivity
import eu.ralnovik.android.data.models.TransactionLimitCategory
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.GraphDoc

/**
 * A parent opens a child's spending limits (as the child detail screen does), taps the card
 * payments limit, switches it to monthly, types an amount and saves it: the limit mutation reaches
 * the API (a local server at the configured URL, answering only what each document selects) with
 * its arguments on the mutation's field, and the setup screen closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner::class)
class SpendingLimitSetupTest {
    private val server = MockWebServer()
    /**
     * Filled on the server's threads and read on the test thread; both maps are only touched while
     * holding the lock on sent. They are keyed by operation name, so a later request of the same
     * operation replaces the earlier entry.
     */
    private val sent = mutableMapOf<String, JSONObject>()
    private val queries = mutableMapOf<String, String>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Polls result for up to 10 s of wall time; each round runs main-looper tasks due within 20 ms
     * of simulated time, then sleeps 10 ms. It calls result once more to return, and on timeout
     * the !! fails. A Boolean condition must map false to null, as the finishing wait does with
     * takeIf.
     */
    private fun <T> awaitMain(result: () -> T?): T {
        val end = System.currentTimeMillis() + 10000
        while (result() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return result()!!
    }

    @Test
    fun aParentSetsTheChildsCardLimit() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val text = request.body.readUtf8()
                val body = JSONObject(text)
                // For a query starting "mutation Transaction_SetLimit($childId: ...", the text
                // after the first space is cut at the next space, leaving
                // "Transaction_SetLimit($childId:". It is then cut at the '(', leaving the name.
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                // A request without variables is stored as an empty object, so the lookup finds an
                // entry whenever the operation was sent.
                synchronized(sent) { sent[name] = body.optJSONObject("variables") ?: JSONObject(); queries[name] = body.getString("query") }
                // The four transaction reads get a bare child, and every other operation gets the
                // parent Anne.
                val data = when (name) {
                    "Transaction_SetLimit" -> """{"setTransactionLimit":{"errors":[]}}"""
                    "Transaction_GetAuthorization", "Transaction_GetLimits", "Transaction_GetLegalLimits",
                    "Transaction_GetCurrentSpendings" -> """{"child":{"id":"kid"}}"""
                    else -> """{"me":{"id":"parent1","type":"PARENT","profile":{"firstName":"Anne"}}}"""
                }
                // The body is built by GraphDoc.answer from the request text and this data rather
                // than wrapped by hand.
                return MockResponse().setBody(GraphDoc.answer(text, data))
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"

        val overview = Robolectric.buildActivity(SpendingLimitActivity::class.java,
            SpendingLimitActivity.createIntent(RuntimeEnvironment.getApplication(), "kid", false)).setup().get()
        val fragment = awaitMain {
            overview.supportFragmentManager.findFragmentById(R.id.nav_host)?.childFragmentManager?.fragments
                ?.filterIsInstance<SpendingLimitOverviewFragment>()?.firstOrNull()
        }
        // The action button inside limitSpending starts the setup screen for result; peek leaves
        // that start recorded.
        fragment.binding!!.limitSpending.findViewById<android.view.View>(R.id.btnAction)!!.performClick()
        val setupIntent = awaitMain { shadowOf(overview).peekNextStartedActivityForResult() }.intent
        assertEquals(SpendingLimitSetupActivity::class.java.name, setupIntent.component!!.className)

        // Robolectric only records started activities, so the setup screen is built by hand from
        // the recorded intent.
        val setup = Robolectric.buildActivity(SpendingLimitSetupActivity::class.java, setupIntent).setup().get()
        // Tapping the last segment of the recurrence control leads to MONTHLY in the sent
        // variables, as asserted below.
        setup.binding.recurrenceControl.segments.last().performClick()
        setup.binding.amountInput.setText("40")
        setup.binding.saveButton.performClick()

        // The mutation arrives on another thread, so the test polls for it under the same lock the
        // dispatcher writes with.
        val variables = awaitMain { synchronized(sent) { sent["Transaction_SetLimit"] } }
        assertEquals("kid", variables.getString("childId"))
        assertEquals("POS", variables.getString("transactionType"))
        assertEquals("MONTHLY", variables.getString("recurrence"))
        // The typed "40" reaches the API as the number 40.0 inside an amount object.
        assertEquals(40.0, variables.getJSONObject("amount").getDouble("value"), 0.0)
        // The arguments go to the mutation's own field.
        val mutation = GraphDoc(synchronized(sent) { queries["Transaction_SetLimit"]!! }).selection.single()
        assertEquals("setTransactionLimit", mutation.name)
        // Every sent variable must be passed as an argument of the same name, and no other
        // argument may appear: childId maps to "$childId", amount to "$amount", and so on.
        assertEquals(variables.keys().asSequence().associateWith { "\$$it" }, mutation.args)
        // takeIf turns false into null, so awaitMain keeps polling until the screen is finishing.
        awaitMain { setup.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(setup).resultCode)
    }

    /**
     * The law allows this child 300 a month in card payments: an amount under the minimum (10)
     * and one over the legal maximum are refused on the setup screen and never sent; 250 is.
     */
    @Test
    fun onlyAnAmountWithinTheLegalRangeIsSent() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                // Only the variables are recorded in this test; the query text is not needed.
                synchronized(sent) { sent[name] = body.optJSONObject("variables") ?: JSONObject() }
                // Only the legal limits carry figures: 300 a month and 100 a week, for both card
                // payments and withdrawals.
                val data = when (name) {
                    "Transaction_SetLimit" -> """{"setTransactionLimit":{"errors":[]}}"""
                    "Transaction_GetLegalLimits" -> """{"child":{"legalCalleRo":{"monthlyPos":{"value":300},"weeklyPos":{"value":100},
                        "weeklyAtm":{"value":100},"monthlyAtm":{"value":300}}}}"""
                    "Transaction_GetAuthorization", "Transaction_GetLimits", "Transaction_GetCurrentSpendings" -> """{"child":{}}"""
                    "Me_GetMe" -> """{"me":{"id":"parent1","type":"PARENT","profile":{"firstName":"Anne"}}}"""
                    else -> "{}"
                }
                // Answers are wrapped by hand here, not through GraphDoc.
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"

        val overview = Robolectric.buildActivity(SpendingLimitActivity::class.java,
            SpendingLimitActivity.createIntent(RuntimeEnvironment.getApplication(), "kid", false)).setup().get()
        val fragment = awaitMain {
            overview.supportFragmentManager.findFragmentById(R.id.nav_host)?.childFragmentManager?.fragments
                ?.filterIsInstance<SpendingLimitOverviewFragment>()?.firstOrNull()
        }
        fragment.binding!!.limitSpending.findViewById<View>(R.id.btnAction)!!.performClick()
        val setupIntent = awaitMain { shadowOf(overview).peekNextStartedActivityForResult() }.intent
        val setup = Robolectric.buildActivity(SpendingLimitSetupActivity::class.java, setupIntent).setup().get()
        // The user reads the screen while the child's legal limits arrive.
        val end = System.currentTimeMillis() + 30_000
        // The check of 400 against the legal maximum of 300 runs only after this value has
        // arrived; the loop stops silently after 30 s.
        while (setup.viewModel.legalSpendingLimit == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        setup.binding.recurrenceControl.segments.last().performClick()

        // "5" lies under the minimum of 10 and "400" over the 300 allowed a month. Each is typed,
        // then tapped, then given a second of simulated time before the check.
        for (amount in listOf("5", "400")) {
            setup.binding.amountInput.setText(amount)
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
            tap(setup.binding.saveButton)
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
            // Half a second of real time gives a request begun on a background thread time to
            // reach the server before the check.
            Thread.sleep(500)
            ShadowLooper.idleMainLooper()
            // The amount is the failure message, so a failure names the value that got through.
            assertNull(amount, synchronized(sent) { sent["Transaction_SetLimit"] })
        }
        // 250 lies between 10 and 300, so this tap must send the mutation.
        setup.binding.amountInput.setText("250")
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        tap(setup.binding.saveButton)
        val variables = awaitMain { synchronized(sent) { sent["Transaction_SetLimit"] } }
        assertEquals(250.0, variables.getJSONObject("amount").getDouble("value"), 0.0)
    }

    /**
     * The parent picks monthly and the phone turns: the new screen's control starts on weekly
     * again, the parent taps monthly once more, and the limit is saved as monthly.
     */
    @Test
    fun monthlyTappedAgainAfterTheScreenTurnsIsSavedAsMonthly() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val text = request.body.readUtf8()
                val name = JSONObject(text).getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                synchronized(sent) { sent[name] = JSONObject(text).optJSONObject("variables") ?: JSONObject() }
                val data = if (name == "Transaction_SetLimit") """{"setTransactionLimit":{"errors":[]}}""" else """{"child":{"id":"kid"}}"""
                return MockResponse().setBody(GraphDoc.answer(text, data))
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"

        // The setup screen is opened straight from its own intent, for the child "kid" and card
        // payments, without going through the overview.
        val controller = Robolectric.buildActivity(SpendingLimitSetupActivity::class.java, SpendingLimitSetupActivity.newInstance(
            "kid", TransactionLimitCategory.POS, RuntimeEnvironment.getApplication())).setup()
        controller.get().binding.recurrenceControl.segments.last().performClick()
        // recreate() replaces the activity with a new instance, so the screen is fetched again
        // from the controller before the next tap.
        controller.recreate()
        val setup = controller.get()
        setup.binding.recurrenceControl.segments.last().performClick()
        setup.binding.amountInput.setText("40")
        setup.binding.saveButton.performClick()

        val variables = awaitMain { synchronized(sent) { sent["Transaction_SetLimit"] } }
        assertEquals("MONTHLY", variables.getString("recurrence"))
    }

    /** A finger's tap: down and up on the view, as the touch screen sends them. */
    private fun tap(view: View) {
        // Both events share the down time, and the up follows 50 ms later. Both land at the same
        // point, 5 px in from the view's top-left corner, so together they make a tap inside the
        // view.
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        // A View performs its click by posting it on ACTION_UP, so idling runs that click before
        // tap returns.
        ShadowLooper.idleMainLooper()
    }
}
