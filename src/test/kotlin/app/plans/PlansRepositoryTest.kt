/*
 * Tests PlansRepository over real HTTP against a local server, using a client whose HTTP proxy
 * points at that server. The first test checks how each plan's fields are mapped, including the
 * defaults used when fields are missing, and that the parsed list is cached on `plansFlow`. The
 * second queues a success and then an error reply, and checks that the failed call does not
 * replace the cached list.
 */
package app.plans

import android.app.Application
import app.config.AppConfig
import app.network.RemoteRequestExecutor
import app.preferences.PreferencesStore
import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import java.net.InetSocketAddress
import java.net.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Choose a plan: the plan list comes from a local server through PlansRepository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlansRepositoryTest {
    /**
     * Started at construction on a random port, which the proxy below reads.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * A new repository with its own SubscriptionHolder, so nothing cached carries over from one
     * test to the next.
     */
    private fun repository(): PlansRepository {
        val app = RuntimeEnvironment.getApplication()
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, PreferencesStore(app)))
        return PlansRepository(executor, SubscriptionHolder())
    }

    @Test
    fun planListIsParsedAndCached() = runBlocking {
        val repository = repository()
        // The first plan has all its fields set; the second has only an id and a providerId the
        // repository does not know.
        server.enqueue(MockResponse().setBody(
            """{"data":{"plans":[
               {"id":"p1","providerId":"base-monthly-trial-small","trialDuration":15,"price":{"value":2.99},
                "discount":{"code":"HELLO","percentage":20,"duration":{"type":"LIMITED_PERIOD","months":3}}},
               {"id":"p2","providerId":"unknown"}]}}"""))

        // "HELLO" is passed as the code; `data!!` fails the test if the call returned errors.
        val plans = repository.fetchPlans("HELLO").data!!

        // "base-monthly-trial-small" maps to BASIC.
        assertEquals(Plan.Type.BASIC, plans[0].type)
        assertEquals(2.99f, plans[0].price)
        // Percentage takes the code, the duration and then the percentage, so the reply's
        // three-month limited period and 20 percent end up in that order.
        assertEquals(Discount.Percentage("HELLO", Discount.DiscountDuration.LimitedPeriod(3), 20), plans[0].discount)
        // Missing fields get defaults: comfort, 30 trial days, 0 EUR, no discount.
        assertEquals(Plan("p2", Plan.Type.COMFORT, 30, 0f, "EUR", null), plans[1])
        // A successful fetch publishes the same list on `plansFlow`.
        assertEquals(plans, repository.plansFlow.value)
    }

    @Test
    fun errorsKeepTheCachedPlans() = runBlocking {
        val repository = repository()
        // Replies are served in the order they are queued: the first call gets one plan, the
        // second gets only an error.
        server.enqueue(MockResponse().setBody("""{"data":{"plans":[{"id":"p1"}]}}"""))
        server.enqueue(MockResponse().setBody("""{"errors":[{"message":"Invalid code"}]}"""))

        // The first call fills the cache with plan "p1".
        repository.fetchPlans(null)
        val failed = repository.fetchPlans("BAD")

        assertEquals("Invalid code", failed.errors?.single()?.message)
        // An error reply yields no data.
        assertNull(failed.data)
        // The cache still holds "p1" from the first call.
        assertEquals("p1", repository.plansFlow.value?.single()?.id)
    }
}
