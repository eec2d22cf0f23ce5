/*
 * Runs the recurring top-up activity under Robolectric against a MockWebServer that answers each
 * GraphQL request by its operation name. The first test loads the parent's saved card, stores the
 * input the earlier steps would store, jumps to the recap, runs the validate coroutine, and checks
 * the recorded registration variables and the activity result. The second opens the card step with
 * its arguments and checks the rows. Work ends off the test thread, so every check polls the main
 * looper against a deadline.
 */
package eu.ralnovik.android.recurring

import android.app.Activity
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.RecurringPaymentInput
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import kotlinx.coroutines.launch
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
import org.robolectric.shadows.ShadowLooper

/**
 * Setting up pocket money: in the recurring top-up flow the parent reaches the recap of a weekly
 * top-up for a child and confirms it; the registration goes to the API (a local server at the
 * configured URL) with the saved card, and the flow closes with the child's id.
 */
@RunWith(RobolectricTestRunner::class)
class RecurringTopupTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own server; both start it on
     * port 8765, and tearDown frees that port again.
     */
    private val server = MockWebServer()
    /**
     * Holds the last request body per operation name, so a repeated operation overwrites the
     * earlier one. The dispatcher writes on the server's thread and the test reads, so both sides
     * lock on the map.
     */
    private val sent = mutableMapOf<String, JSONObject>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Polls result until it is non-null, idling the main looper 20 ms and sleeping 10 ms each
     * round, for up to 10 seconds. If the value is still null then, the final !! throws and fails
     * the test.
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
    fun confirmingTheRecapRegistersTheRecurringTopupForTheChild() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                // For "query Me_GetMe($x: ID) {" the text after the first space is "Me_GetMe($x:
                // ID) {". Cutting before the next space gives "Me_GetMe($x:", and cutting before
                // the parenthesis gives "Me_GetMe".
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                synchronized(sent) { sent[name] = body }
                // card1 carries providerSourceId src_1, which is what the registration must send
                // as paymentSource. Operations not listed get an empty me object.
                val data = when (name) {
                    "Constants_GetConstants" -> """{"constants":{"recurringPaymentsCardAuthDays":0}}"""
                    "Topup_RegisterRecurringPaymentTopup" ->
                        """{"registerRecurringPaymentTopup":{"recurringPaymentTopupId":"rp1","errors":[]}}"""
                    "Me_GetMe" -> """{"me":{"id":"p1","type":"PARENT",
                        "topupCards":[{"id":"card1","name":"*","last4":"4242","providerSourceId":"src_1"}]}}"""
                    "Family_GetFamily" -> """{"me":{"family":{"memberships":[{"type":"PARENT","member":{"id":"p1"}},
                        {"type":"TEEN","member":{"id":"kid1","profile":{"firstName":"Lea"}}}]}}}"""
                    else -> """{"me":{}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<PreferencesStore>().token = "parent-token"
        val me = koin.get<MeRepository2>()
        runBlocking { me.refreshMe(true) }
        // refreshMe writes its cache in the background.
        awaitMain { me.getMe()?.topupCards?.firstOrNull() }

        val controller = Robolectric.buildActivity(
            RecurringTopupActivity::class.java,
            RecurringTopupActivity.createIntent(RuntimeEnvironment.getApplication(), "kid1", true),
        ).setup()
        val activity = controller.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navhost_recurring_topup) as NavHostFragment
        // What the amount and card steps save: 20 every Monday for Lea, paid with the saved card;
        // then the card step goes on to the recap as ListCardFragment does.
        ShadowLooper.idleMainLooper()
        runBlocking {
            koin.get<TopupRepository2>().saveRecurringPaymentInput(RecurringPaymentInput(20.0, "card1", "kid1", "FREQ=WEEKLY;BYDAY=MO"))
        }
        host.navController.navigate(R.id.recurringTopupRecapFragment)
        // The current destination is the primary navigation fragment of the host's child manager.
        // The cast gives null until the recap is shown, which keeps the poll going.
        val fragment = awaitMain { host.childFragmentManager.primaryNavigationFragment as? RecurringTopupRecapFragment }

        // Earlier states, or a screen whose fullName is still empty, give null and keep polling.
        val recap = awaitMain {
            (fragment.viewModel.stateLiveData.value?.step as? RecurringTopupAmountViewModel2.Step.Screen)?.uiModel
                ?.takeIf { it.fullName.isNotEmpty() }
        }
        // The label is two asterisks before the served last4 of 4242. The cast fails if the label
        // is not a dynamic string.
        assertEquals("**4242", (recap.cardLabel as app.ui.text.UiText.DynamicString).value)

        // What the recap's validate button runs.
        fragment.viewModel.viewModelScope.launch { LoadRecurringPaymentCoroutine(fragment.viewModel)() }

        // Waits until the flow closes the activity; only then are the recorded mutation and the
        // result read.
        awaitMain { activity.takeIf { it.isFinishing } }
        // getValue throws if the registration mutation never arrived.
        val variables = synchronized(sent) { sent.getValue("Topup_RegisterRecurringPaymentTopup") }.getJSONObject("variables")
        assertEquals("kid1", variables.getString("recipientId"))
        assertEquals("src_1", variables.getString("paymentSource"))
        assertEquals("FREQ=WEEKLY;BYDAY=MO", variables.getString("rule"))
        // A delta of 0.0 requires an exact match, which 20.0 meets as a double.
        assertEquals(20.0, variables.getJSONObject("amount").getDouble("value"), 0.0)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("kid1", shadowOf(activity).resultIntent.getStringExtra("EXTRA_CHILD_ID"))
    }

    /** The card step of the flow, opened as the amount step opens it, lists the saved card. */
    @Test
    fun theCardStepListsTheSavedCards() {
        // Me_GetMe and Topup_ListTopupCard serve the same single card, whichever the list loads
        // from. Nothing is recorded here.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val name = JSONObject(request.body.readUtf8()).getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                val data = when (name) {
                    "Me_GetMe", "Topup_ListTopupCard" -> """{"me":{"id":"p1","type":"PARENT","topupCards":[{"id":"card1","last4":"4242","scheme":"VISA"}]}}"""
                    "Family_GetFamily" -> """{"me":{"family":{"memberships":[{"type":"PARENT","member":{"id":"p1"}},
                        {"type":"TEEN","member":{"id":"kid1","profile":{"firstName":"Lea"}}}]}}}"""
                    else -> """{"me":{}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"
        val controller = Robolectric.buildActivity(
            RecurringTopupActivity::class.java,
            RecurringTopupActivity.createIntent(RuntimeEnvironment.getApplication(), "kid1", true),
        ).setup()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.navhost_recurring_topup) as NavHostFragment
        ShadowLooper.idleMainLooper()
        // Gives the step a recurring selection for kid1 with no card selected yet.
        host.navController.navigate(R.id.listCardFragment, androidx.core.os.bundleOf(
            "EXTRA_TYPE" to "CARD_SELECTION_RECURRING", "EXTRA_CHILD_ID" to "kid1", "EXTRA_SELECTED_CARD" to null))
        // findViewById gives null until the step's view exists, and a list with no laid-out row
        // also gives null; both keep the poll going.
        val list = awaitMain { controller.get().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvCards)?.takeIf { it.childCount > 0 } }

        // Every adapter item has a laid-out row.
        assertEquals(list.adapter!!.itemCount, list.childCount)
        // Tears the activity down, then idles 100 ms so callbacks posted while closing run inside
        // this test.
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
    }
}
