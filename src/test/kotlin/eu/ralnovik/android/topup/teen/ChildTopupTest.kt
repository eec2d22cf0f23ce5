/*
 * Runs the teen's own top-up under Robolectric: ChildTopupActivity starts with no extras, and its
 * NavHostFragment opens on ChildTopupAmountFragment. The first test only checks that start,
 * answering requests from a queue. The second uses a dispatcher keyed on the operation name,
 * records each request's variables, and drives the amount screen, CVV sheet, bank web page and
 * timer in that order, polling with awaitMain between steps. Unlike the parent flow, there is no
 * reason or recap step: validate leads straight to the CVV sheet.
 */
package eu.ralnovik.android.topup.teen

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.navigation.fragment.NavHostFragment
import app.preferences.PreferencesStore
import app.preferences.token
import app.timer.TimerFragment
import app.timer.TimerState
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import topup2.ErrorDialogFactory
import topup2.TopupAmountViewModel
import topup2.TopupCvvFragment

/**
 * A teen tops up their own account: ChildTopupActivity opens on the amount step of graph_child_topup.
 * The API is a local server at the configured URL.
 */
@RunWith(RobolectricTestRunner::class)
class ChildTopupTest {
    /**
     * A new server per test instance, all on the same fixed port; tearDown frees the port for the
     * next test.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Polls result for up to 20 seconds, advancing the main looper 20 ms and sleeping 10 ms per
     * round, then throws IllegalStateException if result is still null.
     */
    private fun <T> awaitMain(result: () -> T?): T {
        val end = System.currentTimeMillis() + 20000
        while (result() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        return checkNotNull(result())
    }

    @Test
    fun theTeenTopupOpensOnTheAmount() {
        // Ten identical queued answers: whichever operation the screen sends first gets topups
        // enabled, whatever its name.
        repeat(10) { server.enqueue(MockResponse().setBody("""{"data":{"constants":{"topupsEnabled":true}}}""")) }
        server.start(8765)
        val activity = Robolectric.buildActivity(ChildTopupActivity::class.java).setup().get()
        // One idle runs the pending navigation, so the start destination is in place for the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navhost_recurring_topup) as NavHostFragment
        assertNotNull(host.childFragmentManager.primaryNavigationFragment as? ChildTopupAmountFragment)
    }

    /**
     * 20 with the saved card: its CVV, then the bank's 3-D Secure page, which sends the browser to
     * the success address the app gave with the payment; the sheet closes and the timer finds the
     * payment on the account.
     */
    @Test
    fun aCardTopupPassesTheBankPageAndTheTimerConfirmsIt() {
        val sent = ConcurrentHashMap<String, JSONObject>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                // Variables are kept per operation so successUrl can be read back later. A
                // concurrent map is used because the dispatcher runs on server threads.
                sent[name] = body.optJSONObject("variables") ?: JSONObject()
                val cards = """"topupCards":[{"id":"c1","name":"Visa","last4":"4242","providerSourceId":"src_1","lastUsed":true}]"""
                // pay1 is both the payment returned by Topup_TopupAccount and the transaction the
                // timer query finds, which is what lets the timer reach Success.
                val data = when (name) {
                    "Constants_GetConstants" -> """{"constants":{"topupsEnabled":true,"minTopupsAmount":{"value":5}}}"""
                    "Me_GetMe" -> """{"me":{"id":"t1","type":"TEEN",$cards}}"""
                    "Topup_ListTopupCard" -> """{"me":{"id":"t1",$cards}}"""
                    "Topup_TopupAccount" -> """{"topupAccount":{"paymentId":"pay1","secureFormUrl":"https://bank.example/3ds"}}"""
                    "TimerTopUp_GetChildPaymentId" -> """{"child":{"typedTransactions":{"nodes":[{"paymentId":"pay1"}]}}}"""
                    else -> "{}"
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<PreferencesStore>().token = "teen-token"
        val me = koin.get<MeRepository2>()
        runBlocking { me.refreshMe(true) }
        // Waits until me carries a first saved card, which is the card the CVV sheet is for.
        awaitMain { me.getMe()?.topupCards?.firstOrNull() }
        // Google Pay was used before, so the last used card is the one offered.
        runBlocking { koin.get<TopupRepository2>().dataStore.setBoolean("GPAY_NEVER_USED", false) }

        val controller = Robolectric.buildActivity(ChildTopupActivity::class.java).setup()
        val activity = controller.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navhost_recurring_topup) as NavHostFragment
        val amount = awaitMain { host.childFragmentManager.primaryNavigationFragment as? ChildTopupAmountFragment }
        // The option is picked only after the amount state reaches Screen, so the choice is
        // applied to a loaded screen.
        awaitMain { amount.viewModel.stateLiveData.value?.step as? TopupAmountViewModel.Step.Screen }
        // The keypad's 20, then the reload button.
        amount.viewModel.onOptionSelected("20")
        // 20 is above the minimum of 5 from Constants_GetConstants, so validate goes on to card
        // payment.
        amount.viewModel.validate()

        // Sheets are looked for one level down, in each top-level fragment's child manager.
        val sheets = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments } }
        val cvv = awaitMain { sheets().filterIsInstance<TopupCvvFragment>().firstOrNull { it.view != null } }
        listOf(1, 2, 3).forEach { cvv.onKeyPressed(it) }
        // The continue button's safe click ignores taps in its first second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        cvv.requireView().findViewById<View>(R.id.cta_continue)!!.performClick()

        val bankPage = awaitMain { sheets().filterIsInstance<ErrorDialogFactory>().firstOrNull { it.view != null } }
        val webView = bankPage.requireView().findViewById<WebView>(R.id.webView)!!
        // The shadow's lastLoadedUrl must be the secureFormUrl returned by Topup_TopupAccount.
        assertEquals("https://bank.example/3ds", shadowOf(webView).lastLoadedUrl)
        // The card holder confirms: the bank sends the page on to the success address sent with the top-up.
        val successUrl = sent.getValue("Topup_TopupAccount").getString("successUrl")
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        webView.loadUrl(successUrl)

        val timer = awaitMain {
            // Here the timer hangs under the amount fragment, since this flow has no recap.
            amount.childFragmentManager.findFragmentByTag("TimerTopUpFragment")
                ?.childFragmentManager?.fragments?.filterIsInstance<TimerFragment>()?.firstOrNull()
        }
        awaitMain { timer.viewModel.stateLiveData.value?.step as? TimerState.Step.Success }
        // The activity is destroyed and the looper drained before tearDown shuts the server down.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
