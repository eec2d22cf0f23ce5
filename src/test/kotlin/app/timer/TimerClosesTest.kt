package app.timer

import android.os.Looper
import app.analytics.AnalyticsEvent
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.notificationcenter.NotificationCenterActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * After a paid top-up the timer sheet (shown as the top-up flow shows it) waits for
 * the payment (a local server at the configured URL), plays its success animation, then closes.
 * Real graphics: Robolectric marks the window visible only then, and Lottie plays only in a visible window.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TimerClosesTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theTimerClosesAfterItsSuccessAnimation() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val name = JSONObject(request.body.readUtf8()).getString("query")
                    .substringAfter(' ').substringBefore(' ').substringBefore('(')
                val data = when (name) {
                    "TimerTopUp_GetChildPaymentId" -> """{"child":{"typedTransactions":{"nodes":[{"paymentId":"pay1"}]}}}"""
                    "Family_GetFamily" -> """{"me":{"family":{"memberships":[{"type":"PARENT","member":{"id":"p1"}},
                        {"type":"TEEN","member":{"id":"kid1","profile":{"firstName":"Lea"}}}]}}}"""
                    else -> """{"me":{"id":"p1","type":"PARENT"}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<PreferencesStore>().token = "parent-token"
        runBlocking { koin.get<MeRepository2>().refreshMe(true) }
        val controller = Robolectric.buildActivity(NotificationCenterActivity::class.java).setup()
        val fragments = controller.get().supportFragmentManager
        val type = TopupType.Topup("kid1", "20", "pay1", AnalyticsEvent.PaymentMethodEvent.PaymentMethod.Card)
        TimerFragment.createDialog(type) {}.show(fragments, "TimerTopUpFragment")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragments.findFragmentByTag("TimerTopUpFragment") != null)

        // The payment is confirmed after four seconds, the animation plays, and a second later the sheet goes.
        val end = System.currentTimeMillis() + 20_000
        while (fragments.findFragmentByTag("TimerTopUpFragment") != null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }

        assertNull(fragments.findFragmentByTag("TimerTopUpFragment"))
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
