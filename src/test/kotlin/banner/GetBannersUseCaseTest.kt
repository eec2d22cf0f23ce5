/*
 * Builds the real repository graph for GetBannersUseCase over an OkHttp client proxied to a
 * MockWebServer that answers every request with empty data. The banners therefore come from the
 * stored account and the local stores. The test stores a teen Me, waits until the repository
 * returns it, and seeds the modal banner key in a separate DataStore. It then loads the use case
 * and checks the banner types, their order and the modal banner's fields.
 */
package banner

import android.app.Application
import app.config.AppConfig
import app.config.RemoteConfig
import app.constants.ConstantsCache
import app.constants.ConstantsRepository
import app.constants.ConstantsRepository2
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import app.rewards.RewardInfoMapper
import app.util.DateUtils
import eu.ralnovik.android.data.models.BankAccount
import eu.ralnovik.android.data.models.BannerViewType
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Kyc
import eu.ralnovik.android.data.models.KycGlobalStatus
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Nodes
import eu.ralnovik.android.data.models.Subscription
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
import googlepay.GooglePayManager
import java.net.InetSocketAddress
import java.net.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pr.GetAvailableFeaturesUseCase
import pr.UpsellCheckStreamUseCase
import pr.UpsellCheckUseCase
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository

/**
 * The home banners of a signed-in teen: GetBannersUseCase built as LinkedAccountsFactory builds it,
 * with the API answered by a local server standing in for the configured URL.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetBannersUseCaseTest {
    /**
     * apply runs at construction, so the server is already listening when the test builds its
     * client.
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"data":{}}""")
        }
        start()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun teenGetsTheBannersOfTheirAccountInViewOrder() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The proxy routes each request to the server without changing the configured API URL.
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val store = PreferencesStore(app)
        val config = AppConfig(app.resources, store)
        val executor = RemoteRequestExecutor(app, client, config)
        // This one SubscriptionRepository2 is shared by MeRepository2 and
        // GetAvailableFeaturesUseCase.
        val subscriptions = SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder())
        val meRepository = MeRepository2(
            store, subscriptions,
            TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app)),
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor),
        )
        // A teen with approved KYC, a non-renewing subscription, one virtual card and a legacy
        // plan closing date; the banner list expected below comes from this account.
        val me = Me(
            id = "t1", type = Me.UserCategory.TEEN, bankAccount = BankAccount(id = "b1"),
            kyc = Kyc(required = false, globalStatus = KycGlobalStatus.APPROVED),
            subscription = Subscription(status = Subscription.SubscriptionStatus.NON_RENEWING),
            cards = Nodes(mutableListOf(Card(typename = Card.Typename.VirtualCard))),
            legacyPlanClosingAt = "2030-01-01T00:00:00Z",
        )
        meRepository.updateMe(me)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls getMe every 20 ms, for up to 10 s, until it returns a Me equal to the one stored,
        // so load normally starts after the account is readable.
        while (meRepository.getMe() != me && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // The modal banner key lives in its own DataStore named lorvinia, apart from the main
        // PreferencesStore.
        val modalStore = DataStore(app, "lorvinia")
        // The stored value shows up below as the value of the last banner.
        modalStore.putString("BANNER", "LORVINIA")
        val features = GetAvailableFeaturesUseCase(subscriptions)
        val useCase = GetBannersUseCase(
            meRepository, modalStore, RewardInfoMapper(meRepository), store, RemoteConfig(store, config),
            TransactionRepository(executor, meRepository), UpsellCheckStreamUseCase(features),
            UpsellCheckUseCase(features), GooglePayManager(), DateUtils,
            ConstantsRepository2(ConstantsRepository(executor), ConstantsCache()),
        )

        useCase.load()

        // orEmpty turns a missing value into an empty list, so a failed load shows as a list
        // mismatch rather than a null error.
        val banners = useCase.banners.value.orEmpty()
        // Both the four types and their order are checked.
        assertEquals(
            listOf(BannerViewType.CHURNING, BannerViewType.GARTATIX, BannerViewType.ACTIVATE_VIRTUAL_KARD, BannerViewType.KARD_LINK),
            banners.map { it.type },
        )
        // The modal's banner can be closed, and the stored modal key is read once.
        assertTrue(banners.last().canClose && banners.last().value == "LORVINIA")
        assertEquals("", modalStore.getString("BANNER"))
        // At least one request reached the server, so the repositories went through the network
        // path.
        assertTrue(server.requestCount > 0)
    }
}
