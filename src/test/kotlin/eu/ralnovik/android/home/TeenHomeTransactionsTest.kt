/*
 * A Robolectric test that the teen home shows an upcoming payment and the newest transaction from
 * the local server, and that tapping the upcoming one asks to open its recurring payment. The
 * dispatcher routes by GraphQL operation name, the repository is seeded with the teen, and the
 * test polls the home view model until the loaded model has two sections. It then reads the rows
 * and checks the event the view model emits.
 */
package eu.ralnovik.android.home

import app.chat.ui.LabelState
import app.home.HomeUiModel
import app.preferences.PreferencesStore
import app.preferences.token
import app.ui.text.UiText
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The teen home lists the upcoming and newest transactions that the API (a local server at the configured URL) returns. */
@RunWith(RobolectricTestRunner::class)
class TeenHomeTransactionsTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun teenHomeListsTheNewestTransaction() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The operation name is the word after the first space, cut before any argument
                // list, e.g. "query Transaction_GetUpcomingTransactions(…)" gives
                // "Transaction_GetUpcomingTransactions".
                val name = JSONObject(request.body.readUtf8()).getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                val data = when (name) {
                    "Transaction_GetNewestTransactions" -> """{"me":{"newestTransactions":[{"__typename":"CardTransaction",
                        "id":"t1","title":"Pizza","status":"SETTLED","amount":{"value":-9.0},"processedAt":"2026-12-01T10:00:00Z"}]}}"""
                    "Transaction_GetUpcomingTransactions" -> """{"me":{"upcomingTransactions":[{"__typename":"UpcomingTransaction",
                        "id":"u1","title":"Pocket money","amount":{"value":10.0},"recurringPayment":{"id":"rp1"}}]}}"""
                    else -> """{"me":{"id":"teen1","type":"TEEN"}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "teen-token"
        val me = GlobalContext.get().get<MeRepository2>()
        me.updateMe(Me(id = "teen1", type = Me.UserCategory.TEEN))
        // Waits up to 100 × 50 ms for the repository to return the seeded user.
        repeat(100) { if (me.getMe() == null) Thread.sleep(50) }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // "f0" is the ViewPager2 tag of the first page's fragment, the home.
        val home = controller.get().supportFragmentManager.findFragmentByTag("f0") as HomeFragment

        var items: List<HomeSection>? = null
        val end = System.currentTimeMillis() + 10000
        // Stops only when exactly two sections are loaded (upcoming and newest), or after 10 s.
        while (items?.size != 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
            items = ((home.viewModel.stateLiveData.value?.content as? HomeViewModel2.HomeContent.Loaded)?.data as HomeUiModel?)?.items
        }
        val row = (items!![1] as HomeSection.LastTransactions).transactions.single()
        // The label is the server's title; the flag is the second argument of DynamicString.
        assertEquals(UiText.DynamicString("Pizza", true), (row.middleContent as LabelState.LabelDescription).label)

        // The upcoming payment comes first; a tap on it opens its recurring payment.
        (items[0] as HomeSection.Transaction).transaction.single().onClick!!()
        // Runs the queued main-thread tasks so the click's event is posted before it is read.
        ShadowLooper.idleMainLooper()
        // The event carries the recurring payment's id "rp1", not the transaction's "u1".
        assertEquals(HomeViewModel2.HomeState.OpenRecurringPaymentEffect("rp1"), home.viewModel.eventLiveData.value?.content)

        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }
}
