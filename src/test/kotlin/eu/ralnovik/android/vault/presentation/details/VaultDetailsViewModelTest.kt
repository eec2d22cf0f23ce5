/*
 * Builds VaultDetailsViewModel by hand from real repositories, without the app's dependency
 * container. Their shared OkHttp client reaches a MockWebServer through an HTTP proxy. The server
 * answers only Vault_ListVault with vault v1 and sends empty data for everything else, so the
 * vault has no transactions. The test fills the vault repository, waits for the view model's Data
 * state, checks the header, and then fires the empty-transactions action. The action must emit an
 * OpenVaultAddMoney event for v1.
 */
package eu.ralnovik.android.vault.presentation.details

import android.app.Application
import android.os.Looper
import app.config.AppConfig
import app.feedback.FeedbackEventBus
import app.network.RemoteRequestExecutor
import app.preferences.PreferencesStore
import eu.ralnovik.android.data.repositories.TransactionRepository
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
import eu.ralnovik.android.home.NavigationRouter
import eu.ralnovik.android.home.TransactionSectionBuilder
import app.preferences.DataStore
import java.net.InetSocketAddress
import java.net.Proxy
import java.time.Duration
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
import pr.GetAvailableFeaturesUseCase
import pr.UpsellCheckStreamUseCase
import pr.UpsellCheckUseCase
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository

/**
 * A vault's details: the header shows the vault from the API (a local server at the configured
 * URL), and a vault without transactions offers adding money.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VaultDetailsViewModelTest {

    /**
     * Started on a random port; the proxy set on the client is what routes requests to it.
     */
    private val server = MockWebServer()

    /**
     * Shutting down after each test closes the socket the random port opened.
     */
    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theHeaderShowsTheVaultAndAnEmptyVaultOffersAddingMoney() {
        // Reads the GraphQL query text and answers only the vault list; other operations get
        // {"data":{}}.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val query = JSONObject(request.body.readUtf8()).getString("query")
                val body = if (query.contains("Vault_ListVault")) {
                    """{"data":{"me":{"id":"u1","vaults":[{"id":"v1","name":"Bike","color":"#FF0000"}]}}}"""
                } else {
                    """{"data":{}}"""
                }
                return MockResponse().setBody(body)
            }
        }
        server.start()
        // Under @Config(application = Application::class), Robolectric creates a plain Application
        // rather than the manifest's, so every object below is built explicitly.
        val app: Application = RuntimeEnvironment.getApplication()
        val store = PreferencesStore(app)
        // As a proxy, the mock server receives the client's requests whatever host the configured
        // URL names, so its random port is enough.
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        // One executor, built from the same client and config, backs every remote repository
        // below, so every request goes to the mock server.
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, store))
        // A single subscription repository is shared by the user repository and the feature use
        // cases, so both see the same subscription state.
        val subscriptions = SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder())
        val meRepository = MeRepository2(
            store,
            subscriptions,
            TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app)),
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor)
        )
        // Vaults pass through a local data source in front of the remote repository; the view
        // model reads them from VaultRepository2.
        val vaults = VaultRepository2(LocalVaultDataSource(), VaultRepository(executor))
        val features = GetAvailableFeaturesUseCase(subscriptions)
        // "v1" is the id the mock list returns; any other id would leave no vault to show.
        val viewModel = VaultDetailsViewModel(
            vaults,
            UpsellCheckStreamUseCase(features),
            UpsellCheckUseCase(features),
            TransactionSectionBuilder(NavigationRouter(), app),
            TransactionRepository(executor, meRepository),
            FeedbackEventBus(),
            "v1"
        )
        // forceUpdate true fetches from the server. The view model is already built, so its Data
        // state must come from this later fetch.
        runBlocking { vaults.fetchVaults(true) }
        var waited = 0
        // Up to 100 rounds, each sleeping 50 ms of wall time and running 50 ms of looper time,
        // until the state turns into Data.
        while (viewModel.stateLiveData.value !is VaultDetailsViewModel.UiState.Data && waited++ < 100) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }

        // The cast fails the test if the loop timed out before Data arrived.
        val elements = (viewModel.stateLiveData.value as VaultDetailsViewModel.UiState.Data).uiModel.elements
        // The header is the first element and carries the name and color from the list answer.
        val header = (elements.first() as VaultDetailScreenUiModel.VaultDetailElement.Header).uiModel
        assertEquals("Bike", header.vaultName)
        assertEquals("#FF0000", header.vaultBg)
        (elements.last() as VaultDetailScreenUiModel.VaultDetailElement.EmptyTransactions).onAddAction()
        // Runs the work the action posted, so the event is set before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The event's content must be exactly OpenVaultAddMoney; any other action fails the cast.
        val event = viewModel.eventLiveData.value?.content as VaultDetailsViewModel.Action.OpenVaultAddMoney
        assertEquals("v1", event.vault.id)
    }
}
