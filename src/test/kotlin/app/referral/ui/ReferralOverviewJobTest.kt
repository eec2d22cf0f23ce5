/*
 * Builds ReferralOverviewViewModel by hand on a proxied OkHttp client, with MeRepository2 and its
 * repositories wired directly rather than from Koin. The user is seeded with a subscription before
 * the view model exists. The mock server answers the referral query with one validated referral
 * and anything else with empty data, and it holds back the first constants answer by 1.5 seconds.
 * The test triggers a refresh and waits for a referred user in the first row. It then waits until
 * the view model's scope holds only its collector, so the late load has finished. Only then does
 * it check the final list: one user and four placeholders.
 */
package app.referral.ui

import android.app.Application
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventWrapper
import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.constants.ConstantsCache
import app.constants.ConstantsRepository
import app.constants.ConstantsRepository2
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import app.referral.ReferralCache
import app.referral.ReferralRepository
import app.referral.ReferralService
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Subscription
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
import java.time.Duration
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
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
 * The parent's referral tab: once the referral arrives from the API (a local server at the
 * configured URL), the invitations list shows the referred users, padded to five rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReferralOverviewJobTest {
    private val server = MockWebServer()
    /**
     * Counts constants requests. An AtomicInteger is used because the server may dispatch on
     * several threads.
     */
    private val constantsAsked = AtomicInteger()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theReferredUsersAreListedAndPaddedWithPlaceholders() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val query = JSONObject(request.body.readUtf8()).getString("query")
                val body = if (query.contains("Me_GetReferral")) {
                    """{"data":{"me":{"referral":{"code":"LEA123","totalCredit":{"value":10.0},
                    "firstReferrals":[{"id":"r1","firstName":"Tom","isValidated":true}]}}}}"""
                } else {
                    """{"data":{}}"""
                }
                // The first load (started before the referral came) answers last.
                val late = query.contains("Constants_GetConstants") && constantsAsked.getAndIncrement() == 0
                return MockResponse().setBody(body).setHeadersDelay(if (late) 1500L else 0L, TimeUnit.MILLISECONDS)
            }
        }
        server.start()
        val app: Application = RuntimeEnvironment.getApplication()
        val store = PreferencesStore(app)
        // All hosts go through the mock server as a proxy, so the executor's configured URL
        // reaches it.
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, store))
        // A dedicated MeRepository2 whose remote parts share the proxied executor and client.
        val meRepository = MeRepository2(
            store,
            SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder()),
            TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app)),
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor)
        )
        // A subscription is present before the view model starts loading.
        meRepository.updateMe(Me(id = "u1", subscription = Subscription(id = "s1")))
        val analytics = object : AnalyticsTracker {
            override fun setup(application: Application, localConfig: AppConfig) = Unit
            override fun setUserProperty(userProperty: AnalyticsEventWrapper) = Unit
            override fun logEvent2(event: AnalyticsEvent?) = Unit
        }
        val viewModel = ReferralOverviewViewModel(
            analytics,
            ConstantsRepository2(ConstantsRepository(executor), ConstantsCache()),
            meRepository,
            ReferralRepository(ReferralService(executor), ReferralCache())
        )

        // Starts a load on top of the one already running. The delayed first constants answer
        // makes that earlier load finish after this one.
        viewModel.refreshAfterResult()
        var waited = 0
        // Before the referral arrives, the list holds placeholders only.
        while (firstRow(viewModel) !is ReferralOverviewViewModel.ReferredUser && waited++ < 100) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        // The first load ends with its late answer, which must not put back the placeholder-only list: wait until only
        // the collector is left.
        waited = 0
        // The scope's Job children are the collector plus any loads still running. More than one
        // child means a load is still running, and the test waits up to about 30 seconds for it.
        while (viewModel.viewModelScope.coroutineContext[Job]!!.children.count() > 1 && waited++ < 600) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        // One more drain lets the last state posted by the finished load reach the LiveData.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

        val users = (viewModel.stateLiveData.value?.step as ReferralOverviewViewModel.ScreenStep.UsersStep).users
        // Five rows: the single referral from the server plus four placeholders.
        assertEquals(5, users.size)
        val tom = users.first() as ReferralOverviewViewModel.ReferredUser
        assertEquals("r1", tom.id)
        // isValidated true in the response maps to the green validate icon.
        assertEquals(R.drawable.ic_validate_green, tom.referredUserStatusResId)
        assertEquals(4, users.count { it is ReferralOverviewViewModel.ReferredPlaceHolder })
    }

    /**
     * Null while the step is not UsersStep or the list is empty.
     */
    private fun firstRow(viewModel: ReferralOverviewViewModel) =
        (viewModel.stateLiveData.value?.step as? ReferralOverviewViewModel.ScreenStep.UsersStep)?.users?.firstOrNull()
}
