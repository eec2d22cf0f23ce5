/*
 * Tests the statement download below the screen level. A view model for child t1 gets a user
 * repository and a statement repository, both built by hand on a client whose proxy is the mock
 * server. The test selects the second format segment through reloadTrigger, sets the start and end
 * dates, and runs a BankStatementLoader on the view model. It then checks the childId, format and
 * range variables of the single request, and that the returned URL arrives as an ExcelUrlEvent.
 */
package eu.ralnovik.android.bankstatement

import android.app.Application
import android.os.Looper
import app.config.AppConfig
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import eu.ralnovik.android.data.repositories.bankstatement.BankStatementRemoteDataSource
import eu.ralnovik.android.data.repositories.bankstatement.BankStatementRepository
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
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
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
 * Downloading a bank statement: the chosen months, format and child go to the API (a local server
 * at the configured URL), and the link that comes back opens as a spreadsheet when CSV was chosen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BankStatementJobTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theChosenMonthsAreRequestedAndTheCsvLinkIsOpened() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"data":{"bankStatement":{"url":"https://files.example/s.csv"}}}"""))
        server.start()
        val app: Application = RuntimeEnvironment.getApplication()
        val store = PreferencesStore(app)
        // Using the server as the proxy sends every request there whatever host the configured URL
        // names.
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, store))
        val meRepository = MeRepository2(
            store,
            SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder()),
            TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app)),
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor)
        )
        val viewModel = BankStatementViewModel(
            "t1", meRepository, BankStatementRepository(BankStatementRemoteDataSource(executor))
        )
        // the second segment of the screen: the spreadsheet format
        viewModel.reloadTrigger.value = 1
        // Runs whatever the trigger change posted to the main looper before the dates are set.
        shadowOf(Looper.getMainLooper()).idle()
        // The dates are set directly as ISO strings and are expected back unchanged in the
        // request's range.
        viewModel.startDate = "2026-01-01"
        viewModel.endDate = "2026-03-31"

        // The loader is given only the view model, so the child id, format and dates in the
        // request all come from it.
        BankStatementLoader(viewModel).load()
        // Lets the answer's handling post the event to the main looper before the event is read.
        shadowOf(Looper.getMainLooper()).idle()

        // takeRequest waits for the first request, the only one that has a queued answer.
        val variables = JSONObject(server.takeRequest().body.readUtf8()).getJSONObject("variables")
        assertEquals("t1", variables.getString("childId"))
        assertEquals("CSV", variables.getString("format"))
        assertEquals("2026-01-01", variables.getJSONObject("range").getString("startDate"))
        assertEquals("2026-03-31", variables.getJSONObject("range").getString("endDate"))
        val event = viewModel.eventLiveData.value?.content
        // With the CSV format chosen, the returned URL arrives as an ExcelUrlEvent.
        assertTrue(event is BankStatementViewModel.BankStatementEvent.ExcelUrlEvent)
        assertEquals("https://files.example/s.csv", (event as BankStatementViewModel.BankStatementEvent.ExcelUrlEvent).url)
    }
}
