package eu.ralnovik.android.notificationcenter

import android.os.Looper
import eu.ralnovik.android.R
import java.net.InetSocketAddress
import java.net.Proxy
import java.time.Duration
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

/** Job: a user opens the notification centre and sees the notifications the server sends. */
@RunWith(RobolectricTestRunner::class)
class NotificationCenterScreenTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theScreenListsTheServersNotifications() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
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
        loadKoinModules(module {
            single<OkHttpClient> {
                OkHttpClient.Builder().proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port))).build()
            }
        })

        val activity = Robolectric.buildActivity(NotificationCenterActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_notification_center) as NotificationCenterFragment
        val end = System.currentTimeMillis() + 5000
        while (fragment.notificationAdapter.items.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }

        val titles = fragment.notificationAdapter.items.filterIsInstance<NotificationCenterViewModel.NotificationItem>().map { it.title }
        assertEquals(listOf("Card shipped"), titles)
    }
}
