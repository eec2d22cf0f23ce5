/*
 * Tests the recurring top-up confirmation screen under Robolectric in four scenarios: strong
 * authentication through the bank's form, confirmation without it, a failed refetch after the CVV,
 * and card choice after the add-card sheet. Each test gives a MockWebServer a dispatcher keyed by
 * GraphQL operation name, stores a token, refreshes the Me repository and waits for its saved
 * cards before starting the activity with the payment id extra. Each test finds the confirmation
 * fragment through the NavHostFragment and drives its view model directly, reading the Data state
 * and the latest one-shot event from LiveData. The first test also records request bodies in sent,
 * to check the variables the confirmation carried.
 */
package eu.ralnovik.android.recurring

import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import app.dialogs.LegacyBottomSheetFragment
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.recurring.confirm.RecurringTopUpConfirmViewModel.RecurringConfirmEvent
import eu.ralnovik.android.recurring.confirm.RecurringTopUpConfirmViewModel.RecurringConfirmState
import eu.ralnovik.android.recurring.confirm.RecurringTopupConfirmActivity
import eu.ralnovik.android.recurring.confirm.RecurringTopupConfirmFragment
import eu.ralnovik.android.topup.AddTopupCardFragment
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A parent confirms this week's occurrence of a child's pocket money: the confirmation screen
 * loads the recurring top-up, validating asks for the saved card's CVV, and the confirmation goes
 * to the API (a local server at the configured URL) with the card; its 3-D Secure page follows, and
 * once the bank sends it to the success address, the timer.
 */
