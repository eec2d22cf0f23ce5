/*
 * Drives ContactsRepositoryFacade.refreshContacts against a MockWebServer whose dispatcher answers
 * by query text. A Me_GetMe query gets three contacts, and any other query gets an empty data
 * object. The facade's karders flow must then hold only the teen contact with a bank account,
 * checked by full name, typename and user id. MeRepository is given only through a global Koin
 * started in the test, which is why tearDown stops Koin as well as the server.
 */
package app.contacts

import android.app.Application
import app.config.AppConfig
import app.constants.ConstantsCache
import app.constants.ConstantsRepository
import app.constants.ConstantsRepository2
import app.feedback.FeedbackEventBus
import app.network.RemoteRequestExecutor
import app.permission.PermissionChecker
import app.preferences.PreferencesStore
import app.vault.ContactSyncManager
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.ContactRepository
import eu.ralnovik.android.data.repositories.me.MeRepository
import java.net.InetSocketAddress
import java.net.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The payment screens' friends list: refreshing the contacts reads the user's contacts from the API
 * (a local server at the configured URL) and lists, by name, those who use the app with a bank
 * account; a parent or a contact without an account is left out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactsRepositoryFacadeTest {
    /**
     * Not started here; the test sets the dispatcher and then starts it.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun contactsOnTheAppWithAnAccountAreListed() = runBlocking {
        // A dispatcher rather than a queue, so every request the facade makes gets an answer
        // chosen by its query, however many requests there are and in whatever order.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Each request body is read as a JSON object with a query string; a body without
                // one throws inside the dispatcher.
                val query = JSONObject(request.body.readUtf8()).getString("query")
                // Only c1 passes both rules: c2 has hasBankAccount false, and c3 is a ParentUser.
                // The expected list is therefore one entry, made of the first and last names
                // joined by a space.
                val body = if (query.contains("Me_GetMe")) {
                    """{"data":{"me":{"id":"u0","contacts":[
                        {"identifier":"c1","status":"ACCEPTED","user":{"__typename":"TeenUser","id":"u1","firstName":"Lou","lastName":"Bern","hasBankAccount":true}},
                        {"identifier":"c2","user":{"__typename":"TeenUser","id":"u2","firstName":"Max","hasBankAccount":false}},
                        {"identifier":"c3","user":{"__typename":"ParentUser","id":"u3","firstName":"Eva","hasBankAccount":true}}]}}}"""
                } else {
                    """{"data":{}}"""
                }
                return MockResponse().setBody(body)
            }
        }
        server.start()
        val app: Application = RuntimeEnvironment.getApplication()
        val store = PreferencesStore(app)
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, store))
        stopKoin() // in case an earlier test left its Koin started
        // A single MeRepository on this same executor, so anything that resolves it from Koin also
        // talks to this server.
        startKoin { modules(module { single { MeRepository(executor) } }) }
        val contactRepository = ContactRepository(executor)
        val facade = ContactsRepositoryFacade(
            contactRepository,
            ContactSyncManager(app, contactRepository),
            FeedbackEventBus(),
            PermissionChecker(app),
            ConstantsRepository2(ConstantsRepository(executor), ConstantsCache())
        )

        // Must complete before karders is read, because first() below takes the flow's first
        // emitted value.
        facade.refreshContacts()

        val karders = facade.karders.first()
        assertEquals(listOf("Lou Bern"), karders.map { it.name })
        assertEquals(Profile.Typename.TeenUser, karders.single().typename)
        assertEquals("u1", karders.single().userId)
    }
}
