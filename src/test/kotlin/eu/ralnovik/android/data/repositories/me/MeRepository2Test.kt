/*
 * Runs MeRepository2.refreshMe against a MockWebServer whose Dispatcher picks each answer by the
 * operation name taken from the request's query text, so answers stay correct in whatever order
 * the requests arrive. The repository is wired from the real subscription, top-up, profile,
 * family-cache and me sources over one RemoteRequestExecutor, whose client proxies to the server.
 * Each dispatched name is recorded, and the test checks that all four operations were sent and
 * that their fields ended up in the returned Me.
 */
package eu.ralnovik.android.data.repositories.me

import android.app.Application
import app.config.AppConfig
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopUpLocalDataSource
import eu.ralnovik.android.data.repositories.topup.TopupRepository
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import java.net.InetSocketAddress
import java.net.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository

/**
 * Loading the signed-in user: MeRepository2 asks the API (a local server at the configured URL)
 * for me, its subscription, profile and family at once and joins them into one Me.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeRepository2Test {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun refreshMeJoinsTheFourAnswers() = runBlocking {
        // Filled by the server's dispatch thread or threads and read by the test thread.
        val operations = mutableListOf<String>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val query = JSONObject(request.body.readUtf8()).getString("query")
                // Example: "query Subscription_Get(...)" gives "Subscription_Get(..." after the
                // first space, and cutting at the next space and at '(' leaves "Subscription_Get".
                // A query with no arguments, such as "query Me_GetMe {", stops at the space
                // instead.
                val name = query.substringAfter(' ').substringBefore(' ').substringBefore('(')
                // Requests may be dispatched on more than one thread, so each append is locked.
                synchronized(operations) { operations += name }
                val me = when (name) {
                    "Me_GetMe" -> """{"id":"u1","type":"PARENT","email":"ana@example.com"}"""
                    "Subscription_Get" -> """{"subscription":{"id":"s1"}}"""
                    "Profile_GetProfile" -> """{"profile":{"firstName":"Ana"}}"""
                    else -> """{"family":{"memberships":[{"primary":true,"type":"PARENT","member":{"id":"u1"}},
                        {"type":"TEEN","member":{"id":"t1"}}]}}"""
                }
                // All four answers share the data.me envelope and differ only in which fields of
                // me they fill.
                return MockResponse().setBody("""{"data":{"me":$me}}""")
            }
        }
        // The dispatcher is set before start, so the first request already goes to it.
        server.start()
        val app: Application = RuntimeEnvironment.getApplication()
        val store = PreferencesStore(app)
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, store))
        val repository = MeRepository2(
            store,
            SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder()),
            TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app)),
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor)
        )

        val me = repository.refreshMe(forceUpdate = true)

        // Comparing as a set ignores both the order of the calls and any repeats.
        assertEquals(setOf("Me_GetMe", "Subscription_Get", "Profile_GetProfile", "Family_GetFamily"), operations.toSet())
        assertEquals("u1", me?.id)
        assertEquals(Me.UserCategory.PARENT, me?.type)
        assertEquals("s1", me?.subscription?.id)
        assertEquals("Ana", me?.profile?.firstName)
        // The memberships keep the order of the JSON array, with the primary parent first.
        assertEquals(listOf("u1", "t1"), me?.family?.memberships?.map { it.member?.id })
        assertTrue(me?.family?.memberships?.first()?.primary == true)
    }
}
