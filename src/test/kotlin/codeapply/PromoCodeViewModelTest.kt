/*
 * Checks PromoCodeViewModel end to end. Each test queues one JSON reply on a MockWebServer and
 * builds the view model over a real request stack whose OkHttp client uses that server as its HTTP
 * proxy. It then types a code, presses validate and reads the view model's LiveData. The validate
 * helper sets the input, runs the main looper, triggers the click from the Default step and polls
 * until the given condition holds. A valid code should come back trimmed in a PromoSuccess event
 * with its discount formatted, and an error reply should leave the Default step flagged with the
 * error subtitle.
 */
package codeapply

import android.app.Application
import android.os.Looper
import app.checkcode.CardStateInteractor
import app.config.AppConfig
import app.feedback.FeedbackEventBus
import app.network.RemoteRequestExecutor
import app.plans.PlansRepository
import app.preferences.PreferencesStore
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Promo code: the code typed in the sheet is checked against a local server; a valid one
 * gives the discount to show, an unknown one marks the field in error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromoCodeViewModelTest {
    /**
     * Started as the test instance is built and shut down in tearDown, so every test gets its own
     * running server with an empty queue.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun viewModel(): PromoCodeViewModel {
        val app = RuntimeEnvironment.getApplication()
        // With the server as proxy, requests from this client reach the MockWebServer while the
        // executor keeps whatever URL AppConfig gives it.
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, PreferencesStore(app)))
        return PromoCodeViewModel(CardStateInteractor(PlansRepository(executor, SubscriptionHolder())), FeedbackEventBus())
    }

    private fun validate(viewModel: PromoCodeViewModel, code: String, done: () -> Boolean) {
        viewModel.codeInput.value = code
        // Idling here runs the main-thread work queued by the input change, so the Default step
        // read on the next line reflects the new code.
        shadowOf(Looper.getMainLooper()).idle()
        (viewModel.stateLiveData.value?.step as PromoCodeViewModel.State.Step.Default).onPromoCodeValidateClick()
        // The reply arrives off the main thread, so the loop alternates idling the main looper and
        // sleeping 20 ms until done() holds or 10 s pass; a timeout is not reported here, and the
        // assertions that follow fail instead.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One more idle runs anything posted after done() turned true, so the assertions see the
        // settled state.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun validCodeGivesItsDiscount() {
        server.enqueue(MockResponse().setBody(
            """{"data":{"checkCode":{"plans":[{"__typename":"BasicPlan","id":"p1",
               "discount":{"code":"HELLO","percentage":20.0,"duration":{"type":"LIMITED_PERIOD","months":3}}}]}}}"""))
        val viewModel = viewModel()

        // The spaces around the code check trimming: the event is expected to carry "HELLO"
        // without them.
        validate(viewModel, " HELLO ") { viewModel.eventLiveData.value != null }

        val event = viewModel.eventLiveData.value?.content as PromoCodeViewModel.Event.PromoSuccess
        assertEquals("HELLO", event.codeInput)
        // Example: percentage 20.0 becomes "20%", months 3 becomes "3", and the LIMITED_PERIOD
        // duration picks the month unit and the limited-period message resources.
        assertEquals(CodeApplyEntity("20%", "3", R.string.common_month, R.string.promo_code_msg_limited), event.codeApply)
    }

    @Test
    fun unknownCodeIsShownInError() {
        // A null checkCode together with an errors entry is the reply that must put the field in
        // error.
        server.enqueue(MockResponse().setBody("""{"data":{"checkCode":null},"errors":[{"message":"Unknown code"}]}"""))
        val viewModel = viewModel()

        // The wait ends on hasError rather than on an event, because this path is expected to
        // change state and send no success event.
        validate(viewModel, "NOPE") { viewModel.hasError.value }

        assertTrue((viewModel.stateLiveData.value?.step as PromoCodeViewModel.State.Step.Default).hasError)
        assertEquals(R.string.promo_code_message_error,
            (viewModel.stateLiveData.value?.step as PromoCodeViewModel.State.Step.Default).subtitle)
    }
}
