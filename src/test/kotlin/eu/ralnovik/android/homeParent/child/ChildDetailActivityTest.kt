/*
 * Opens ChildDetailActivity for child "kid1" against a mock GraphQL server on a fixed port. The
 * dispatcher extracts the operation name from each request and answers through GraphDoc.answer,
 * which trims a canned payload to the fields the document selects. Before the activity is built,
 * openChildPage stores a token, forces a me refresh and waits until a non-parent membership is
 * loaded, so the page finds its child. The tests then check the name and action labels, the weekly
 * limit and spending in the view-model state and the laid-out rows, and the limits screen a deep
 * link starts with or without its info flag.
 */
package eu.ralnovik.android.homeParent.child

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings2.SettingsEntry
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.callero.presentation.SpendingLimitActivity
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * A parent opens a child's page from the home (ChildDetailActivity.createIntent): the child comes
 * from the API (a local server at the configured URL, answering only what each document selects)
 * and the page shows the child's name, labels its send, cards and subscription actions, and shows
 * the child's card limit with the spending against it.
 */
@RunWith(RobolectricTestRunner::class)
class ChildDetailActivityTest {
    /**
     * Shared by all tests in the class; each test starts it through openChildPage, and tearDown
     * shuts it down.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Polls for up to 10 seconds, advancing the main looper by 20 ms and sleeping 10 ms each
     * round. It returns the first non-null result; on timeout the !! throws, so a missing value
     * fails the test here.
     */
    private fun <T> awaitMain(result: () -> T?): T {
        val end = System.currentTimeMillis() + 10000
        while (result() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return result()!!
    }

    /** Answers each operation from [data] (by name), with only the fields that its document selects. */
    private fun answer(data: Map<String, String>) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                // Same name extraction as the other tests: "query Family_GetFamily {" gives
                // "Family_GetFamily".
                val name = JSONObject(body).getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                // Operations with no entry in data fall back to a plain parent me, still trimmed
                // to the selected fields.
                return MockResponse().setBody(GraphDoc.answer(body, data[name] ?: """{"me":{"id":"p1","type":"PARENT"}}"""))
            }
        }
    }

    private fun openChildPage(): ChildDetailActivity {
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<PreferencesStore>().token = "parent-token"
        val me = koin.get<MeRepository2>()
        runBlocking { me.refreshMe(forceUpdate = true) }
        // Blocks until the family has a non-parent member, so the activity built next can resolve
        // kid1.
        awaitMain { me.getNonParentMemberships().firstOrNull() }

        val intent = ChildDetailActivity.createIntent(null, RuntimeEnvironment.getApplication(), "kid1")
        // Drives create, start and resume only, leaving out the postCreate and visible steps that
        // setup() would add.
        return Robolectric.buildActivity(ChildDetailActivity::class.java, intent).create().start().resume().get()
    }

    /**
     * One parent and one teen, kid1 "Lea", with a balance of 42.5.
     */
    private val family = """{"me":{"id":"p1","family":{"memberships":[
        {"primary":true,"type":"PARENT","member":{"id":"p1","type":"PARENT","profile":{"firstName":"Ana"}}},
        {"type":"TEEN","member":{"id":"kid1","type":"TEEN","confirmedAdult":false,"profile":{"firstName":"Lea"},
        "bankAccount":{"balance":{"value":42.5}}}}]}}}"""

    @Test
    fun aParentOpensAChildsPage() {
        answer(mapOf("Family_GetFamily" to family))
        val activity = openChildPage()
        val name = activity.findViewById<TextView>(R.id.firstname)!!
        // Waits until the name view is filled, since it is empty before the child loads.
        awaitMain { name.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("Lea", name.text.toString())
        // The three actions under the name say what they open.
        assertEquals(
            listOf(R.string.child_detail_send, R.string.home_tab_cards, R.string.child_detail_subscription).map(activity::getString),
            listOf(R.id.buttonSend, R.id.btnCards, R.id.btnSubDetail).map { activity.findViewById<TextView>(it)!!.text.toString() },
        )
    }

    /** The child's page shows the weekly card limit that the parent set, with what the child spent this week. */
    @Test
    fun aChildsPageShowsTheLimitAndTheSpending() {
        // Weekly and monthly POS spending differ (20.0 and 35.0), so the asserted value shows
        // which period was used.
        val spendings = """{"weeklyPos":{"value":20.0},"monthlyPos":{"value":35.0},"weeklyAtm":{"value":0.0},"monthlyAtm":{"value":0.0}}"""
        // The same spendings object serves both legalCalleRo and currentSpendings.
        answer(mapOf(
            "Family_GetFamily" to family,
            "Transaction_GetLimits" to """{"child":{"id":"kid1","transactionLimits":[
                {"id":"l1","amount":{"value":50.0},"recurrence":"WEEKLY","transactionType":"POS"}]}}""",
            "Transaction_GetLegalLimits" to """{"child":{"id":"kid1","legalCalleRo":$spendings,"currentSpendings":$spendings}}""",
        ))
        val activity = openChildPage()

        // Reads the limit entry from the Screen step's settings list. While the state is not a
        // Screen yet, the chain is null and awaitMain keeps waiting.
        val limits = awaitMain {
            ((activity.getViewModel().stateLiveData.value?.step as? ChildDetailViewModel.Step.Screen)?.settingsList)
                ?.filterIsInstance<SettingsEntry.CalleRo>()?.singleOrNull()
        }
        // The 50.0 amount of the single WEEKLY POS limit is expected as the whole number 50.
        assertEquals(50, limits.limit)
        // 20.0 is weeklyPos, not monthlyPos (35.0), which matches the limit's WEEKLY recurrence
        // and POS type.
        assertEquals(20.0, limits.spending, 0.0)
        val rows = activity.findViewById<RecyclerView>(R.id.rvSettings)!!.apply {
            // Measures the list 1080 px wide with unbounded height, so the RecyclerView lays out
            // all its rows and the titles can be read from its children.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            layout(0, 0, measuredWidth, measuredHeight)
        }
        // Rows without an optionTitle view give the text "null", which simply never matches.
        val titles = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.optionTitle)?.text.toString() }
        assertTrue(titles.toString(), activity.getString(R.string.spendings_limit_weekly) in titles)
    }

    /** A link to the child's spending-limit info opens the limits with their info; the plain limits link opens them without. */
    @Test
    fun aSpendingLimitLinkOpensTheLimitsWithTheirInfoOnlyWhenItAsksForIt() {
        answer(mapOf("Family_GetFamily" to family))
        // Opened once first so me and the family are loaded before the deep-link activities are
        // built.
        openChildPage()
        // Each path step is opened in turn; the results are compared in this order: calleRoInfo,
        // then calleRo.
        val shown = listOf("calleRoInfo", "calleRo").map { step ->
            val intent = ChildDetailActivity.createIntent(Uri.parse("https://open.app.example/children/kid1/$step"), RuntimeEnvironment.getApplication(), "kid1")
            val activity = Robolectric.buildActivity(ChildDetailActivity::class.java, intent).setup().get()
            var started: Intent? = null
            // nextStartedActivity removes the intent it returns, so the first non-null one is kept
            // and not polled again.
            val opened = awaitMain { started = started ?: shadowOf(activity).nextStartedActivity; started }
            assertEquals(SpendingLimitActivity::class.java.name, opened.component?.className)
            // A missing extra reads as false, so the plain link passes whether it omits the flag
            // or sets it to false.
            opened.getBooleanExtra("EXTRA_SHOW_INFO", false)
        }
        assertEquals(listOf(true, false), shown)
    }
}
