/*
 * Wires the real repositories by hand around a MockWebServer that is reached through an HTTP
 * proxy, then loads the parent before driving DeleteCardViewModel directly. The view model must
 * first publish the detail step. A first confirmDelete(false) must yield the ShowTitle event, and
 * confirmDelete(true) must yield Dismiss. The dispatcher records each request body under its
 * operation name in `sent`, and after Dismiss the test reads back the variables of the removal
 * request.
 */
package eu.ralnovik.android.topup.cards

import android.app.Application
import android.os.Looper
import app.config.AppConfig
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
 * Removing a saved top-up card: the detail sheet shows the card, asks to confirm, and the
 * confirmed removal goes to the API (a local server at the configured URL).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SavedTopupCardsTest {
    private val server = MockWebServer()
    /**
     * Keyed by operation name, so a later request with the same name replaces the earlier body.
     * The server thread writes it and the test thread reads it, so both sides lock on the map.
     */
    private val sent = mutableMapOf<String, JSONObject>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Polls for up to 5 s of real time, running every pending main-looper task and sleeping 10 ms
     * between checks. On timeout the `!!` throws a NullPointerException, which fails the test.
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
    fun aConfirmedRemovalForgetsTheCard() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                // Take a query text such as "mutation Topup_ForgetTopupCard($id: ID!) { … }".
                // After the first space it becomes "Topup_ForgetTopupCard($id: ID!) …", and before
                // the next space "Topup_ForgetTopupCard($id:". Before '(' it ends as
                // "Topup_ForgetTopupCard". A query with no space or no '(' keeps the whole
                // remaining text.
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                synchronized(sent) { sent[name] = body }
                val data = when (name) {
                    "Topup_ForgetTopupCard" -> """{"forgetTopupCard":{"errors":[]}}"""
                    "Me_GetMe" -> """{"me":{"id":"p1","type":"PARENT","topupCards":[
                        {"id":"card1","name":"Bank","last4":"4242","scheme":"VISA","expirationDate":"04/27"},
                        {"id":"card2","name":"Other","last4":"1111"}]}}"""
                    else -> """{"me":{}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        // No port is given, so the server takes a free one. The proxy on the client sends
        // plain-HTTP requests for any host to it, whatever URL AppConfig holds.
        server.start()
        val app: Application = RuntimeEnvironment.getApplication()
        val store = PreferencesStore(app)
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        // One executor and one client are shared by every repository below, so every request goes
        // to the same server.
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, store))
        val topup = TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app))
        val me = MeRepository2(
            store,
            SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder()),
            topup,
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor)
        )
        runBlocking { me.refreshMe(true) }
        // refreshMe writes its cache in the background.
        awaitMain { me.getMe() }
        // "card1" is the first card in the Me_GetMe answer. Its VISA scheme is what the test
        // expects to turn into the ic_visa_stroke icon.
        val viewModel = DeleteCardViewModel(me, topup, "card1")

        val detail = awaitMain { (viewModel.stateLiveData.value?.step as? DeleteCardViewModel.DeleteCardStep.DisplayDetailStep)?.card }
        assertEquals(R.drawable.ic_visa_stroke, detail.icon)

        // The server marks the user as PARENT, and the test expects the parent's confirmation
        // title before anything is removed.
        viewModel.confirmDelete(false)
        val ask = awaitMain { viewModel.eventLiveData.value?.content as? DeleteCardViewModel.DeleteCardEvent.ShowTitle }
        assertEquals(R.string.delete_card_dialog_confirmation_title_parent, ask.title)

        viewModel.confirmDelete(true)
        // Dismiss is awaited before `sent` is read, which gives the removal request time to
        // arrive. getValue throws NoSuchElementException if no Topup_ForgetTopupCard request was
        // recorded.
        awaitMain { viewModel.eventLiveData.value?.content as? DeleteCardViewModel.DeleteCardEvent.Dismiss }
        val variables = synchronized(sent) { sent.getValue("Topup_ForgetTopupCard") }.getJSONObject("variables")
        assertEquals("card1", variables.getString("topupCardId"))
    }
}
