/*
 * Runs ConstantsRepository2 over a real ConstantsRepository and ConstantsCache, with the
 * executor's client proxied to a MockWebServer that has one queued response. Two fetches with
 * false must give equal entities, the cache must hold that entity, and the server must have seen a
 * single request. Together these show that the second fetch was served from the cache.
 */
package app.constants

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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The constants go from a local server standing in for the API through ConstantsRepository into
 * the entity that ConstantsRepository2 caches and publishes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConstantsRepository2Test {
    /**
     * Started as the instance is made. JUnit makes a new instance for each test, and tearDown
     * shuts this one down.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun fetchMapsCachesAndServesFromCache() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, PreferencesStore(app)))
        val repository = ConstantsRepository2(ConstantsRepository(executor), ConstantsCache())
        // Only one response is queued, so the request count of 1 checked at the end is what shows
        // that the second fetch stayed off the network.
        server.enqueue(MockResponse().setBody(
            """{"data":{"constants":{"minAgeTeen":12,"freeToPaying":{"discountedPrice":{"value":2.5},
               "freeMonths":3,"fullPrice":{"value":5.0}}}}}"""))

        val first = repository.fetchConstants(false).data
        val second = repository.fetchConstants(false).data

        assertEquals(12, first?.minAgeTeen)
        // The response's freeToPaying object arrives on the entity as gartaTix.
        assertEquals(2.5, first?.gartaTix?.discountedPrice?.value)
        assertEquals(5.0, first?.gartaTix?.fullPrice?.value)
        assertEquals(3, first?.gartaTix?.freeMonths)
        // The response has no physicalCardsScheme, so this value is filled in on the way to the
        // entity.
        assertEquals("VISA", first?.physicalCardsScheme)
        assertEquals(first, second)
        assertEquals(first, repository.cache.value)
        assertEquals(1, server.requestCount)
    }
}
