/*
 * Builds ChildDetailViewModel by hand on a plain Application for child "c1", with repositories
 * wired to a mock GraphQL server through a proxying HTTP client and a no-op analytics tracker. The
 * server answers the limits and legal-limits operations and gives an empty object for everything
 * else, each trimmed by GraphDoc.answer to the selected fields. The parent and the child, with a
 * balance of 42.5, are placed in MeRepository2 before the view model is built. The test then polls
 * the state until a Screen step appears and checks the name, the balance, the weekly limit, the
 * spending and the settings rows.
 */
package eu.ralnovik.android.homeParent.child

import android.app.Application
import android.os.Looper
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventWrapper
import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.feedback.FeedbackEventBus
import eu.ralnovik.android.data.local.DeepLinkDataStore
import app.flow3.DeepLinkHandler
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import app.settings2.OptionType
import app.settings2.SettingsEntry
import eu.ralnovik.android.data.models.BankAccount
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.callero.SpendingLimitRepository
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pr.GetAvailableFeaturesUseCase
import pr.UpsellCheckStreamUseCase
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository
import testing.GraphDoc

/** A parent opens a child's page: the child's name, balance and settings rows (with the spending limit) show. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChildDetailViewModelTest {
    /**
     * Started when the test instance is created; JUnit makes a new instance for each test, so each
     * test gets a server that tearDown shuts down.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun childPageShowsTheChildsBalanceAndSpendingLimit() {
        val app = RuntimeEnvironment.getApplication()
        // Every request from this client goes through the mock server acting as an HTTP proxy,
        // whatever host the config points to.
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        // The config reads its own PreferencesStore; the one given to MeRepository2 below is a
        // separate instance on the same application.
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, PreferencesStore(app)))
        // The child's weekly limit and its current spendings; the subscription (for the
        // block-categories link) answers empty.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The body is read once, then matched by substring on the operation name.
                val body = request.body.readUtf8()
                // Only what the operation's document selects is answered.
                return MockResponse().setBody(GraphDoc.answer(body, when {
                    "Transaction_GetLimits" in body -> """{"child":{"transactionLimits":[
                        {"id":"l1","amount":{"value":50.0},"recurrence":"WEEKLY","transactionType":"POS"}]}}"""
                    "Transaction_GetLegalLimits" in body -> """{"child":{"currentSpendings":{
                        "monthlyPos":{"value":10.0},"weeklyPos":{"value":20.0},"weeklyAtm":{"value":0.0},"monthlyAtm":{"value":0.0}}}}"""
                    else -> "{}"
                }))
            }
        }
        // The subscription repository is shared by the top-up wiring, MeRepository2 and the upsell
        // use case.
        val subscriptions = SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder())
        val topups = TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app))
        val meRepository = MeRepository2(
            PreferencesStore(app), subscriptions, topups,
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app), MeRepository(executor),
        )
        // A tracker that does nothing, so no analytics setup is needed.
        val analytics = object : AnalyticsTracker {
            override fun setup(application: Application, localConfig: AppConfig) {}
            override fun setUserProperty(userProperty: AnalyticsEventWrapper) {}
            override fun logEvent2(event: AnalyticsEvent?) {}
        }
        // confirmedAdult = false and a balance of 42.5 are the inputs the balance checks below
        // depend on.
        val child = Me(
            id = "c1", type = Me.UserCategory.TEEN, confirmedAdult = false,
            profile = Profile(firstName = "Lea"),
            bankAccount = BankAccount(balance = Money(42.5)),
        )
        meRepository.updateMe(Me(id = "p1", type = Me.UserCategory.PARENT))
        // The family holds only the child's membership; the parent is set only as me.
        meRepository.updateFamily(Family(listOf(Memberships(member = child, type = Me.UserCategory.TEEN))))

        // "c1" must match the child's id in the family, or the view model has no child to show.
        val viewModel = ChildDetailViewModel(
            topups, meRepository, SpendingLimitRepository(executor), analytics, FeedbackEventBus(),
            DeepLinkHandler(DeepLinkDataStore(app)), UpsellCheckStreamUseCase(GetAvailableFeaturesUseCase(subscriptions)), "c1",
        )

        // Polls for up to 10 seconds, running the main looper and sleeping 20 ms each round until
        // the step is a Screen.
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.stateLiveData.value?.step !is ChildDetailViewModel.Step.Screen && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // If the wait timed out, the cast throws and fails the test here.
        val screen = viewModel.stateLiveData.value!!.step as ChildDetailViewModel.Step.Screen
        assertEquals("Lea", screen.firstName)
        assertFalse(screen.isBalanceHidden)
        // Only the integer digits of 42.5 are checked, so the currency formatting is not part of
        // the assertion.
        assertTrue(screen.currentBalance.contains("42"))
        val limit = screen.settingsList!!.filterIsInstance<SettingsEntry.CalleRo>().single()
        assertEquals(50, limit.limit)
        // 20.0 is the weeklyPos spending served above, not the monthly 10.0.
        assertEquals(20.0, limit.spending, 0.0)
        val tags = screen.settingsList!!.filterIsInstance<SettingsEntry.SettingsItem>().map { it.tag }
        // containsAll allows other rows as well; only these three settings tags must be present.
        assertTrue(tags.containsAll(listOf(OptionType.RECURRING_TOPUPS, OptionType.ALL_TRANSACTIONS, OptionType.VAULT)))
    }
}
