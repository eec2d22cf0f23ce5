/*
 * Drives PlansViewModel against a MockWebServer that answers each POST by looking for text in the
 * JSON body's query field. Subscribe mutations are recorded, plan queries get two plans and any
 * other request gets empty constants. The OkHttp client sends all traffic to the server as an HTTP
 * proxy, so the executor's configured URL reaches it unchanged. The test waits for the screen
 * step, checks the trial duration and taps the choose button. It then waits for an event and
 * checks the subscribed plan id and the Dismiss event.
 */
package app.plans2

import android.app.Application
import android.os.Looper
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventWrapper
import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.constants.ConstantsCache
import app.constants.ConstantsRepository
import app.constants.ConstantsRepository2
import app.feedback.FeedbackEventBus
import app.kyc.repo.RepositoryHolder
import app.network.RemoteRequestExecutor
import app.plans.PlansRepository
import app.preferences.DataStore
import app.preferences.PreferencesStore
import app.repository.DelegatingListFlow
import app.repository.ResponseValidator
import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import java.net.InetSocketAddress
import java.net.Proxy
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Choose a plan: the plans screen shows the comfort plan from the API; choosing it
 * subscribes to that plan and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlansViewModelTest {
    private val server = MockWebServer()
    /**
     * Plan ids from subscribe requests, appended on the server's dispatcher thread and read on the
     * test thread, hence the synchronized append.
     */
    private val subscribed = mutableListOf<String>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Polls done for up to ten seconds, draining the paused Robolectric main looper each round so
     * posted LiveData values land. On timeout it returns quietly and leaves the next assertion to
     * fail.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun choosingThePlanSubscribesAndCloses() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Every request must carry a JSON body with a query string; without one,
                // JSONObject throws inside the dispatcher.
                val body = JSONObject(request.body.readUtf8())
                val query = body.getString("query")
                // The subscribe branch is checked first, so a query text that contained both words
                // would be answered as a subscription.
                return MockResponse().setBody(when {
                    "subscribeToPlan" in query -> {
                        synchronized(subscribed) { subscribed += body.getJSONObject("variables").getString("planId") }
                        """{"data":{"subscribeToPlan":{"errors":null}}}"""
                    }
                    "plans" in query -> """{"data":{"plans":[
                        {"id":"p1","providerId":"base-monthly-trial-small","price":{"value":2.99}},
                        {"id":"p2","providerId":"base-monthly-trial","trialDuration":15,"price":{"value":4.99}}]}}"""
                    else -> """{"data":{"constants":{}}}"""
                })
            }
        }
        server.start()
        val app: Application = RuntimeEnvironment.getApplication()
        // The proxy points every host at the mock server, so requests reach it whatever URL
        // AppConfig gives the executor.
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, PreferencesStore(app)))
        val plans = PlansRepository(executor, SubscriptionHolder())
        // A no-op tracker keeps analytics out of the test.
        val analytics = object : AnalyticsTracker {
            override fun setup(application: Application, localConfig: AppConfig) {}
            override fun setUserProperty(userProperty: AnalyticsEventWrapper) {}
            override fun logEvent2(event: AnalyticsEvent?) {}
        }
        val viewModel = PlansViewModel(
            ResponseValidator(plans), RepositoryHolder(plans),
            ConstantsRepository2(ConstantsRepository(executor), ConstantsCache()),
            FeedbackEventBus(), analytics, DelegatingListFlow(plans), DataStore(app)
        )

        await { viewModel.stateLiveData.value?.step is PlansViewModel.State.Step.Screen }
        val screen = viewModel.stateLiveData.value?.step as PlansViewModel.State.Step.Screen
        // Only p2 has trialDuration 15, so this shows the screen was built from p2 and not from
        // p1, which has no trial.
        assertEquals("15", screen.trialDuration)
        screen.choseButtonUiModel.onClickAction()
        await { viewModel.eventLiveData.value != null }

        // Exactly one subscribe request arrived, and it was for p2, the plan the screen showed.
        assertEquals(listOf("p2"), subscribed)
        assertEquals(PlansViewModel.UiEvent.Dismiss, viewModel.eventLiveData.value?.content)
    }
}
