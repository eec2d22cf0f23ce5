/*
 * Builds ProofAddressViewModel over a real MeRepository2 whose HTTP client is proxied to a
 * MockWebServer, and checks the first step it publishes. The dispatcher reads the operation name
 * of each GraphQL request and returns either a user of type ADULT or a profile with names, both
 * under data.me. The test then idles the main looper until the LiveData holds a value. It expects
 * a NameFilled step with those names.
 */
package app.kyc

import android.app.Application
import android.os.Looper
import app.config.AppConfig
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import eu.ralnovik.android.data.repositories.me.MeFamilyCaches
import eu.ralnovik.android.data.repositories.me.MeRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopUpLocalDataSource
import eu.ralnovik.android.data.repositories.topup.TopupRepository
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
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
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository

/**
 * KYC, proof of address: the explanation screen's model loads the signed-in user from a
 * local server and shows their names, with the wording for an adult teen account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProofAddressViewModelTest {
    /**
     * The server is not started here; the test sets a dispatcher first and then starts it.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        // Shutting down after each test frees the port and the server's threads.
        server.shutdown()
    }

    @Test
    fun namesOfTheSignedInUserAreShown() {
        // The dispatcher is set before start(), so every request is answered by it.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Each request body is parsed as JSON, and only its "query" string is used.
                val query = JSONObject(request.body.readUtf8()).getString("query")
                // Takes the word after the first space and cuts off any argument list. "query
                // Me_GetMe {" gives Me_GetMe, and "query Profile_GetProfile(" gives
                // Profile_GetProfile. Any other operation gets an empty me object.
                val me = when (query.substringAfter(' ').substringBefore(' ').substringBefore('(')) {
                    "Me_GetMe" -> """{"id":"u1","type":"ADULT"}"""
                    "Profile_GetProfile" -> """{"profile":{"firstName":"Ana","lastName":"Lima"}}"""
                    else -> "{}"
                }
                // Both answers are nested under data.me, so the profile names arrive as
                // data.me.profile.
                return MockResponse().setBody("""{"data":{"me":$me}}""")
            }
        }
        server.start()
        val app: Application = RuntimeEnvironment.getApplication()
        // One PreferencesStore instance is passed both to AppConfig and to MeRepository2.
        val store = PreferencesStore(app)
        // The proxy sends every request to the mock server, whatever host the config names.
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, store))
        val meRepository = MeRepository2(
            store,
            SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder()),
            TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app)),
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor)
        )

        val viewModel = ProofAddressViewModel(meRepository)
        val deadline = System.currentTimeMillis() + 10_000
        // The loop stops at the first published state or after 10,000 ms.
        while (viewModel.stateLiveData.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // The expected step pairs the served names with isChild true, while the user type served
        // above is ADULT.
        assertEquals(
            ProofAddressViewModel.Step.NameFilled(firstName = "Ana", lastName = "Lima", isChild = true),
            viewModel.stateLiveData.value?.step
        )
    }
}
