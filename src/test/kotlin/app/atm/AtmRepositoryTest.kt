package app.atm

import android.app.Application
import app.config.AppConfig
import app.network.RemoteRequestExecutor
import app.preferences.PreferencesStore
import java.net.InetSocketAddress
import java.net.Proxy
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Find an ATM: the ATMs around a location come from the API (a local server stands in for it)
 * and the last list received is kept for the map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AtmRepositoryTest {
    private lateinit var server: MockWebServer
    private lateinit var repository: AtmRepository

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        val config = AppConfig(app.resources, PreferencesStore(app))
        server = MockWebServer()
        server.start()
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        repository = AtmRepository(RemoteAtmDataSource(RemoteRequestExecutor(app, client, config)), LocalAtmDataSource())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun atmsAroundTheLocationAreListedAndKept() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"data":{"atms":[{"coordinates":{"latitude":48.86,"longitude":2.35},
               "address":{"name":"Rivoli","address":"1 rue de Rivoli","zipcode":"75001","city":"Paris"},
               "owner":{"name":"Bank"},"fees":{"value":0.0}}]}}"""))

        val emitted = repository.getAtmsFlow(48.86f, 2.35f).toList()

        val body = JSONObject(server.takeRequest().body.readUtf8())
        assertTrue(body.getString("query").startsWith("query Atm_GetList("))
        assertEquals(48.86, body.getJSONObject("variables").getDouble("latitude"), 0.001)
        val atm = emitted.single().data!!.single()
        assertEquals("Rivoli", atm.address?.name)
        assertEquals(0.0, atm.fees?.value)
        assertEquals(listOf(atm), repository.localDataSource.atmState.value)
    }

    @Test
    fun anErrorAnswerGivesAnEmptyListWithTheErrors() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"data":null,"errors":[{"message":"Unavailable"}]}"""))

        val emitted = repository.getAtmsFlow(0f, 0f).toList().single()

        assertEquals(emptyList<Any>(), emitted.data)
        assertEquals("Unavailable", emitted.errors?.single()?.message)
    }
}
