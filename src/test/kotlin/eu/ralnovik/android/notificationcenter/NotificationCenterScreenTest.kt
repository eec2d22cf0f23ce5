/*
 * An end-to-end test of the notification centre screen against a local MockWebServer. It loads a
 * Koin module that replaces the app's OkHttpClient with one that proxies every request to that
 * server. It then starts the real activity and polls the main looper until the fragment's adapter
 * holds the expected rows. The first test checks the listed titles. The second taps a money
 * request's positive button and checks the mutation the server receives. Each test sets its own
 * dispatcher before `server.start()`, and `tearDown` shuts the server after every test.
 */
package eu.ralnovik.android.notificationcenter

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.ralnovik.android.R
import java.net.InetSocketAddress
import java.net.Proxy
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.GraphDoc

/** Job: a user opens the notification centre and sees the notifications the server sends (only what each document selects). */
@RunWith(RobolectricTestRunner::class)
class NotificationCenterScreenTest {
    /**
     * One server per test instance; each test sets a dispatcher and starts it, and `tearDown`
     * shuts it down.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theScreenListsTheServersNotifications() {
        // Answers by operation name found in the GraphQL query; any other query gets an empty
        // `data` object, so side requests made by the screen still succeed.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // `optString` yields an empty string when the body has no `query` key, so such a
                // request falls through to the empty answer.
                val query = JSONObject(request.body.readUtf8()).optString("query")
                val body = if (query.contains("Activity_GetActivityItems")) {
                    """{"data":{"activityItems":[{"id":"n1","title":"Card shipped","toDisplay":true,"createdAt":"2024-01-02T10:00:00.000Z"}]}}"""
                } else {
                    """{"data":{}}"""
                }
                return MockResponse().setBody(body)
            }
        }
        server.start()
        // Replaces the app's client with one that uses the mock server as its HTTP proxy, so
        // requests land here whatever host the app targets.
        loadKoinModules(module {
            single<OkHttpClient> {
                OkHttpClient.Builder().proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port))).build()
            }
        })

        // `setup()` drives the activity through create, start and resume, which attaches the
        // notification fragment.
        val activity = Robolectric.buildActivity(NotificationCenterActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_notification_center) as NotificationCenterFragment
        // Polls for up to five seconds of wall time: each round runs 20 ms of main-looper time,
        // then sleeps 10 ms so the network thread can progress. The loop stops as soon as the
        // adapter has any row; on timeout the assertion below fails with an empty list.
        val end = System.currentTimeMillis() + 5000
        while (fragment.notificationAdapter.items.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }

        // Keeps only `NotificationItem` rows, so rows of any other type in the adapter do not
        // affect the comparison.
        val titles = fragment.notificationAdapter.items.filterIsInstance<NotificationCenterViewModel.NotificationItem>().map { it.title }
        assertEquals(listOf("Card shipped"), titles)
    }

    /** Job: a teen accepts a friend's debt from the notification centre; the server is told which debt. */
    @Test
    fun aTeenAcceptsAFriendsDebt() {
        // A blocking queue, because `dispatch` runs on the server's thread while the test thread
        // waits on `poll` below.
        val accepted = java.util.concurrent.LinkedBlockingQueue<JSONObject>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val text = request.body.readUtf8()
                val body = JSONObject(text)
                // Only the accept mutation's body is recorded; every request still gets the same
                // combined answer built from its own text.
                if ("RequestMoney_Accept" in body.getString("query")) accepted += body
                return MockResponse().setBody(GraphDoc.answer(text, """{"activityItems":[],
                    "me":{"id":"t1","type":"TEEN","pendingDebts":[{"id":"debt7","amount":{"value":12.0},"reason":"Cinema",
                    "createdAt":"2024-01-02T10:00:00.000Z","owner":{"id":"f1","firstName":"Tom","lastName":"Rey"}}]},
                    "acceptMoneyRequest":{"errors":[]}}"""))
            }
        }
        server.start()
        loadKoinModules(module {
            single<OkHttpClient> {
                OkHttpClient.Builder().proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port))).build()
            }
        })

        val activity = Robolectric.buildActivity(NotificationCenterActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_notification_center) as NotificationCenterFragment
        val end = System.currentTimeMillis() + 10000
        // Waits up to ten seconds for a money request row, which needs the pending debt from `me`
        // to be loaded.
        while (fragment.notificationAdapter.items.none { it is NotificationCenterViewModel.MoneyRequestItem } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        // A click within a second of the last one is dropped, as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Lays the list out by hand at a fixed exact width and an unbounded height, so its rows
        // are bound as child views before the button is looked up.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvNotifications)!!.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            layout(0, 0, measuredWidth, measuredHeight)
        }
        (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<View>(R.id.btnPositive) != null }
            .findViewById<View>(R.id.btnPositive)!!.performClick()
        // Runs the work the click posted to the main thread, so the accept request gets sent.
        shadowOf(Looper.getMainLooper()).idle()

        // Waits up to ten seconds for the accept mutation; `!!` fails the test if none arrived.
        val sent = accepted.poll(10, TimeUnit.SECONDS)!!
        assertEquals("debt7", sent.getJSONObject("variables").getString("moneyRequestId"))
        // The mutation must take the id through the `moneyRequestId` variable rather than as a
        // literal in the query.
        val mutation = GraphDoc(sent.getString("query")).selection.single()
        assertEquals(mapOf("moneyRequestId" to "\$moneyRequestId"), mutation.args)
    }
}
