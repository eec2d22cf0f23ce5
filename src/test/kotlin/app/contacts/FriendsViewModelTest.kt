/*
 * Builds the contacts facade as the facade test does, this time with two teen contacts that both
 * have bank accounts, and refreshes it. It then creates FriendsViewModel for ContactsArgs.FRIENDS
 * and sets an unaccented query. The first emission of friends must be a friends_karders header
 * followed only by the contact whose accented first name matches that query. MeRepository comes
 * from a global Koin started in the test and stopped in tearDown.
 */
package app.contacts

import android.app.Application
import app.config.AppConfig
import app.constants.ConstantsCache
import app.constants.ConstantsRepository
import app.constants.ConstantsRepository2
import app.contacts.ui.ContactItem
import app.feedback.FeedbackEventBus
import app.network.RemoteRequestExecutor
import app.payment.ContactsArgs
import app.permission.PermissionChecker
import app.preferences.PreferencesStore
import app.vault.ContactSyncManager
import eu.ralnovik.android.R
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
 * Searching a friend to pay: the friends list shows, under a header, the user's contacts on the
 * app whose name matches the query (accents ignored).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FriendsViewModelTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun searchListsTheMatchingFriendsUnderAHeader() = runBlocking {
        // Both contacts are teens with an account, so the query alone decides which of them is
        // shown.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val query = JSONObject(request.body.readUtf8()).getString("query")
                val body = if (query.contains("Me_GetMe")) {
                    """{"data":{"me":{"id":"u0","contacts":[
                        {"identifier":"c1","user":{"__typename":"TeenUser","id":"u1","firstName":"Léa","lastName":"Bern","hasBankAccount":true}},
                        {"identifier":"c2","user":{"__typename":"TeenUser","id":"u2","firstName":"Max","hasBankAccount":true}}]}}}"""
                } else {
                    """{"data":{}}"""
                }
                return MockResponse().setBody(body)
            }
        }
        server.start()
        val app: Application = RuntimeEnvironment.getApplication()
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, PreferencesStore(app)))
        // Stopped first in case another test left Koin started, since starting it a second time
        // fails.
        stopKoin()
        startKoin { modules(module { single { MeRepository(executor) } }) }
        val contactRepository = ContactRepository(executor)
        val constants = ConstantsRepository2(ConstantsRepository(executor), ConstantsCache())
        val facade = ContactsRepositoryFacade(
            contactRepository, ContactSyncManager(app, contactRepository), FeedbackEventBus(), PermissionChecker(app), constants
        )
        // Refreshed before the view model is built, so the contacts are already loaded when its
        // flow is first read.
        facade.refreshContacts()
        val viewModel = FriendsViewModel(facade, ContactsArgs.FRIENDS, constants)

        // "Lea" has to match "Léa", so the search folds accents. "Max" matches neither way, which
        // leaves one row.
        viewModel.queryState.value = "Lea"

        val rows = viewModel.friends.first()
        // The header's count is 1 and not 2: it counts the rows left after filtering, not the
        // contacts the server returned.
        assertEquals(ContactItem.HeaderItem(R.string.friends_karders, 1, null), rows.first())
        // Every row after the header is cast to ContactModelItem, so any other row type fails the
        // cast.
        assertEquals(listOf("Léa Bern"), rows.drop(1).map { (it as ContactItem.ContactModelItem).name })
    }
}
