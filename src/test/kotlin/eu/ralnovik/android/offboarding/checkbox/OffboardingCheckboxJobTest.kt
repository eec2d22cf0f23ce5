/*
 * Builds the closing stack by hand around OffboardingCheckboxViewModel and checks the
 * family-closing path end to end. The repositories share one RemoteRequestExecutor whose
 * OkHttpClient sends every request through a MockWebServer. The dispatcher answers by GraphQL
 * operation name and records each name it sees. The user is pushed straight into MeRepository2's
 * meEvents, every item is ticked, and then the close handler fires and the test polls until an
 * event appears. The state must reach Loaded before its items and handlers can be read, so each
 * step drains the main looper first.
 */
package eu.ralnovik.android.offboarding.checkbox

import android.app.Application
import android.os.Looper
import app.config.AppConfig
import app.feedback.FeedbackEventBus
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import app.rib.ApiService
import app.subscription.DowngradePlanUseCase
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeFamilyCaches
import eu.ralnovik.android.data.repositories.me.MeRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopUpLocalDataSource
import eu.ralnovik.android.data.repositories.topup.TopupRepository
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.offboarding.checkbox.OffboardingCheckboxViewModel.Effect.ContentState
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import offboarding.OffboardingInfosUseCase
import org.json.JSONObject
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
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository
import repository.OffboardingRepository

/**
 * Closing the family's accounts with nothing left on them: once the three boxes are ticked, the
 * close button asks the API (a local server at the configured URL) to close them and opens the
 * screen of the code sent to the user's phone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OffboardingCheckboxJobTest {
    /**
     * JUnit 4 makes a new instance per test, so the server and its recorded operations start empty
     * each time.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun tickingTheThreeBoxesAndClosingSendsTheClosingAndOpensTheCode() {
        // Filled from the server's threads and read from the test thread, so every access
        // synchronizes on the list.
        val operations = mutableListOf<String>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val query = JSONObject(request.body.readUtf8()).getString("query")
                // Takes the word after the first space and cuts it at the next space or
                // parenthesis, so "query Offboarding_GetOffboardingInfos($id: ID) {" gives
                // "Offboarding_GetOffboardingInfos" and "query Foo {" gives "Foo".
                val name = query.substringAfter(' ').substringBefore(' ').substringBefore('(')
                synchronized(operations) { operations += name }
                return MockResponse().setBody(
                    when (name) {
                        "Offboarding_GetOffboardingInfos" -> """{"data":{"me":{"accountClosable":false,
                            "globalBalance":{"value":0.0},"family":{"accountsClosable":true,"globalBalance":{"value":0.0}}}}}"""
                        "Offboarding_CloseFamilyAccounts" -> """{"data":{"closeFamilyAccounts":{"nextRetryAt":"2030-01-01T00:00:00Z","errors":[]}}}"""
                        else -> """{"data":{"me":{}}}"""
                    }
                )
            }
        }
        // Any free port works, because the client below reaches the server as its proxy rather
        // than by a known address.
        server.start()
        val app: Application = RuntimeEnvironment.getApplication()
        val store = PreferencesStore(app)
        // Routes every request of this client through the mock server, whatever host the
        // configured base URL names.
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, store))
        val subscriptions = SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder())
        val meRepository = MeRepository2(
            store,
            subscriptions,
            TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app)),
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor)
        )
        val offboardingRepository = OffboardingRepository(ApiService(executor))
        val viewModel = OffboardingCheckboxViewModel(
            FeedbackEventBus(),
            meRepository,
            offboardingRepository,
            OffboardingInfosUseCase(meRepository, DowngradePlanUseCase(subscriptions), offboardingRepository)
        )
        val mainLooper = shadowOf(Looper.getMainLooper())
        // Emitting on meEvents hands the view model a parent with a phone number without a network
        // call, and idle() lets it react before its state is read.
        meRepository.meEvents.tryEmit(Me(id = "p1", type = Me.UserCategory.PARENT, phoneNumber = "+33612345678"))
        mainLooper.idle()

        val unticked = viewModel.stateLiveData.value!!.state as ContentState.Loaded
        // Close starts disabled while no box is ticked.
        assertFalse(unticked.enabled)
        // Clicks every item once; on this screen that ticks all three boxes, and the next state
        // has the button enabled.
        unticked.items.forEach { it.onClickListener() }
        mainLooper.idle()
        val ticked = viewModel.stateLiveData.value!!.state as ContentState.Loaded
        assertTrue(ticked.enabled)

        // onTopupClick is the close handler on this state. Its result arrives asynchronously, so
        // the test polls up to ten seconds for the event.
        ticked.onTopupClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.eventLiveData.value == null && System.currentTimeMillis() < deadline) {
            mainLooper.idle()
            Thread.sleep(20)
        }

        // The event carries the phone number emitted earlier, and the recorded operations must
        // include the family-closing call.
        assertEquals(OffboardingCheckboxViewModel.Action.Otp("+33612345678"), viewModel.eventLiveData.value?.content)
        assertTrue("Offboarding_CloseFamilyAccounts" in synchronized(operations) { operations.toList() })
    }
}
