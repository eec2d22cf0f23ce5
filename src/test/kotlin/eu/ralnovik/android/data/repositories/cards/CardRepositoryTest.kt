/*
 * Builds a CardRepository and a CardRepository2 over one OkHttpClient whose HTTP proxy is a
 * MockWebServer, so every request reaches the local server whatever host its URL names. The server
 * hands out the enqueued responses in order, one per request. Each test enqueues answers, calls
 * the repository or a use case, and then reads the recorded requests in sending order with
 * takeRequest. It checks the GraphQL query and variables that were sent, along with the parsed
 * data or the server errors.
 */
package eu.ralnovik.android.data.repositories.cards

import android.app.Application
import app.config.AppConfig
import app.network.RemoteRequestExecutor
import app.preferences.PreferencesStore
import domain.cards.CardCustomizationUseCase
import domain.cards.OrderCardUseCase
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
 * Card jobs through the API at the configured URL, answered by a local server: showing the card
 * number (a one-time URL from the API, then the number read from that URL), activating a card,
 * ordering one and checking the text to print on it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardRepositoryTest {
    private val server = MockWebServer()
    /**
     * Tests that exercise a single request call this repository directly.
     */
    private lateinit var repository: CardRepository
    /**
     * The use cases take this wrapper, which adds the local card and weak-PIN sources on top of
     * repository.
     */
    private lateinit var cards: CardsRepository

    @Before
    fun setUp() {
        val app: Application = RuntimeEnvironment.getApplication()
        // The server must be started before hostName and port are read for the proxy address.
        server.start()
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val config = AppConfig(app.resources, PreferencesStore(app))
        // The same client goes to the executor and to the repository itself. That is how the plain
        // GET in getVirtualCardPan also travels through the proxy to the local server.
        repository = CardRepository(RemoteRequestExecutor(app, client, config), client)
        cards = CardRepository2(repository, CardLocalDataSource(), WeakPinCodeLocalDataSource(app.resources))
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun cardNumberIsReadFromTheUrlTheApiGives() = runBlocking {
        // The first answer serves the GraphQL request for the one-time URL. The second is the
        // card-data JSON served to the GET on that URL.
        server.enqueue(MockResponse().setBody(
            """{"data":{"urlToGetPan":{"url":"http://localhost:8765/pan/abc"}}}"""))
        server.enqueue(MockResponse().setBody(
            """{"card_pan":"4970101234567890","card_exp_date":"2027-04-30","card_cvc2":"123"}"""))

        val url = repository.getUrlToGetPan("c1").data?.url
        val pan = repository.getVirtualCardPan(url!!)

        // The first recorded request is the GraphQL POST, whose body is a JSON object holding
        // query and variables.
        val query = JSONObject(server.takeRequest().body.readUtf8())
        assertTrue(query.getString("query").startsWith("query Card_GetUrlToGetPan("))
        assertEquals("c1", query.getJSONObject("variables").getString("cardId"))
        // Requests through an HTTP proxy carry the absolute URL in the request line, so the URL
        // from the first answer shows up here in full.
        assertEquals("GET http://localhost:8765/pan/abc HTTP/1.1", server.takeRequest().requestLine)
        assertEquals("4970101234567890", pan.data?.card_pan)
        assertEquals("123", pan.data?.card_cvc2)
    }

    @Test
    fun activationReturnsTheCardOrTheServerErrors() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"data":{"setupCard":{"card":{"id":"c1","blocked":false,"visibleNumber":"7890"},"errors":[]}}}"""))
        server.enqueue(MockResponse().setBody(
            """{"data":{"setupCard":{"card":null,"errors":[{"message":"Wrong code"}]}}}"""))

        val done = repository.setupCard("c1", "4970101234567890", "123")
        // This second call takes the second enqueued answer, which has a null card and a list of
        // errors. Swapping the two calls would swap which result succeeds.
        val refused = repository.setupCard("c1", "4970101234567890", "000")

        // Only the first request's variables are checked. Its security code "123" must be sent as
        // securityCode.
        val variables = JSONObject(server.takeRequest().body.readUtf8()).getJSONObject("variables")
        assertEquals("123", variables.getString("securityCode"))
        assertEquals("7890", done.data?.visibleNumber)
        // When the payload's card is null, data is null, and the payload's own errors list becomes
        // the result's errors.
        assertNull(refused.data)
        assertEquals("Wrong code", refused.errors?.single()?.message)
    }

    @Test
    fun orderingACardSendsTheReasonAndReadsTheNewCard() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"data":{"orderCard":{"card":{"id":"c2","orderedAt":"2026-12-14"},"errors":[]}}}"""))

        // The third argument, "LOST", reaches the request as the reason variable, as the check
        // below shows.
        val ordered = OrderCardUseCase(cards)(false, "PHYSICAL", "LOST")

        val query = JSONObject(server.takeRequest().body.readUtf8())
        assertTrue(query.getString("query").startsWith("mutation Card_OrderCard("))
        assertEquals("LOST", query.getJSONObject("variables").getString("reason"))
        assertEquals("c2", ordered.data?.id)
    }

    @Test
    fun aRefusedCardTextComesBackAsTheServerError() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"data":{"customizeCard":{"card":null,"errors":[{"message":"Text not allowed"}]}}}"""))

        // The first argument, true, reaches the request as the checkOnly variable.
        val checked = CardCustomizationUseCase(cards)(true, "BAD WORD", "BLUE", "", null)

        val variables = JSONObject(server.takeRequest().body.readUtf8()).getJSONObject("variables")
        assertEquals(true, variables.getBoolean("checkOnly"))
        assertNull(checked.data)
        // A refusal from a check-only call still arrives as errors with no data, the same way as a
        // real change.
        assertEquals("Text not allowed", checked.errors?.single()?.message)
    }
}
