package eu.ralnovik.android.recurring

import android.app.Application
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import app.constants.ConstantsCache
import app.constants.ConstantsRepository
import app.constants.ConstantsRepository2
import app.feedback.FeedbackEventBus
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import eu.ralnovik.android.data.models.RecurringPaymentInput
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository

/**
 * Setting up pocket money: a parent confirms the recap of a weekly top-up for a child, and the
 * registration goes to the API (a local server at the configured URL) with the saved card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecurringTopupTest {
    private val server = MockWebServer()
    private val sent = mutableMapOf<String, JSONObject>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun <T> awaitMain(result: () -> T?): T {
        val end = System.currentTimeMillis() + 5000
        while (result() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result()!!
    }

    @Test
    fun confirmingTheRecapRegistersTheRecurringTopupForTheChild() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                synchronized(sent) { sent[name] = body }
                val data = when (name) {
                    "Constants_GetConstants" -> """{"constants":{"recurringPaymentsCardAuthDays":0}}"""
                    "Topup_RegisterRecurringPaymentTopup" ->
                        """{"registerRecurringPaymentTopup":{"recurringPaymentTopupId":"rp1","errors":[]}}"""
                    "Me_GetMe" -> """{"me":{"id":"p1","type":"PARENT",
                        "topupCards":[{"id":"card1","name":"*","last4":"4242","providerSourceId":"src_1"}]}}"""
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
        runBlocking {
            me.refreshMe(true)
            // What the amount step saves: 20 every Monday for Lea, paid with the saved card.
            topup.saveRecurringPaymentInput(RecurringPaymentInput(20.0, "card1", "kid1", "FREQ=WEEKLY;BYDAY=MO"))
        }
        // refreshMe writes its cache in the background.
        awaitMain { me.getMe() }
        val constants = ConstantsRepository2(ConstantsRepository(executor), ConstantsCache())
        val viewModel = RecurringTopupAmountViewModel2(topup, constants, me, FeedbackEventBus(), DataStore(app), config)

        val recap = awaitMain {
            (viewModel.stateLiveData.value?.step as? RecurringTopupAmountViewModel2.Step.Screen)?.uiModel
                ?.takeIf { it.fullName.isNotEmpty() }
        }
        assertEquals("**4242", (recap.cardLabel as app.ui.text.UiText.DynamicString).value)

        viewModel.viewModelScope.launch { LoadRecurringPaymentCoroutine(viewModel)() }

        val event = awaitMain { viewModel.eventLiveData.value?.content as? RecurringTopupAmountViewModel2.Action.SuccessAction }
        assertEquals("kid1", event.childId)
        val variables = synchronized(sent) { sent.getValue("Topup_RegisterRecurringPaymentTopup") }.getJSONObject("variables")
        assertEquals("kid1", variables.getString("recipientId"))
        assertEquals("src_1", variables.getString("paymentSource"))
        assertEquals("FREQ=WEEKLY;BYDAY=MO", variables.getString("rule"))
        assertEquals(20.0, variables.getJSONObject("amount").getDouble("value"), 0.0)
    }
}
