/*
 * Builds the timer's dependency chain by hand on an OkHttp client proxied to a MockWebServer,
 * loads the parent and the family, then runs one fetch-and-poll pass of TimerViewModel and waits
 * for its Success step. The mock server reads the GraphQL operation name from the query text. It
 * answers the child's last payment with the same payment id that the TopupType carries, so the
 * first poll already matches. The fake AnalyticsTracker keeps every non-null logged event, so the
 * test can check what was sent.
 */
package app.timer

import android.app.Application
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventWrapper
import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import domain.valuecheck.ValueCheckRepositoryHolder
import domain.valuecheck.ValueCheckUseCase
import eu.ralnovik.android.R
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
import kotlinx.coroutines.launch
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
import payment.PaymentApi
import payment.PaymentRepository
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository

/**
 * After a parent pays a top-up, the timer asks the API (a local server at the configured URL) for
 * the child's last payment: once it is the one just made, the timer shows that the money is on
 * its way to the child, and the payment method is logged.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TopupTimerTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Drains the main looper every 10 ms until result gives a non-null value or five seconds pass.
     * On timeout the final !! throws, so a missing state fails the test instead of hanging.
     */
    private fun <T> awaitMain(result: () -> T?): T {
        val end = System.currentTimeMillis() + 5000
        while (result() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result()!!
    }

    @Test
    fun theTimerConfirmsTheTopupOnceTheChildsLastPaymentIsTheNewOne() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Takes the word after the operation keyword and cuts it at the next space or
                // parenthesis: "query Me_GetMe { ... }" gives Me_GetMe, and "query X($id: ID)
                // {...}" gives X.
                val name = JSONObject(request.body.readUtf8()).getString("query")
                    .substringAfter(' ').substringBefore(' ').substringBefore('(')
                // Any other operation gets an empty me object, so calls the test does not care
                // about still get a well-formed data envelope.
                val data = when (name) {
                    "TimerTopUp_GetChildPaymentId" -> """{"child":{"typedTransactions":{"nodes":[{"paymentId":"pay1"}]}}}"""
                    "Me_GetMe" -> """{"me":{"id":"p1","type":"PARENT"}}"""
                    "Family_GetFamily" -> """{"me":{"family":{"memberships":[{"type":"PARENT","member":{"id":"p1"}},
                        {"type":"TEEN","member":{"id":"kid1","profile":{"firstName":"Lea"}}}]}}}"""
                    else -> """{"me":{}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start()
        val app: Application = RuntimeEnvironment.getApplication()
        val store = PreferencesStore(app)
        // Every request goes through the mock server as an HTTP proxy, so the client keeps the URL
        // from AppConfig while the mock answers.
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val config = AppConfig(app.resources, store)
        val executor = RemoteRequestExecutor(app, client, config)
        val topup = TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app))
        val me = MeRepository2(
            store,
            SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder()),
            topup,
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor)
        )
        val logged = mutableListOf<AnalyticsEvent>()
        // Only logEvent2 records anything, and a null event is dropped.
        val analytics = object : AnalyticsTracker {
            override fun setup(application: Application, localConfig: AppConfig) {}
            override fun setUserProperty(userProperty: AnalyticsEventWrapper) {}
            override fun logEvent2(event: AnalyticsEvent?) { event?.let { logged += it } }
        }
        // Loads the signed-in parent and, through the mock, the family. The next wait holds until
        // a non-parent membership is cached, since the Success step's teen name comes from that
        // membership.
        kotlinx.coroutines.runBlocking { me.refreshMe(true) }
        awaitMain { me.getNonParentMemberships().firstOrNull() }
        val payments = PaymentRepository(PaymentApi(executor))
        val viewModel = TimerViewModel(
            ValueCheckUseCase(payments),
            ValueCheckRepositoryHolder(payments),
            me,
            analytics,
            TopupType.Topup("kid1", "20", "pay1", AnalyticsEvent.PaymentMethodEvent.PaymentMethod.Card)
        )
        // The four-second wait before confirming is already over.
        viewModel.startTime = System.currentTimeMillis() - 5000

        // Starts the fetch-and-poll block on the view model's own scope, so its work runs on the
        // main looper that awaitMain drains.
        viewModel.viewModelScope.launch(block = FetchAndPollLambda(viewModel))

        // Any step other than Success leaves the cast null and keeps the loop going.
        val step = awaitMain { viewModel.stateLiveData.value?.step as? TimerState.Step.Success }
        assertEquals(R.string.topup_timer_subtitle_parent, step.subtitleResId)
        assertEquals("Lea", step.teenName)
        // single() fails on zero or several events, so this also checks that the payment method
        // was logged exactly once.
        assertEquals("payment_method", logged.single().name)
    }
}
