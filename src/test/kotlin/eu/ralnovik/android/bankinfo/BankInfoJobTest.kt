/*
 * Builds the bank info view model by hand, without the injected graph. It uses a client whose HTTP
 * proxy is the mock server, an executor on that client, and a user repository assembled from its
 * sub-repositories. A user with a bank account is stored and the explanation is marked accepted.
 * The test then reads the Screen step for the holder name, IBAN and BIC, calls its share handler,
 * and polls the event live data until the ShareRib action arrives. Finally it checks that the
 * single queued PDF answer was fetched for the account id and that the shared file holds its
 * bytes.
 */
package eu.ralnovik.android.bankinfo

import android.app.Application
import android.os.Looper
import androidx.preference.PreferenceManager
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventWrapper
import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.feedback.FeedbackEventBus
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import eu.ralnovik.android.data.models.BankAccount
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Profile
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
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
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

/**
 * Bank details: the screen shows the signed-in user's holder name, IBAN and BIC, and sharing them
 * downloads the RIB as a PDF from the API (a local server at the configured URL).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BankInfoJobTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theBankDetailsAreShownAndTheRibIsSharedAsAPdf() {
        // Only one answer is queued, so the test expects exactly one request: the PDF download.
        server.enqueue(MockResponse().setBody("%PDF-1.4 rib"))
        server.start()
        val app: Application = RuntimeEnvironment.getApplication()
        val store = PreferencesStore(app)
        // Using the server as the proxy sends the requests there whatever host the configured URL
        // names.
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, store))
        // The same instance goes to both the user repository and the view model, so both work on
        // the same top-up data.
        val topupRepository =
            TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app))
        val meRepository = MeRepository2(
            store,
            SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder()),
            topupRepository,
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor)
        )
        // The holder's first and last names are expected back joined by a space as the screen's
        // name.
        val holder = Profile(firstName = "Lea", lastName = "Martin")
        meRepository.updateMe(
            Me(id = "u1", profile = holder, bankAccount = BankAccount(id = "ba1", iban = "FR76 3000\n6000", bic = "KARDFRPP", user = holder))
        )
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        // the explanation was already accepted, so sharing starts the download at once
        preferences.edit().putBoolean(BankInfoExplanationFragment.FIRST_PERSONAL_PHOTO_UPLOAD, true).apply()
        val analytics = object : AnalyticsTracker {
            override fun setup(application: Application, localConfig: AppConfig) = Unit
            override fun setUserProperty(userProperty: AnalyticsEventWrapper) = Unit
            override fun logEvent2(event: AnalyticsEvent?) = Unit
        }
        val viewModel = BankInfoViewModel(meRepository, topupRepository, FeedbackEventBus(), analytics, preferences, "nobody")
        // Lets the view model's first state, posted to the main looper, be set before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The cast fails the test if the first step is anything other than Screen.
        val screen = viewModel.stateLiveData.value?.step as BankInfoViewModel.BankInfoStep.Screen
        assertEquals("Lea Martin", screen.name)
        // The step passes the IBAN on exactly as stored, line break included.
        assertEquals("FR76 3000\n6000", screen.iban)
        assertEquals("KARDFRPP", screen.bic)

        screen.onShareRibClick()
        var waited = 0
        // Polls up to 100 times, each pass sleeping 50 ms and advancing the looper by 50 ms,
        // because the download runs off the main thread.
        while (viewModel.eventLiveData.value == null && waited++ < 100) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        val share = viewModel.eventLiveData.value?.content as BankInfoViewModel.BankInfoAction.ShareRib
        // takeRequest returns the first recorded request, which is the only one here.
        assertTrue(server.takeRequest().requestLine.contains("bank_account_details/ba1.pdf"))
        // The shared file holds exactly the bytes the server sent.
        assertEquals("%PDF-1.4 rib", share.file.readText())
    }
}
