/*
 * Builds OffboardingRepository on an ApiService whose executor reaches a MockWebServer through a
 * proxy, and queues one reply. It sends the OTHER reason with free text and reads the recorded
 * request to check the mutation name and both variables. Afterwards it checks that the repository
 * keeps the selected reason and that reset() clears the stored other-reason text.
 */
package app.rib

import android.app.Application
import app.config.AppConfig
import app.network.RemoteRequestExecutor
import app.preferences.PreferencesStore
import java.net.InetSocketAddress
import java.net.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import repository.OffboardingRepository

/** Closing an account: the reason the user gives goes to the API (a local server at the configured URL). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OffboardingRepositoryTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theOtherReasonIsSentWithItsTextAndKeptUntilReset() = runBlocking {
        val app: Application = RuntimeEnvironment.getApplication()
        server.start()
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val repository = OffboardingRepository(
            ApiService(RemoteRequestExecutor(app, client, AppConfig(app.resources, PreferencesStore(app))))
        )
        // One queued reply serves the single request that sendReason makes.
        server.enqueue(MockResponse().setBody("""{"data":{"setOffboardingReason":{"errors":[]}}}"""))

        // sendReason suspends until the reply arrives, so takeRequest below finds the request
        // already recorded.
        val sent = repository.sendReason(OffboardingInfo.OTHER, "Too far from my bank")

        val query = JSONObject(server.takeRequest().body.readUtf8())
        // The query must open with this mutation name, so a different operation fails here even if
        // its variables match.
        assertTrue(query.getString("query").startsWith("mutation Offboarding_SetOffboardingReason("))
        assertEquals("OTHER", query.getJSONObject("variables").getString("reason"))
        assertEquals("Too far from my bank", query.getJSONObject("variables").getString("explanation"))
        assertTrue(sent.errors.isNullOrEmpty())
        // The sent reason is kept in selectedReason after the call.
        assertEquals(OffboardingInfo.OTHER, repository.selectedReason.value)
        repository.reset()
        assertEquals(null, repository.otherReasonText.value)
    }
}
