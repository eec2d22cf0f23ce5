/*
 * Checks that money request rows in the notification centre show the other party, the amount and
 * the reason, for both a teen and a parent user. Each test passes the user JSON the server returns
 * for Me_GetMe. rowText starts the server, opens the activity and polls the RecyclerView until a
 * row with a negative button appears. It then joins that row's title and subtitle and tears the
 * activity down.
 */
package eu.ralnovik.android.notificationcenter

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * In the notification centre: a teen's request to a parent and a child's request
 * to a parent show, on their rows, who is asked or asks, the amount and the reason (Me_GetMe from
 * the API, a local server at the configured URL).
 */
@RunWith(RobolectricTestRunner::class)
class MoneyRequestRowsTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    /**
     * Called once per test, because start() binds the server and a MockWebServer can be started
     * only once.
     */
    private fun rowText(me: String): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val query = JSONObject(request.body.readUtf8()).getString("query")
                // Every query other than Me_GetMe gets empty data, so only the user JSON passed in
                // shapes the list.
                return MockResponse().setBody(if ("Me_GetMe" in query) """{"data":{"me":$me}}""" else """{"data":{}}""")
            }
        }
        server.start(8765)
        // The token is stored before the activity loads, so its requests run for a signed-in user.
        GlobalContext.get().get<PreferencesStore>().token = "token"
        val controller = Robolectric.buildActivity(NotificationCenterActivity::class.java).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.rvNotifications)!!
        // A request row is recognised by having btnNegative; only the children currently laid out
        // in the list are searched.
        fun row(): View? = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.btnNegative) != null }
        val end = System.currentTimeMillis() + 10_000
        while (row() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        // Gives "title | subtitle"; row()!! throws if no row appeared within the ten seconds.
        val text = listOf(R.id.tvTitle, R.id.tvSubtitle).joinToString(" | ") { row()!!.findViewById<TextView>(it)!!.text.toString() }
        // The activity is destroyed and the looper idled before returning, so its teardown work
        // runs before tearDown shuts the server down.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return text
    }

    @Test
    fun aTeensRequestRowNamesTheParentTheAmountAndTheReason() {
        val text = rowText("""{"id":"t1","type":"TEEN","topupRequestsToParent":[{"id":"r1","amount":{"value":20.0,
            "currency":{"isoCode":"EUR","symbol":"€"}},"reason":"Cinema","requestee":{"id":"p1","firstName":"Ana"},
            "createdAt":"2024-01-02T10:00:00.000Z"}]}""")
        // The amount is checked as a substring, so any format of 20.0 that contains "20" passes.
        assertTrue(text, "Ana" in text && "20" in text && "Cinema" in text)
    }

    @Test
    fun aParentsRequestRowNamesTheChildTheAmountAndTheReason() {
        val text = rowText("""{"id":"p1","type":"PARENT","topupRequestsFromChildren":[{"id":"r1","amount":{"value":15.0,
            "currency":{"isoCode":"EUR","symbol":"€"}},"reason":"Books","requester":{"id":"kid1","firstName":"Lea"},
            "createdAt":"2024-01-02T10:00:00.000Z"}]}""")
        // Same check from the parent's side: the row names the requesting child, the amount 15 and
        // the reason.
        assertTrue(text, "Lea" in text && "15" in text && "Books" in text)
    }
}
