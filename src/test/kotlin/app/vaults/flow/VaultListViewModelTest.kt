/*
 * Drives VaultListViewModel against a MockWebServer whose dispatcher answers GraphQL requests by
 * the operation named in the query. The list query returns the JSON a test passes in; an update's
 * variables are recorded into updates before a fixed success reply. loadedViewModel wires the real
 * repositories over an OkHttp client proxied to that server, then polls the main looper until the
 * state reaches Loaded. Each test then reads the Loaded step, or calls selectVault and polls for
 * the event.
 */
package app.vaults.flow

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
import app.preferences.PreferencesStore
import app.vaults.selection.SelectionDialog
import eu.ralnovik.android.data.repositories.vaults.LocalVaultDataSource
import eu.ralnovik.android.data.repositories.vaults.VaultRepository
import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import java.net.InetSocketAddress
import java.time.Duration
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

/**
 * Picking a vault: the list offers "create a vault" first, then the user's vaults from the API
 * (a local server at the configured URL), sorted by name; picking one makes it the round-up vault.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VaultListViewModelTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own server; loadedViewModel
     * starts it and tearDown shuts it down.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    /**
     * Variables of every Vault_UpdateVault request, in arrival order; the pick test expects
     * exactly one.
     */
    private val updates = mutableListOf<JSONObject>()

    @Test
    fun vaultListStartsWithTheCreationRowThenTheVaultsByName() {
        // If the polling in loadedViewModel ran out (about 5 s), the state is not Loaded and this
        // cast throws.
        val vaults = (loadedViewModel().stateLiveData.value?.step as VaultListViewModel.Step.Loaded).vaults
        assertEquals(SelectionDialog.ViewType.ITEM_VAUlT_NEW, vaults.first().viewType)
        // The server sends Trip before Bike, so Bike first shows the rows are reordered by name
        // after the creation row.
        assertEquals(listOf("Bike", "Trip"), vaults.drop(1).map { it.name })
    }

    @Test
    fun aVaultWithAZeroGoalAndNoBalanceIsListedWithNoProgress() {
        val viewModel = loadedViewModel("""[{"id":"v3","name":"Gift","balance":{"value":0.0},"goal":{"value":0.0}}]""")
        val vaults = (viewModel.stateLiveData.value?.step as? VaultListViewModel.Step.Loaded)?.vaults
        assertEquals(listOf("Gift"), vaults?.drop(1)?.map { it.name })
        // Index 1 is the only vault, because index 0 is the creation row.
        assertEquals(0, vaults!![1].progress)
    }

    @Test
    fun pickingAVaultMakesItTheRoundUpVaultAndOpensIt() {
        val viewModel = loadedViewModel()
        // The third argument reaches the update request as isRoundUpSaving, as the assertions
        // below check.
        viewModel.selectVault("v1", "Bike", true)
        var waited = 0
        // Up to 100 rounds, each sleeping 50 ms so the server thread can answer and idling 50 ms
        // of looper time so main-thread work runs, until the event is posted.
        while (viewModel.eventLiveData.value == null && waited++ < 100) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }

        // single() also fails if the pick sent more than one update.
        assertEquals("v1", updates.single().getString("vaultId"))
        assertEquals(true, updates.single().getBoolean("isRoundUpSaving"))
        // The event must be NavigateToVault, carrying the picked vault's name.
        val event = viewModel.eventLiveData.value?.content as VaultListViewModel.Event.NavigateToVault
        assertEquals("Bike", event.vaultName)
    }

    private fun loadedViewModel(
        vaults: String = """[{"id":"v2","name":"Trip"},{"id":"v1","name":"Bike"}]""",
    ): VaultListViewModel {
        // Vault_ListVault gets the vaults argument wrapped in me; Vault_UpdateVault is recorded
        // and answered for v1; any other query gets empty data.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Each request body is a JSON object with query and variables, the shape GraphQL
                // over HTTP uses.
                val json = JSONObject(request.body.readUtf8())
                val query = json.getString("query")
                val body = if (query.contains("Vault_ListVault")) {
                    """{"data":{"me":{"id":"u1","vaults":$vaults}}}"""
                } else if (query.contains("Vault_UpdateVault")) {
                    // This runs on the server's thread; updates is read only after polling has
                    // ended.
                    updates += json.getJSONObject("variables")
                    """{"data":{"updateVault":{"vault":{"id":"v1","name":"Bike","isRoundUpSaving":true}}}}"""
                } else {
                    """{"data":{}}"""
                }
                return MockResponse().setBody(body)
            }
        }
        // The server starts once its dispatcher is set.
        server.start()
        val app: Application = RuntimeEnvironment.getApplication()
        // Every request is routed to the server as an HTTP proxy, so the configured API URL needs
        // no change.
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, PreferencesStore(app)))
        // No-op tracker: the view model needs one, and these tests check no analytics.
        val analytics = object : AnalyticsTracker {
            override fun setup(application: Application, localConfig: AppConfig) = Unit
            override fun setUserProperty(userProperty: AnalyticsEventWrapper) = Unit
            override fun logEvent2(event: AnalyticsEvent?) = Unit
        }
        // Real repositories over the executor, so each fetch goes over the wire to the server.
        val viewModel = VaultListViewModel(
            VaultRepository2(LocalVaultDataSource(), VaultRepository(executor)),
            ConstantsRepository2(ConstantsRepository(executor), ConstantsCache()),
            FeedbackEventBus(),
            analytics,
        )

        var waited = 0
        // Up to 100 rounds of 50 ms, about 5 s, which is enough for the delayed first fetch.
        while (viewModel.stateLiveData.value?.step !is VaultListViewModel.Step.Loaded && waited++ < 100) {
            Thread.sleep(50)
            // The view model waits 500 ms on the main looper before its first fetch.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        // The view model may still not be Loaded if the wait ran out; callers then fail on their
        // cast.
        return viewModel
    }
}