@RunWith(RobolectricTestRunner::class)
class RecurringTopupConfirmTest {
    /**
     * Shut down after each test so the fixed port can be bound again.
     */
    private val server = MockWebServer()
    /**
     * Last request body per operation name. It is written on the server's thread and read on the
     * test thread, so both sides lock on the map. A repeated operation overwrites the earlier
     * body.
     */
    private val sent = mutableMapOf<String, JSONObject>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Polls result until non-null, idling the main looper 20 ms and sleeping 10 ms per try; after
     * ten seconds result()!! throws NullPointerException.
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
    fun aParentConfirmsARecurringTopupWithTheSavedCard() {
        // The current time in the pattern the payload uses, with a literal Z, sent as the
        // occurrence's confirmationDate.
        val today = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).format(Date())
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                // For "query Me_GetMe { me {...} }" the text after the first space, cut at the
                // next space and then at '(', is Me_GetMe.
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                synchronized(sent) { sent[name] = body }
                val data = when (name) {
                    "Topup_GetRecurringPaymentTopup" -> """{"recurringPaymentTopup":{"id":"r1","active":true,
                        "amount":{"value":20},"rule":"FREQ=WEEKLY;BYDAY=MO","child":{"id":"kid1"},
                        "topupCard":{"id":"card1"},"confirmationDate":"$today"}}"""
                    "Topup_ConfirmRecurringPaymentTopupOccurrence" ->
                        """{"confirmRecurringPaymentTopupOccurrence":{"secureFormUrl":"https://3ds.example/form"}}"""
                    "Me_GetMe" -> """{"me":{"id":"p1","type":"PARENT",
                        "topupCards":[{"id":"card1","name":"*","last4":"4242","providerSourceId":"src_1"}]}}"""
                    "Family_GetFamily" -> """{"me":{"family":{"memberships":[{"type":"PARENT","member":{"id":"p1"}},
                        {"type":"TEEN","member":{"id":"kid1","profile":{"firstName":"Lea"}}}]}}}"""
                    else -> """{"me":{}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        // Fixed port matching the address the app calls; started before the first refresh so that
        // refresh gets answers.
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<PreferencesStore>().token = "parent-token"
        val me = koin.get<MeRepository2>()
        runBlocking { me.refreshMe(true) }
        // Waits until the refreshed Me holds card1, whose providerSourceId src_1 the confirmation
        // must send as its payment source.
        awaitMain { me.getMe()?.topupCards?.firstOrNull() }

        val intent = Intent(RuntimeEnvironment.getApplication(), RecurringTopupConfirmActivity::class.java)
            .putExtra("EXTRA_RECURRING_PAYMENT_TOPUP_ID", "r1")
        val controller = Robolectric.buildActivity(RecurringTopupConfirmActivity::class.java, intent).setup()
        // Stopped, the screen's Compose frames (the loader's and the button's animations) pause
        // while the view model works; the test reads its state and events directly.
        controller.pause().stop()
        val activity = controller.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        // Polls until the nav host's primary fragment is the confirmation fragment.
        val fragment = awaitMain { host.childFragmentManager.primaryNavigationFragment as? RecurringTopupConfirmFragment }

        // The Data cast is null while loading, so this waits for the recap's UI model.
        val model = awaitMain { (fragment.viewModel.stateLiveData.value as? RecurringConfirmState.Data)?.uiModel }
        // The expected label is the saved card's last4 behind two asterisks; the cast throws if
        // the label is another UiText kind.
        assertEquals("**4242", (model.cardLabel as app.ui.text.UiText.DynamicString).value)

        // Validate: the saved card asks for its CVV; the CVV sheet hands it to the view model.
        model.onValidate()
        // eventLiveData holds only the latest event, so the wait reads its content until the CVV
        // request is the current one.
        awaitMain { fragment.viewModel.eventLiveData.value?.content as? RecurringConfirmEvent.ShowCvv }
        // Hands the CVV to the view model as the sheet would, which starts the confirmation
        // request.
        fragment.viewModel.confirmWithCvv("123")

        // The confirmation answered with a secureFormUrl, so the next event is StrongAuth carrying
        // that address.
        val auth = awaitMain { fragment.viewModel.eventLiveData.value?.content as? RecurringConfirmEvent.StrongAuth }
        assertEquals("https://3ds.example/form", auth.url)
        // getValue throws NoSuchElementException if no confirmation request reached the server.
        val variables = synchronized(sent) { sent.getValue("Topup_ConfirmRecurringPaymentTopupOccurrence") }.getJSONObject("variables")
        assertEquals("r1", variables.getString("recurringPaymentTopupId"))
        // The payment source is the card's providerSourceId from Me, not its id.
        assertEquals("src_1", variables.getString("paymentSource"))
        assertEquals("123", variables.getString("cvv"))

        // Back on screen, the bank's form opens; the card holder confirms and the bank sends it on to
        // the success address sent with the confirmation: the occurrence's timer follows.
        controller.start()
        // Searches the child fragments of every top-level fragment, one level deep, for the form
        // fragment whose view has been created.
        val form = awaitMain {
            activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<topup2.ErrorDialogFactory>().firstOrNull { it.view != null }
        }
        // The !! fails if the form's layout has no WebView with this id.
        val webView = form.requireView().findViewById<android.webkit.WebView>(R.id.webView)!!
        // Robolectric runs the WebView client's callbacks for a completed page load before the
        // success address is loaded.
        org.robolectric.Shadows.shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        // Loads the successUrl the app itself put in the confirmation variables, so the address
        // matches whatever the screen watches for.
        webView.loadUrl(variables.getString("successUrl"))
        awaitMain { fragment.viewModel.eventLiveData.value?.content as? RecurringConfirmEvent.TimerTopup }
        // Full teardown, then an idle so queued main-looper work does not reach the next test.
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    /**
     * The bank takes the CVV without asking for 3-D Secure (no secure form comes back): the
     * occurrence is confirmed and its timer follows.
     */
    @Test
    fun aConfirmationWithoutStrongAuthenticationShowsTheTimer() {
        // Same setup as the first test, except that the confirmation returns neither a secure form
        // nor errors and no request bodies are recorded.
        val today = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).format(Date())
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val name = JSONObject(request.body.readUtf8()).getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                val data = when (name) {
                    "Topup_GetRecurringPaymentTopup" -> """{"recurringPaymentTopup":{"id":"r1","active":true,
                        "amount":{"value":20},"rule":"FREQ=WEEKLY;BYDAY=MO","child":{"id":"kid1"},
                        "topupCard":{"id":"card1"},"confirmationDate":"$today"}}"""
                    "Topup_ConfirmRecurringPaymentTopupOccurrence" ->
                        """{"confirmRecurringPaymentTopupOccurrence":{"secureFormUrl":null,"errors":null}}"""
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
        awaitMain { me.getMe()?.topupCards?.firstOrNull() }

        val intent = Intent(RuntimeEnvironment.getApplication(), RecurringTopupConfirmActivity::class.java)
            .putExtra("EXTRA_RECURRING_PAYMENT_TOPUP_ID", "r1")
        val controller = Robolectric.buildActivity(RecurringTopupConfirmActivity::class.java, intent).setup()
        // Stopped before the view model runs, as in the first test; this test never starts the
        // activity again.
        controller.pause().stop()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        val fragment = awaitMain { host.childFragmentManager.primaryNavigationFragment as? RecurringTopupConfirmFragment }

        // Validating asks for the CVV first, as with the saved card in the first test.
        awaitMain { (fragment.viewModel.stateLiveData.value as? RecurringConfirmState.Data)?.uiModel }.onValidate()
        awaitMain { fragment.viewModel.eventLiveData.value?.content as? RecurringConfirmEvent.ShowCvv }
        fragment.viewModel.confirmWithCvv("123")
        // Without a secure form the confirmation goes straight to TimerTopup, whose childId comes
        // from the payment's child.
        val timer = awaitMain { fragment.viewModel.eventLiveData.value?.content as? RecurringConfirmEvent.TimerTopup }
        assertEquals("kid1", timer.childId)
        // Destroyed straight from the stopped state.
        controller.destroy()
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    /**
     * The CVV is given, but the recurring top-up can't be fetched again to confirm it: the validate
     * button stops loading, so the parent can try again.
     */
    @Test
    fun aFailedPaymentFetchGivesTheValidateButtonBack() {
        val today = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).format(Date())
        // Set by the test and read by the dispatcher on the server's thread, hence atomic; once
        // true, the payment query answers with null data.
        val down = java.util.concurrent.atomic.AtomicBoolean()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val name = JSONObject(request.body.readUtf8()).getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                // The confirmation operation has no case here and would get the else answer.
                val data = when (name) {
                    "Topup_GetRecurringPaymentTopup" -> if (down.get()) "null" else """{"recurringPaymentTopup":{"id":"r1","active":true,
                        "amount":{"value":20},"rule":"FREQ=WEEKLY;BYDAY=MO","child":{"id":"kid1"},
                        "topupCard":{"id":"card1"},"confirmationDate":"$today"}}"""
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
        awaitMain { me.getMe()?.topupCards?.firstOrNull() }

        val intent = Intent(RuntimeEnvironment.getApplication(), RecurringTopupConfirmActivity::class.java)
            .putExtra("EXTRA_RECURRING_PAYMENT_TOPUP_ID", "r1")
        val controller = Robolectric.buildActivity(RecurringTopupConfirmActivity::class.java, intent).setup()
        controller.pause().stop()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        val fragment = awaitMain { host.childFragmentManager.primaryNavigationFragment as? RecurringTopupConfirmFragment }
        // Reads the current Data state's model again on each call; null in any other state.
        fun model() = (fragment.viewModel.stateLiveData.value as? RecurringConfirmState.Data)?.uiModel

        awaitMain { model() }.onValidate()
        awaitMain { fragment.viewModel.eventLiveData.value?.content as? RecurringConfirmEvent.ShowCvv }
        // Waits for the button to show loading after validation, before the server goes down, so
        // the first load was served normally.
        awaitMain { model()?.takeIf { it.isButtonLoading } }
        // From here on, fetching the payment returns no data.
        down.set(true)
        fragment.viewModel.confirmWithCvv("123")
        // Passes once the failure has turned the button's loading off, so it can be pressed again.
        awaitMain { model()?.takeIf { !it.isButtonLoading } }
        controller.destroy()
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    /**
     * The recurring top-up has no card yet: validating opens the add-card sheet, and once it closes
     * the most recently updated of the parent's two saved cards is the one selected.
     */
    @Test
    fun afterAddingACardTheMostRecentlyUpdatedCardIsSelected() {
        val today = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).format(Date())
        // card2 has the later updatedAt of the two, so it is the card expected once the sheet
        // closes; the same list answers both the Me query and the card list query.
        val cards = """"topupCards":[{"id":"card2","name":"*","last4":"2222","updatedAt":"2024-03-02T10:00:00Z"},
            {"id":"card1","name":"*","last4":"1111","updatedAt":"2024-01-10T10:00:00Z"}]"""
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val name = JSONObject(request.body.readUtf8()).getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                // This payment has no topupCard, which is what makes validating open the add-card
                // sheet.
                val data = when (name) {
                    "Topup_GetRecurringPaymentTopup" -> """{"recurringPaymentTopup":{"id":"r1","active":true,
                        "amount":{"value":20},"rule":"FREQ=WEEKLY;BYDAY=MO","child":{"id":"kid1"},"confirmationDate":"$today"}}"""
                    "Me_GetMe" -> """{"me":{"id":"p1","type":"PARENT",$cards}}"""
                    "Topup_ListTopupCard" -> """{"me":{"id":"p1",$cards}}"""
                    "Family_GetFamily" -> """{"me":{"family":{"memberships":[{"type":"PARENT","member":{"id":"p1"}},
                        {"type":"TEEN","member":{"id":"kid1","profile":{"firstName":"Lea"}}}]}}}"""
                    "Constants_GetConstants" -> "{}"
                    else -> """{"me":{}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<PreferencesStore>().token = "parent-token"
        val meRepository = koin.get<MeRepository2>()
        runBlocking { meRepository.refreshMe(true) }
        awaitMain { meRepository.getMe()?.topupCards?.firstOrNull() }

        val intent = Intent(RuntimeEnvironment.getApplication(), RecurringTopupConfirmActivity::class.java)
            .putExtra("EXTRA_RECURRING_PAYMENT_TOPUP_ID", "r1")
        // Frames come with the clock: the validate button's loader animates while the card sheet is open.
        ShadowChoreographer.setPaused(true)
        // With the choreographer paused, a frame comes only after 16 ms of looper time, so each 20
        // ms idle in awaitMain advances about one frame.
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16))
        val controller = Robolectric.buildActivity(RecurringTopupConfirmActivity::class.java, intent).setup()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        val fragment = awaitMain { host.childFragmentManager.primaryNavigationFragment as? RecurringTopupConfirmFragment }
        val model = awaitMain { (fragment.viewModel.stateLiveData.value as? RecurringConfirmState.Data)?.uiModel }

