/*
 * Builds a real HubViewModel over the app's repositories, with OkHttp routed through a
 * MockWebServer, and checks the large spending cell. The dispatcher answers requests whose body
 * mentions transactionsByCategoryOverview with categoriesAnswer and counts them. Every other
 * request gets null data. Each test polls the view model's LiveData by idling the main looper
 * until a condition holds or ten seconds pass, then asserts on the cell.
 */
package app.hub

import android.app.Application
import android.os.Looper
import app.config.AppConfig
import app.constants.ConstantsCache
import app.constants.ConstantsRepository
import app.constants.ConstantsRepository2
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import app.theme.ThemeManager
import app.theme.ThemeViewModel
import app.transactions2.TransactionsByCategoryLoader
import app.ui.text.UiText
import app.util.DateUtils
import eu.ralnovik.android.R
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
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pr.GetAvailableFeaturesUseCase
import pr.UpsellCheckUseCase
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository

/** A teen opens the hub: the month's spending shows by category, largest first, empty categories left out; a failed load shows its error, and a tap loads again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HubViewModelTest {
    /**
     * Default answer: Travel at 60% is the largest, Food at 20% comes next, and Art has a zero
     * amount and a zero count. The failure test replaces this text before it builds the view
     * model, so the first request already gets the error.
     */
    private var categoriesAnswer = """{"data":{"transactionsByCategoryOverview":[
                       {"category":{"id":"food","name":"Food"},"amount":{"value":-20.0},"count":2,"percentage":20.0},
                       {"category":{"id":"art","name":"Art"},"amount":{"value":0.0},"count":0,"percentage":0.0},
                       {"category":{"id":"travel","name":"Travel"},"amount":{"value":-60.0},"count":1,"percentage":60.0}]}}"""
    /**
     * Marked volatile because the dispatcher increments it on the server's thread while the test
     * thread reads it in waitFor.
     */
    @Volatile private var categoryRequests = 0
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // The body is cloned before reading, so the recorded request's buffer is not consumed.
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.body.clone().readUtf8().contains("transactionsByCategoryOverview")) {
                    // Only category requests are counted, so the retry test can tell a reload
                    // apart from other traffic.
                    categoryRequests++
                    MockResponse().setBody(categoriesAnswer)
                } else MockResponse().setBody("""{"data":null}""")
        }
        // The server is started when the instance is built, so its host and port are known when
        // hub() sets up the proxy.
        start()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun hubShowsTheMonthsSpendingByCategoryLargestFirst() {
        val viewModel = hub()
        fun cell() = (viewModel.stateLiveData.value?.step as? HubViewModel.State.Step.Screen)?.uiModel?.largeCellUiModel
        // Waits until the top-start slot exists with an empty imageUrl; the assertions below then
        // read that cell.
        waitFor { cell()?.iconProgressTopStart?.imageUrl == "" }
        val cell = cell()!!
        // Progress is the percentage divided by 100: Travel's 60.0 gives 0.6 at top-start and
        // Food's 20.0 gives 0.2 at top-end, so the larger share comes first.
        assertEquals(0.6f, cell.iconProgressTopStart!!.progressPercent, 0.001f)
        assertEquals(0.2f, cell.iconProgressTopEnd!!.progressPercent, 0.001f)
        // Art, with amount 0.0 and count 0, is left out, so the bottom-start slot stays null.
        assertNull(cell.iconProgressBottomStart)
    }

    @Test
    fun aFailedCategoryLoadShowsTheErrorAndATapLoadsAgain() {
        categoriesAnswer = """{"errors":[{"message":"Service unavailable"}],"data":null}"""
        val viewModel = hub()
        fun cell() = (viewModel.stateLiveData.value?.step as? HubViewModel.State.Step.Screen)?.uiModel?.largeCellUiModel
        // Waits for exactly one category request and the error text in the price, so the error
        // shown comes from the first load.
        waitFor { categoryRequests == 1 && cell()?.price == UiText.ResourceText(R.string.hub_large_cell_error) }
        assertEquals(UiText.ResourceText(R.string.hub_large_cell_error), cell()!!.price)

        // The count is taken before the tap, so the reload is measured against it.
        val loads = categoryRequests
        cell()!!.onClick()
        waitFor { categoryRequests > loads }
        // Exactly one more request is made, so the tap triggers a single reload.
        assertEquals(loads + 1, categoryRequests)
    }

    /**
     * Each pass runs the tasks queued on Robolectric's main looper, then sleeps 20 ms so
     * background work can move on. After 10,000 ms it returns even if done() is still false, and
     * the asserts that follow then fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun hub(): HubViewModel {
        val app = RuntimeEnvironment.getApplication()
        // The proxy sends every request to the mock server, whatever host the app's config names.
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, PreferencesStore(app)))
        val store = DataStore(app)
        val subscriptions = SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder())
        // Every repository is built on the same executor, so all requests reach the one
        // dispatcher.
        val meRepository = MeRepository2(
            PreferencesStore(app),
            subscriptions,
            TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), store),
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor),
        )
        // One ThemeManager instance is passed both to ThemeViewModel and to the hub view model.
        val theme = ThemeManager(app, store)
        return HubViewModel(
            TransactionsByCategoryLoader(meRepository, GraphQueryRepository(executor), DateUtils),
            ThemeViewModel(theme),
            theme,
            ConstantsRepository2(ConstantsRepository(executor), ConstantsCache()),
            TransactionRepository(executor, meRepository),
            UpsellCheckUseCase(GetAvailableFeaturesUseCase(subscriptions)),
            store,
        )
    }
}
