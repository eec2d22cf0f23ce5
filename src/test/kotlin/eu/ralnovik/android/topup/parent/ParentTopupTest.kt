/*
 * Drives the parent top-up screens end to end under Robolectric, against a MockWebServer that
 * answers each GraphQL request by its operation name. Each test stores a token and refreshes
 * MeRepository2 until the family is loaded; the payment test also waits for the cards. It then
 * launches ParentTopupActivity for the child id and steps through its NavHostFragment by calling
 * the fragments' view models directly. awaitMain is the shared pump: it advances the main looper
 * and sleeps so network and coroutine threads can deliver, and every step goes through it before
 * the next fragment is read.
 */
package eu.ralnovik.android.topup.parent

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.timer.TimerFragment
import app.timer.TimerState
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.topup.SubmitReasonAction
import eu.ralnovik.android.topup.TopupReasonFragment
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
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import topup2.ErrorDialogFactory
import topup2.TopupCvvFragment
import topup2.TopupViewModel

/**
 * A parent tops up a child from the parent home: ParentTopupActivity opens on the amount, 25 is
 * picked and confirmed, a reason is typed, and the recap shows the child with the saved input.
 * The API is a local server at the configured URL.
 */
@RunWith(RobolectricTestRunner::class)
class ParentTopupTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server. All of
     * them bind the same fixed port, which is why tearDown must shut it down before the next test
     * starts.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Polls result for up to 20 seconds of wall time. Each round advances the main looper's clock
     * by 20 ms and runs what is due, then sleeps 10 ms so OkHttp and coroutine threads can post
     * back. It returns the first non-null result, or throws IllegalStateException whose message
     * carries shown(), which callers use to print the state they were waiting on.
     */
    private fun <T> awaitMain(shown: () -> Any? = { null }, result: () -> T?): T {
        val end = System.currentTimeMillis() + 20000
        while (result() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        // result is read once more after the loop, so a value that appears right at the deadline
        // still counts.
        return checkNotNull(result()) { "not reached; state: ${shown()}" }
    }

    @Test
    fun aParentTopupGoesFromTheAmountThroughTheReasonToTheRecap() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Takes the operation name from the query text. For a query beginning "query
                // Topup_TopupAccount($input: ...", the text after the first space is cut at the
                // next space, giving "Topup_TopupAccount($input:", and then cut again at the
                // parenthesis, giving "Topup_TopupAccount".
                val name = JSONObject(request.body.readUtf8()).getString("query")
                    .substringAfter(' ').substringBefore(' ').substringBefore('(')
                // Every operation not named here, including any me query, gets a parent with an
                // empty topupCards list.
                val data = when (name) {
                    "Constants_GetConstants" -> """{"constants":{"topupsEnabled":true,"minTopupsAmount":{"value":5}}}"""
                    "Family_GetFamily" -> """{"me":{"id":"p1","family":{"memberships":[
                        {"primary":true,"type":"PARENT","member":{"id":"p1","type":"PARENT","profile":{"firstName":"Ana"}}},
                        {"type":"TEEN","member":{"id":"kid1","type":"TEEN","profile":{"firstName":"Lea"}}}]}}}"""
                    else -> """{"me":{"id":"p1","type":"PARENT","topupCards":[]}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        // Fixed port so the app's configured API address reaches this server; it must be running
        // before refreshMe sends the first request.
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<PreferencesStore>().token = "parent-token"
        val me = koin.get<MeRepository2>()
        runBlocking { me.refreshMe(forceUpdate = true) }
        // Pumps until getNonParentMemberships exposes the TEEN member kid1 from the
        // Family_GetFamily answer.
        awaitMain { me.getNonParentMemberships().firstOrNull() }

        // setup() drives the activity through create, start, resume and visible; the child id kid1
        // goes in through newIntent.
        val activity = Robolectric.buildActivity(
            ParentTopupActivity::class.java,
            ParentTopupActivity.newIntent(RuntimeEnvironment.getApplication(), "kid1"),
        ).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navhost_recurring_topup) as NavHostFragment
        // The graph's first destination only becomes the primary navigation fragment once the
        // navigation transaction has run, so it is polled rather than read at once.
        val amount = awaitMain { host.childFragmentManager.primaryNavigationFragment as? ParentTopupAmountFragment }

        // The picker's 25 and the continue button.
        amount.viewModel.onOptionSelected("25")
        // With 25 selected and a minimum of 5 from Constants_GetConstants, validate moves the flow
        // on to the reason step awaited next.
        amount.viewModel.validate()
        val reason = awaitMain { host.childFragmentManager.primaryNavigationFragment as? TopupReasonFragment }
        reason.viewModel.updateReason("Cinema")
        // SubmitReasonAction is built around the fragment and invoked as a function, submitting
        // the reason set just above.
        SubmitReasonAction(reason)()

        val recap = awaitMain { host.childFragmentManager.primaryNavigationFragment as? ParentTopupRecapFragment }
        // Waits for a ScreenStep whose uiModel has a non-empty fullName, meaning the child's name
        // has been resolved from the family. On timeout, the message shows the view state and the
        // number of non-parent memberships.
        val screen = awaitMain({ recap.viewModel.viewState.value to me.getNonParentMemberships().size }) { (recap.viewModel.viewState.value?.step as? TopupViewModel.Step.ScreenStep)?.takeIf { !it.uiModel.fullName.isNullOrEmpty() } }
        assertEquals("Lea", screen.uiModel.fullName)
        val input = runBlocking { koin.get<TopupRepository2>().getTopupInput() }!!
        // The stored amount is numeric, so the option "25" reads back as "25.0". childId comes
        // from the intent and reason from the typed text.
        assertEquals(listOf("kid1", "25.0", "Cinema"), listOf(input.childId, input.amount.toString(), input.reason))
        // No saved card: the recap's card row offers to add one, so validating opens the card form.
        recap.viewModel.sendTopup()
        // The lambda yields the destination id only when it equals addTopupCardFragment, so
        // awaitMain gets a non-null value exactly when the card form is current.
        awaitMain { host.navController.currentDestination?.id?.takeIf { it == R.id.addTopupCardFragment } }
    }

    /** The amount screen opens before the child's amounts are loaded; the picker then shows them. */
    @Test
    fun theAmountPickerShowsTheAmountsOnceLoaded() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val name = JSONObject(request.body.readUtf8()).getString("query")
                    .substringAfter(' ').substringBefore(' ').substringBefore('(')
                val data = when (name) {
                    "Constants_GetConstants" -> """{"constants":{"topupsEnabled":true,"minTopupsAmount":{"value":5}}}"""
                    "Family_GetFamily" -> """{"me":{"id":"p1","family":{"memberships":[
                        {"primary":true,"type":"PARENT","member":{"id":"p1","type":"PARENT","profile":{"firstName":"Ana"}}},
                        {"type":"TEEN","member":{"id":"kid1","type":"TEEN","profile":{"firstName":"Lea"}}}]}}}"""
                    else -> """{"me":{"id":"p1","type":"PARENT","topupCards":[]}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<PreferencesStore>().token = "parent-token"
        val me = koin.get<MeRepository2>()
        runBlocking { me.refreshMe(forceUpdate = true) }
        awaitMain { me.getNonParentMemberships().firstOrNull() }

        val activity = Robolectric.buildActivity(
            ParentTopupActivity::class.java,
            ParentTopupActivity.newIntent(RuntimeEnvironment.getApplication(), "kid1"),
        ).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navhost_recurring_topup) as NavHostFragment
        val amount = awaitMain { host.childFragmentManager.primaryNavigationFragment as? ParentTopupAmountFragment }
        // Gathers every Text semantics value on the amount screen. The ComposeView's first child
        // is its root, which exposes the semantics owner. The unmerged tree is walked depth-first,
        // so texts inside merged rows are still listed. While the view is not yet a ComposeView,
        // the list stays empty.
        fun texts(): List<String> = mutableListOf<String>().also { texts ->
            fun collect(node: SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
                node.children.forEach { collect(it) }
            }
            ((amount.view as? ComposeView)?.getChildAt(0) as? ViewRootForTest)?.let { collect(it.semanticsOwner.unmergedRootSemanticsNode) }
        }
        // The check passes only when every picker label is present: the five amounts and the
        // free-amount option. On timeout, the texts seen are printed.
        awaitMain({ texts() }) { texts().takeIf { it.containsAll(listOf("25€", "50€", "75€", "100€", "200€", "Autre")) } }
    }

    /**
     * 25 for Lea with the parent's saved card: its CVV, then the bank's 3-D Secure page, which sends
     * the browser to the success address the app gave with the payment; the sheet closes and the
     * timer finds the payment on the child's account.
     */
    @Test
    fun aParentTopupPassesTheBankPageAndTheTimerConfirmsIt() {
        // Holds the variables of the latest request for each operation name. The dispatcher writes
        // it on the server's threads while the test thread reads it, hence a concurrent map.
        val sent = ConcurrentHashMap<String, JSONObject>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                // A request without variables stores an empty object, so getValue later fails only
                // when the operation was never sent.
                sent[name] = body.optJSONObject("variables") ?: JSONObject()
                // One saved card marked lastUsed, shared by the me answer and the card-list
                // answer.
                val cards = """"topupCards":[{"id":"c1","name":"Visa","last4":"4242","providerSourceId":"src_1","lastUsed":true}]"""
                // Topup_TopupAccount returns payment pay1 and the bank page address.
                // TimerTopUp_GetChildPaymentId lists the same pay1 among the child's transactions,
                // and that match is what lets the timer reach Success.
                val data = when (name) {
                    "Constants_GetConstants" -> """{"constants":{"topupsEnabled":true,"minTopupsAmount":{"value":5}}}"""
                    "Family_GetFamily" -> """{"me":{"id":"p1","family":{"memberships":[
                        {"primary":true,"type":"PARENT","member":{"id":"p1","type":"PARENT","profile":{"firstName":"Ana"}}},
                        {"type":"TEEN","member":{"id":"kid1","type":"TEEN","profile":{"firstName":"Lea"}}}]}}}"""
                    "Me_GetMe" -> """{"me":{"id":"p1","type":"PARENT",$cards}}"""
                    "Topup_ListTopupCard" -> """{"me":{"id":"p1",$cards}}"""
                    "Topup_TopupAccount" -> """{"topupAccount":{"paymentId":"pay1","secureFormUrl":"https://bank.example/3ds"}}"""
                    "TimerTopUp_GetChildPaymentId" -> """{"child":{"typedTransactions":{"nodes":[{"paymentId":"pay1"}]}}}"""
                    else -> "{}"
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<PreferencesStore>().token = "parent-token"
        val me = koin.get<MeRepository2>()
        runBlocking { me.refreshMe(forceUpdate = true) }
        // Waits both for the child membership and for me to carry its topupCards, since the flow
        // below reads both.
        awaitMain { me.getNonParentMemberships().firstOrNull()?.takeIf { me.getMe()?.topupCards != null } }
        // Google Pay was used before, so the last used card is the one offered.
        runBlocking { koin.get<TopupRepository2>().dataStore.setBoolean("GPAY_NEVER_USED", false) }

        val controller = Robolectric.buildActivity(
            ParentTopupActivity::class.java,
            ParentTopupActivity.newIntent(RuntimeEnvironment.getApplication(), "kid1"),
        ).setup()
        val activity = controller.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navhost_recurring_topup) as NavHostFragment
        val amount = awaitMain { host.childFragmentManager.primaryNavigationFragment as? ParentTopupAmountFragment }
        amount.viewModel.onOptionSelected("25")
        amount.viewModel.validate()
        val reason = awaitMain { host.childFragmentManager.primaryNavigationFragment as? TopupReasonFragment }
        reason.viewModel.updateReason("Cinema")
        SubmitReasonAction(reason)()
        val recap = awaitMain { host.childFragmentManager.primaryNavigationFragment as? ParentTopupRecapFragment }
        // sendTopup is called only once the recap shows the child's name, so the recap's state is
        // loaded.
        awaitMain { (recap.viewModel.viewState.value?.step as? TopupViewModel.Step.ScreenStep)?.takeIf { !it.uiModel.fullName.isNullOrEmpty() } }
        recap.viewModel.sendTopup()

        // Sheets are searched one level down, inside each top-level fragment's child manager.
        val sheets = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments } }
        // A sheet is taken only once its view exists, so its keypad and button can be used.
        val cvv = awaitMain { sheets().filterIsInstance<TopupCvvFragment>().firstOrNull { it.view != null } }
        // Three digits are entered through the keypad callback to fill the CVV.
        listOf(1, 2, 3).forEach { cvv.onKeyPressed(it) }
        // The continue button's safe click ignores taps in its first second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        cvv.requireView().findViewById<View>(R.id.cta_continue)!!.performClick()

        // The ErrorDialogFactory sheet is the one holding the WebView for the bank page.
        val bankPage = awaitMain { sheets().filterIsInstance<ErrorDialogFactory>().firstOrNull { it.view != null } }
        val webView = bankPage.requireView().findViewById<WebView>(R.id.webView)!!
        // Robolectric's WebView shadow records the last URL loaded, which must be the
        // secureFormUrl from the Topup_TopupAccount answer.
        assertEquals("https://bank.example/3ds", shadowOf(webView).lastLoadedUrl)
        // The child id given in the intent must travel in the top-up request's variables.
        assertEquals("kid1", sent.getValue("Topup_TopupAccount").getString("childId"))
        // The card holder confirms: the bank sends the page on to the success address sent with the top-up.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        // successUrl is read from what the app itself sent with Topup_TopupAccount. Loading it is
        // the step after which the sheet closes and the timer starts.
        webView.loadUrl(sent.getValue("Topup_TopupAccount").getString("successUrl"))

        // The timer sits two levels down: a fragment tagged TimerTopUpFragment under the recap,
        // and the TimerFragment inside it.
        val timer = awaitMain {
            recap.childFragmentManager.findFragmentByTag("TimerTopUpFragment")
                ?.childFragmentManager?.fragments?.filterIsInstance<TimerFragment>()?.firstOrNull()
        }
        // Success comes once the timer's query finds pay1 in the child's transactions.
        awaitMain { timer.viewModel.stateLiveData.value?.step as? TimerState.Step.Success }
        // The activity is destroyed and the looper drained before tearDown stops the server, so no
        // posted main-thread work is left running.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
