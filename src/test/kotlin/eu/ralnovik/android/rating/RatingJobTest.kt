/*
 * Runs RatingViewModel against a MockWebServer that serves a single constants response setting the
 * Android Trustpilot percentage to 100. The client sends every request to that server as an HTTP
 * proxy. The test waits until the view model reports ratingEligible, then runs StepUpdateCoroutine
 * twice in the test's coroutine scope. It checks the step after the first run and the emitted
 * effect after the second.
 */
package eu.ralnovik.android.rating

import android.app.Application
import android.os.Looper
import app.config.AppConfig
import app.constants.ConstantsCache
import app.constants.ConstantsRepository
import app.constants.ConstantsRepository2
import app.network.RemoteRequestExecutor
import app.preferences.PreferencesStore
import eu.ralnovik.android.rating.RatingViewModel.RatingEffect
import eu.ralnovik.android.rating.RatingViewModel.RatingStep
import java.net.InetSocketAddress
import java.net.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Rating the app: a teen who loves it is asked to share the love, then sent to Trustpilot when the
 * API's constants send every Android user there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingJobTest {
    /**
     * Started when the instance is built, so each test gets its own server on a random port.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun aTeenWhoLovesTheAppIsSentToTrustpilot() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // Every request goes through the mock server as a proxy, whatever host the app's
        // configuration names.
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, PreferencesStore(app)))
        // Only one response is queued, so the test expects a single request to reach the server.
        server.enqueue(MockResponse().setBody("""{"data":{"constants":{"ratingTrustpilotPercentage":{"android":100}}}}"""))
        val viewModel = RatingViewModel(ConstantsRepository2(ConstantsRepository(executor), ConstantsCache()))
        val mainLooper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s; on timeout the loop ends silently and the step assertion fails
        // instead.
        while (!viewModel.ratingEligible && System.currentTimeMillis() < deadline) {
            mainLooper.idle()
            Thread.sleep(20)
        }

        StepUpdateCoroutine(viewModel, showShareLove = true).invoke(this)
        assertEquals(RatingStep.TeenFiveStars(isTrustpilot = true), viewModel.stateLiveData.value?.step)

        // The second run of the step moves from the five-star step to the Trustpilot effect;
        // idling delivers the posted event.
        StepUpdateCoroutine(viewModel, showShareLove = true).invoke(this)
        mainLooper.idle()
        assertEquals(RatingEffect.TrustpilotRating, viewModel.eventLiveData.value?.content)
    }
}
