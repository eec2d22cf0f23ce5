/*
 * Builds the same hand-wired repositories plus a GooglePayClient, against a server that answers
 * with one ordinary card and one card flagged googlePay. It runs ListCardViewModel.loadCards in
 * CARD_MANAGEMENT mode and checks the row ids and their order, as well as the subtitle. It then
 * selects the ordinary card through its row provider and expects a CardPicked event carrying that
 * card's id.
 */
package eu.ralnovik.android.topup.cards

import android.app.Application
import android.os.Looper
import app.config.AppConfig
import app.googlepay.wallet.GooglePayClient
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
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
 * A parent manages the saved top-up cards: the list shows Google Pay (offered by the device), each
 * saved card (wallet cards left out) and the add-card row, and tapping a card opens its detail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TopupCardListTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Polls for up to 5 s of real time, draining the main looper and sleeping 10 ms between
     * checks. The `!!` turns a timeout into a NullPointerException.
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
    fun managingCardsListsTheSavedCardsAndOpensOne() {
        // This JSON fragment is spliced into both answers. "gpay1" carries googlePay:true, and the
        // assertion below expects it to be absent from the rows.
        val cards = """"topupCards":[
            {"id":"card1","name":"Bank","last4":"4242","scheme":"VISA"},
            {"id":"gpay1","name":"Wallet","last4":"0000","googlePay":true}]"""
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val name = JSONObject(request.body.readUtf8()).getString("query")
                    .substringAfter(' ').substringBefore(' ').substringBefore('(')
                val data = when (name) {
                    "Me_GetMe", "Topup_ListTopupCard" -> """{"me":{"id":"p1","type":"PARENT",$cards}}"""
                    else -> """{"me":{}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        // A free port is reached through the client's HTTP proxy, as in the other hand-wired test.
        server.start()
        val app: Application = RuntimeEnvironment.getApplication()
        val store = PreferencesStore(app)
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val config = AppConfig(app.resources, store)
        val executor = RemoteRequestExecutor(app, client, config)
        val topup = TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app))
        val subscription = SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder())
        val me = MeRepository2(
            store, subscription, topup,
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor)
        )
        runBlocking { me.refreshMe(true) }
        awaitMain { me.getMe() }
        // The empty string is passed as the view model's second argument unchanged. The same
        // `subscription` and `topup` instances the parent was loaded with are reused here.
        val viewModel = ListCardViewModel(
            ListCardViewModel.CardListType.CARD_MANAGEMENT, "", topup, subscription, GooglePayClient(app, config), me
        )

        // loadCards runs to completion here, but the state is read from LiveData, which may be set
        // through the main looper. So the next step still polls.
        runBlocking { viewModel.loadCards() }
        // Returns null, and so keeps polling, until the state's step is the Subscription kind.
        val rows = awaitMain { (viewModel.stateLiveData.value?.step as? ListCardViewModel.CardListStep.Subscription)?.items }

        // Expected order: the Google Pay row, then the one ordinary card, then the add-card row.
        // The add-card row's id is its label text.
        assertEquals(listOf("google_pay", "card1", "Add card"), rows.map { it.id })
        assertEquals(R.string.subscription_card_list_subtitle, viewModel.stateLiveData.value?.subtitle)
        // The cast throws ClassCastException if the "card1" row is not a card provider, and single
        // throws if the id appears zero times or twice.
        val card = rows.single { it.id == "card1" } as CardListAdapter.CardItemProvider
        card.onItemClicked(card, CardListAdapter.ClickAction.SELECT)
        val picked = awaitMain { viewModel.eventLiveData.value?.content as? ListCardViewModel.CardsEvent.CardPicked }
        assertEquals("card1", picked.carId)
    }
}
