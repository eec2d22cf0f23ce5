/*
 * Builds ContactYetViewModel by hand on a stack whose HTTP client goes through a MockWebServer,
 * and follows a parent from the talk-to-us step to the checklist. The server answers every request
 * with an empty me object, so the outcome rests on the parent pushed into MeRepository2's
 * meEvents. The test polls until the state's step is a Screen and checks its title. It then runs
 * the close action and reads the emitted event.
 */
package eu.ralnovik.android.offboarding.contactyet

import android.app.Application
import android.os.Looper
import app.config.AppConfig
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import app.rib.ApiService
import app.subscription.DowngradePlanUseCase
import customerservice.CustomerServiceFacade
import eu.ralnovik.android.R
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
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import offboarding.OffboardingInfosUseCase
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
import repository.OffboardingRepository
import app.ui.text.UiText

/**
 * The talk-to-us-first step of closing a family's accounts: a parent with no perk and no adult in
 * the family is shown the family wording, and going on with the closing leads to the checklist.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OffboardingContactYetJobTest {
    /**
     * JUnit 4 makes a new instance per test, so this server lives for one test only.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun aParentWithoutPerkOrAdultGoesOnToTheChecklist() {
        // Nothing in this answer gives the parent a perk or adds an adult, which is the case this
        // test covers.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"data":{"me":{}}}""")
        }
        // Any free port works, since the client reaches the server as its proxy.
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
        val mainLooper = shadowOf(Looper.getMainLooper())
        // The view model is created only after idle() has run whatever this emission scheduled.
        meRepository.meEvents.tryEmit(Me(id = "p1", type = Me.UserCategory.PARENT, phoneNumber = "+33612345678"))
        mainLooper.idle()
        val viewModel = ContactYetViewModel(
            meRepository,
            OffboardingInfosUseCase(meRepository, DowngradePlanUseCase(subscriptions), offboardingRepository),
            CustomerServiceFacade(),
            offboardingRepository
        )
        // Waits up to ten seconds for the step to become a Screen, draining the main looper each
        // round; the cast below fails if it never does.
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.stateLiveData.value?.step !is ContactYetViewModel.State.Step.Screen && System.currentTimeMillis() < deadline) {
            mainLooper.idle()
            Thread.sleep(20)
        }
        val screen = viewModel.stateLiveData.value!!.step as ContactYetViewModel.State.Step.Screen
        // A parent with no adult in the family gets this title.
        assertEquals(UiText.ResourceText(R.string.offboarding_customer_service_title), screen.title)

        // Builds the action from the current screen and invokes it at once; idle() then delivers
        // the event it posts.
        CloseAccountClickAction(screen)()
        mainLooper.idle()

        assertEquals(ContactYetViewModel.ContactYetStep.Checkbox, viewModel.eventLiveData.value?.content)
    }
}
