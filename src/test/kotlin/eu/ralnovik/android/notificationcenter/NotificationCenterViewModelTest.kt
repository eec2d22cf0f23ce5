/*
 * Tests `NotificationCenterViewModel` directly, wired by hand to real repositories over an
 * OkHttpClient that proxies to a local MockWebServer. The first test calls `refresh` and polls the
 * view model's state, sleeping and idling the main looper, until it holds `Actions.Items`. It then
 * checks that the item marked not for display was dropped. The second test needs no server
 * answers: it fills `moneyRequests` directly, calls `publishNotifications`, and reads the row ids
 * before and after the `seeAllMoneyRequestTeen` flag is set. `newViewModel` builds the whole
 * dependency graph and shares one store, executor and top-up repository between the pieces.
 */
package eu.ralnovik.android.notificationcenter

import android.app.Application
import android.os.Looper
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventWrapper
import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.constants.ConstantsCache
import app.constants.ConstantsRepository
import app.constants.ConstantsRepository2
import app.feedback.FeedbackEventBus
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import eu.ralnovik.android.data.repositories.ActivityRepository
import eu.ralnovik.android.data.repositories.MoneyRequestRepository
import eu.ralnovik.android.data.repositories.me.MeFamilyCaches
import eu.ralnovik.android.data.repositories.me.MeRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopUpLocalDataSource
import eu.ralnovik.android.data.repositories.topup.TopupRepository
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.data.repositories.vaults.LocalVaultDataSource
import eu.ralnovik.android.data.repositories.vaults.VaultRepository
import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import eu.ralnovik.android.data.models.Money
import java.net.InetSocketAddress
import java.util.Date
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
 * The notification centre lists the user's activity items from the API (a local server at the
 * configured URL); an item not meant for display is left out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationCenterViewModelTest {
    /**
     * Started only by the test that needs network answers; `tearDown` shuts it down after every
     * test.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun notificationCentreListsTheNotifications() {
        // Only the activity query gets items; any other request gets an empty `data` object, so
        // loads started alongside it still complete.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val query = JSONObject(request.body.readUtf8()).getString("query")
                // Two items: n1 is marked for display and n2 is not, so only "Card shipped" is
                // expected to come out.
                val body = if (query.contains("Activity_GetActivityItems")) {
                    """{"data":{"activityItems":[
                        {"id":"n1","title":"Card shipped","toDisplay":true,"createdAt":"2024-01-02T10:00:00.000Z"},
                        {"id":"n2","title":"Hidden","toDisplay":false}]}}"""
                } else {
                    """{"data":{}}"""
                }
                return MockResponse().setBody(body)
            }
        }
        server.start()
        val viewModel = newViewModel()

        // Starts the load; results arrive asynchronously through the state LiveData.
        viewModel.refresh()
        var waited = 0
        // Polls at most 100 rounds of 50 ms, about five seconds. The idle after each sleep
        // delivers LiveData values posted to the main thread.
        while (viewModel.state().value?.actions !is NotificationCenterViewModel.Actions.Items && waited++ < 100) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // If the loop timed out without items, this cast fails the test.
        val items = (viewModel.state().value?.actions as NotificationCenterViewModel.Actions.Items).items
        // Each listed row must be a `NotificationItem`, or the cast fails.
        assertEquals(listOf("Card shipped"), items.map { (it as NotificationCenterViewModel.NotificationItem).title })
    }

    /** A teen's three top-up requests: the first two show under their section, the third behind "see all". */
    @Test
    fun aTeensThirdRequestWaitsBehindSeeAll() {
        // Builds the same graph, but this test only pushes local data through
        // `publishNotifications`.
        val viewModel = newViewModel()
        // Three teen-side requests with ids r0, r1 and r2; the resource ids are zero because the
        // test reads only the row ids.
        repeat(3) {
            viewModel.moneyRequests += NotificationCenterViewModel.MoneyRequestItem(
                id = "r$it", firstName = "Mum", lastName = null, amount = Money.default(), reason = null,
                titleId = 0, subtitleId = 0, reasonId = 0, rejectButtonId = 0,
                kind = NotificationCenterViewModel.MoneyRequestKind.TEEN_AWAIT, createdAt = Date(), isParent = false
            )
        }

        // With the flag off, two requests show and a see-all row stands in for the third; section
        // rows are filtered out because only the order of request rows is checked.
        viewModel.publishNotifications()
        assertEquals(listOf("r0", "r1", "see_all_false"), rowIds(viewModel).filterNot { it.startsWith("section") })

        // Setting the flag and republishing shows all three requests, and the see-all row
        // disappears.
        viewModel.seeAllMoneyRequestTeen = true
        viewModel.publishNotifications()
        assertEquals(listOf("r0", "r1", "r2"), rowIds(viewModel).filterNot { it.startsWith("section") })
    }

    /**
     * Ids of the rows currently published; the cast fails if the state does not hold
     * `Actions.Items`.
     */
    private fun rowIds(viewModel: NotificationCenterViewModel) =
        (viewModel.state().value?.actions as NotificationCenterViewModel.Actions.Items).items.map { it.id }

    /**
     * Wires the view model to real repositories. The preferences store, request executor and
     * top-up repository are shared instances, so every repository reads the same configuration and
     * talks to the same mock server.
     */
    private fun newViewModel(): NotificationCenterViewModel {
        val app: Application = RuntimeEnvironment.getApplication()
        val store = PreferencesStore(app)
        // Proxies every request to the mock server, so the executor's configured host does not
        // matter.
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, store))
        // The same top-up repository instance goes to `MeRepository2` and to the view model below.
        val topupRepository = TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app))
        val meRepository = MeRepository2(
            store,
            SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder()),
            topupRepository,
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor),
        )
        // A tracker whose methods do nothing, so no analytics are sent during the test.
        val analytics = object : AnalyticsTracker {
            override fun setup(application: Application, localConfig: AppConfig) = Unit
            override fun setUserProperty(userProperty: AnalyticsEventWrapper) = Unit
            override fun logEvent2(event: AnalyticsEvent?) = Unit
        }
        return NotificationCenterViewModel(
            meRepository = meRepository,
            moneyRequestRepository = MoneyRequestRepository(executor),
            activityRepository = ActivityRepository(executor),
            topupRepository = topupRepository,
            preferencesStore = store,
            analyticsTracker = analytics,
            kotlinLegacyBridgeRepository = ConstantsRepository2(ConstantsRepository(executor), ConstantsCache()),
            vaultRepository = VaultRepository2(LocalVaultDataSource(), VaultRepository(executor)),
            feedbackEventBus = FeedbackEventBus(),
        )

    }
}
