package eu.ralnovik.android.notificationcenter

import android.os.Looper
import app.dialogs.LegacyBottomSheetFragment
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
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: a parent accepts a child's top-up request from the feed, types the last used card's CVV in its sheet, passes the bank's 3-D Secure form and the timer opens. */
@RunWith(RobolectricTestRunner::class)
class AcceptTopupRequestTest {
    private val server = MockWebServer()
    private val accepts = java.util.concurrent.LinkedBlockingQueue<JSONObject>()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun acceptingATopupRequestReachesTheServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val json = JSONObject(request.body.readUtf8())
                val query = json.optString("query")
                val body = when {
                    query.contains("Topup_ListTopupCard") ->
                        """{"data":{"me":{"id":"p1","topupCards":[{"id":"c1","name":"Visa","last4":"4242","lastUsed":true}]}}}"""
                    query.contains("Me_GetMe") ->
                        """{"data":{"me":{"id":"p1","topupRequestsFromChildren":[{"id":"req1","reason":"Cinema","requester":{"id":"kid1","firstName":"Lea"}}]}}}"""
                    query.contains("RequestParent_Accept") -> {
                        accepts += json.getJSONObject("variables")
                        """{"data":{"acceptTopupRequest":{"paymentId":"pay1","secureFormUrl":"http://localhost:8765/3ds"}}}"""
                    }
                    else -> """{"data":{}}"""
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
        // Google Pay has been used before: set before the screen loads the saved cards.
        runBlocking { GlobalContext.get().get<eu.ralnovik.android.data.repositories.topup.TopupRepository2>().dataStore.setBoolean("GPAY_NEVER_USED", false) }
        val activity = Robolectric.buildActivity(NotificationCenterActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_notification_center) as NotificationCenterFragment
        idleUntil { fragment.notificationAdapter.items.any { it.id == "req1" } }

        fragment.onActionConfirmed("req1", true)
        // the last used card's CVV sheet opens; three digits and continue send the accept request
        idleUntil { cvvSheet(activity) != null }
        val cvv = cvvSheet(activity)!!
        listOf(1, 2, 3).forEach { cvv.onKeyPressed(it) }
        // The continue button's safe click ignores taps in the first second of the clock: a fast run got there sooner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        cvv.requireView().findViewById<android.view.View>(R.id.cta_continue)!!.performClick()
        idleUntil { fragment.viewModel.paymentId != null }

        val variables = accepts.poll(5, TimeUnit.SECONDS)
        assertEquals("req1", variables.getString("requestId"))
        assertEquals("123", variables.getString("cvv"))
        assertEquals("pay1", fragment.viewModel.paymentId)
        // the payment's 3-D Secure form opens next
        idleUntil { activity.supportFragmentManager.fragments.any { it is LegacyBottomSheetFragment } }
        assertTrue(activity.supportFragmentManager.fragments.any { it is LegacyBottomSheetFragment })
        // The card holder confirms: the bank sends the form on to the success address sent with the accept; the timer follows the payment.
        val form = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<topup2.ErrorDialogFactory>().first { it.view != null }
        val webView = form.requireView().findViewById<android.webkit.WebView>(R.id.webView)!!
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        webView.loadUrl(variables.getString("successUrl"))
        idleUntil { fragment.childFragmentManager.findFragmentByTag("TimerTopUpFragment") != null }
        assertTrue(fragment.childFragmentManager.findFragmentByTag("TimerTopUpFragment") != null)
    }

    private fun cvvSheet(activity: NotificationCenterActivity) = activity.supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }.filterIsInstance<topup2.TopupCvvFragment>().firstOrNull { it.view != null }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
