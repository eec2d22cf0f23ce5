/*
 * Builds an OkHttpClient from HttpClientFactory inside a standalone Koin that holds one
 * PreferencesStore, then sends two requests to a MockWebServer. The first goes with no token
 * stored; the second goes after a token is stored and gets a 401. The test registers itself on the
 * default EventBus to collect AskParentAction events, then checks the headers of both requests and
 * that exactly error401 was posted.
 */
package app.di

import android.app.Application
import app.preferences.PreferencesStore
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app's HTTP client signs each request with the stored session and reports a 401.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HttpClientFactoryTest {
    private val server = MockWebServer()
    private val received = mutableListOf<Any>()

    /**
     * EventBus calls this for each AskParentAction posted while the test is registered. No thread
     * mode is given, so it runs on the posting thread.
     */
    @Subscribe
    fun onEvent(event: AskParentAction) {
        received += event
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        server.shutdown()
    }

    @Test
    fun requestsCarryTheSessionAndA401IsPosted() {
        val app: Application = RuntimeEnvironment.getApplication()
        val store = PreferencesStore(app)
        // koinApplication makes a Koin separate from the global one, so there is nothing to stop
        // afterwards.
        val koin = koinApplication {
            modules(module {
                single { store }
                single<OkHttpClient>(definition = HttpClientFactory)
            })
        }.koin
        val client: OkHttpClient = koin.get()
        EventBus.getDefault().register(this)
        // Responses are served in queue order: a 200 for the anonymous call and a 401 for the
        // signed one.
        server.enqueue(MockResponse())
        server.enqueue(MockResponse().setResponseCode(401))

        client.newCall(Request.Builder().url(server.url("/graphql")).build()).execute().close()
        // Stored after the client was built and used, so the client must read the token on each
        // request.
        store.setToken("jwt")
        client.newCall(Request.Builder().url(server.url("/graphql")).build()).execute().close()

        val anonymous = server.takeRequest()
        assertNull(anonymous.getHeader("Authorization"))
        // Accept-Language carries the default locale's language code even when no session is
        // stored.
        assertEquals(java.util.Locale.getDefault().language, anonymous.getHeader("Accept-Language"))
        assertEquals("Bearer jwt", server.takeRequest().getHeader("Authorization"))
        assertEquals(listOf<Any>(AskParentAction.error401), received)
    }
}
