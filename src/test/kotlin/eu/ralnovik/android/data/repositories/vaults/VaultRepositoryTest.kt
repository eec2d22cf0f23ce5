/*
 * Each test enqueues JSON answers, calls one VaultRepository method, and then uses sentBody to
 * check that a POST went to the graphql path under the configured base URL and to read the query
 * and variables it carried. Answers are used up in enqueue order, one per repository call. The
 * tests cover a query, a mutation, errors at the top level and inside a mutation payload, and HTTP
 * status failures turned into error messages.
 */
package eu.ralnovik.android.data.repositories.vaults

import android.app.Application
import app.config.AppConfig
import app.network.RemoteRequestExecutor
import app.preferences.PreferencesStore
import eu.ralnovik.android.R
import java.net.InetSocketAddress
import java.net.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A vault call goes from the repository through OkHttp to the URL of R.raw.configuration, where a
 * local server stands in for the API, and the JSON it answers is read by the models' adapters.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VaultRepositoryTest {
    private lateinit var app: Application
    private lateinit var server: MockWebServer
    private lateinit var repository: VaultRepository
    /**
     * The base URL must end with a slash, since "graphql" is appended to it directly when the
     * expected request line is built.
     */
    private lateinit var baseUrl: String

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        val config = AppConfig(app.resources, PreferencesStore(app))
        baseUrl = config.baseUrl
        // The server listens on a free port and takes the requests for the configured URL as
        // their proxy, so that parallel runs do not need the configured port.
        server = MockWebServer()
        server.start()
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        repository = VaultRepository(RemoteRequestExecutor(app, client, config))
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Takes the next recorded request in arrival order, so each call checks exactly one request,
     * and asserts it before parsing its body.
     */
    private fun sentBody(): JSONObject {
        val request = server.takeRequest()
        assertEquals("POST ${baseUrl}graphql HTTP/1.1", request.requestLine)
        return JSONObject(request.body.readUtf8())
    }

    @Test
    fun queryReadsTheVaultOfTheResponse() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"data":{"vault":{"id":"v1","name":"Bike","balance":{"value":12.5},"isRoundUpSaving":true,
               "transactions":{"nodes":[{"id":"t1","title":"Coffee"}]}}}}"""))

        // A null second argument still sends a page size, with first equal to 10, as checked
        // below.
        val result = repository.getVaultTransactions("v1", null)

        val body = sentBody()
        assertTrue(body.getString("query").startsWith("query Vault_GetVaultTransactions("))
        val variables = body.getJSONObject("variables")
        assertEquals("v1", variables.getString("vaultId"))
        assertEquals(10, variables.getInt("first"))
        assertNull(result.errors)
        assertEquals("Bike", result.data?.name)
        // The balance object {"value":12.5} is read as a nested amount with value 12.5.
        assertEquals(12.5, result.data?.balance?.value)
        assertEquals(true, result.data?.isRoundUpSaving)
        assertEquals("Coffee", result.data?.transactions?.nodes?.single()?.title)
    }

    @Test
    fun mutationSendsItsVariablesAndReadsThePayload() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"data":{"createVault":{"vault":{"id":"v2","name":"Trip","goal":{"value":50.0}},"errors":[]}}}"""))

        // The goal 50.0 is sent as an object, {"value":50.0}, and not as a bare number.
        val result = repository.createVault(50.0, "Trip", false, null)

        val body = sentBody()
        assertTrue(body.getString("query").startsWith("mutation Vault_CreateVault("))
        val variables = body.getJSONObject("variables")
        // The delta of 0.0 requires an exact match, which holds because 50.0 is exactly
        // representable as a double.
        assertEquals(50.0, variables.getJSONObject("goal").getDouble("value"), 0.0)
        assertEquals("Trip", variables.getString("name"))
        assertEquals("v2", result.data?.id)
        assertEquals(50.0, result.data?.goal?.value)
    }

    @Test
    fun errorsOfTheResponseComeBackWithoutData() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"data":null,"errors":[{"message":"Vault not found","path":["vault"]}]}"""))
        server.enqueue(MockResponse().setBody(
            """{"data":{"closeVault":{"vault":null,"errors":[{"message":"Vault not empty"}]}}}"""))

        // The query fails with top-level GraphQL errors and the mutation fails with errors inside
        // its payload. Both must end up as result.errors with null data.
        val query = repository.getVaultTransactions("missing", null)
        val mutation = repository.closeVault("v1")

        assertNull(query.data)
        assertEquals("Vault not found", query.errors?.single()?.message)
        assertEquals(listOf("vault"), query.errors?.single()?.path)
        assertNull(mutation.data)
        assertEquals("Vault not empty", mutation.errors?.single()?.message)
    }

    @Test
    fun httpFailuresBecomeErrors() = runBlocking {
        // Two status-only answers, used up in order by the two identical calls below.
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setResponseCode(404))

        val unauthorized = repository.closeVault("v1")
        val notFound = repository.closeVault("v1")

        // A 401 becomes the localized unauthorized message from resources, not the raw status.
        assertEquals(app.getString(R.string.error_api_unauthorized), unauthorized.errors?.single()?.message)
        // Other failing statuses keep a generic text, which for 404 is "HTTP 404 Client Error".
        assertEquals("HTTP 404 Client Error", notFound.errors?.single()?.message)
    }
}
