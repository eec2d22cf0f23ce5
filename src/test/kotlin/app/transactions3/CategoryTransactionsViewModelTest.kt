/*
 * Builds CategoryTransactionsViewModel by hand for child c1 and a food category. Every repository
 * shares one RemoteRequestExecutor whose OkHttp client is proxied to a MockWebServer. Through
 * GraphDoc, the mock answers each request with one transaction page that reports a next page after
 * cursor t1. The test waits for the Content step and checks the request's category and user ids,
 * the single row and the title. It then calls loadMore and checks that the second request asks for
 * the page after t1.
 */
package app.transactions3

import android.app.Application
import android.os.Looper
import app.config.AppConfig
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import eu.ralnovik.android.data.models.TransactionCategory
import eu.ralnovik.android.data.models.TransactionsByCategory
import eu.ralnovik.android.data.repositories.GraphQueryRepository
import eu.ralnovik.android.data.repositories.TransactionRepository
import eu.ralnovik.android.data.repositories.me.MeFamilyCaches
import eu.ralnovik.android.data.repositories.me.MeRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopUpLocalDataSource
import eu.ralnovik.android.data.repositories.topup.TopupRepository
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository
import eu.ralnovik.android.home.NavigationRouter
import eu.ralnovik.android.home.TransactionSectionBuilder
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.GraphDoc

/** A parent opens one spending category of a child: that category's transactions of the period are fetched and listed, and the next page follows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategoryTransactionsViewModelTest {
    /**
     * The server starts at construction, so its host and port are known when the client's proxy is
     * built.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun categoryScreenListsTheCategorysTransactionsOfThePeriod() {
        val app = RuntimeEnvironment.getApplication()
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, PreferencesStore(app)))
        // The body is cloned before reading, which leaves the recorded body unread for the later
        // takeRequest calls.
        server.dispatcher = object : Dispatcher() {
            // Only what the operation's document selects is answered.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(GraphDoc.answer(request.body.clone().readUtf8(),
                """{"transactions":{"nodes":[
               {"id":"t1","title":"Pizza","processedAt":"2026-12-01T10:00:00Z","amount":{"value":-9.0}}],
               "pageInfo":{"hasNextPage":true,"endCursor":"t1"}}}"""))
        }
        val meRepository = MeRepository2(
            PreferencesStore(app),
            SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder()),
            TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app)),
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor),
        )
        // The food category's id becomes the query's categoryId, and its name, Food, becomes the
        // screen title.
        val food = TransactionsByCategory(TransactionCategory(id = "food", name = "Food"), null, 1, 100f)

        val viewModel = CategoryTransactionsViewModel(
            "c1", food, 1, GraphQueryRepository(executor), TransactionRepository(executor, meRepository),
            TransactionSectionBuilder(NavigationRouter(), app), DataStore(app),
        )

        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.stateLiveData.value?.step !is CategoryTransactionsViewModel.Step.Content && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // takeRequest hands back the oldest recorded request, and the test expects it to be the
        // category query carrying categoryId food and userId c1.
        val body = server.takeRequest().body.readUtf8()
        assertTrue(body.contains("\"categoryId\":\"food\"") && body.contains("\"userId\":\"c1\""))
        val screen = (viewModel.stateLiveData.value!!.step as CategoryTransactionsViewModel.Step.Content).transactionsUiModel
        // Each section's elements are cast to ItemList and flattened, so any other element type
        // throws. With the single mock transaction, rows has one entry.
        val rows = screen.items.flatMap { section -> section.transactions.elements.flatMap { (it as app.chat.ui.TransactionListUiModel.Element2.ItemList).transaction } }
        assertEquals(1, rows.size)
        assertEquals("Food", (viewModel.stateLiveData.value!!.title as app.ui.text.UiText.DynamicString).value)

        // Scrolled to the end, the list asks for the page after the last one.
        screen.loadMore()
        val more = System.currentTimeMillis() + 10_000
        // Waits up to ten seconds for the server to see a second request, which is the page fetch
        // that loadMore starts.
        while (server.requestCount < 2 && System.currentTimeMillis() < more) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Waits at most one second for that request. If none arrives, the body is empty and the
        // next assertion fails with it as its message.
        val next = server.takeRequest(1, TimeUnit.SECONDS)?.body?.readUtf8().orEmpty()
        // The after variable must equal t1, the endCursor of the first page.
        assertTrue(next, next.contains("\"categoryId\":\"food\"") && next.contains("\"after\":\"t1\""))
    }
}