        // Validate with no card: the add-card sheet opens over the recap.
        model.onValidate()
        // The sheet sits in the confirmation fragment's child manager, under the add-card
        // fragment's simple class name as its tag.
        val sheet = awaitMain {
            fragment.childFragmentManager.findFragmentByTag(AddTopupCardFragment::class.java.simpleName) as? LegacyBottomSheetFragment
        }
        // Waits until the add-card fragment inside the sheet has its view, so the sheet is fully
        // shown before it is dismissed.
        awaitMain { sheet.childFragmentManager.fragments.firstOrNull { it is AddTopupCardFragment && it.view != null } }
        // The card saved, the card screen closes its sheet as TopupCardResultContinuation does: a plain
        // close (dismissInvoked left true) skips the sheet's reload callback.
        sheet.dismissInvoked = false
        // Closing the sheet starts the card selection that the label below waits for.
        sheet.dismiss()
        // Returns the first card label that is a DynamicString; the assertion then checks that it
        // is card2's.
        val label = awaitMain {
            ((fragment.viewModel.stateLiveData.value as? RecurringConfirmState.Data)?.uiModel?.cardLabel
                as? app.ui.text.UiText.DynamicString)?.value
        }
        // card2's last4 behind the two-asterisk prefix.
        assertEquals("**2222", label)
        controller.pause().stop().destroy()
        // Idles after the destroy so no queued frame or message reaches the next test.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
    }
}
