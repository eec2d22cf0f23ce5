package recurring.topup.askparent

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

/** A teen asks the parent to set up pocket money: the request goes to the API and the sheet closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AskParentTest {
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun askingSendsTheRequestAndClosesTheSheet() {
        server.enqueue(MockResponse().setBody("""{"data":{"askRecurringPayment":{"errors":[]}}}"""))
        val app: Application = RuntimeEnvironment.getApplication()
        val store = PreferencesStore(app)
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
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
        val viewModel = AskParentViewModel(me, topup)
        val model = viewModel.stateLiveData.value!!.model
        // No family loaded: one parent, so the single texts.
        assertEquals(R.string.recurring_topup_ask_parent_single_cta, (model.btnTitle as app.ui.text.UiText.ResourceText).resId)

        model.onCLick()

        val end = System.currentTimeMillis() + 5000
        while (viewModel.eventLiveData.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(AskParentViewModel.AskParentEvent.Dismissed, viewModel.eventLiveData.value?.content)
        assertTrue(JSONObject(server.takeRequest().body.readUtf8()).getString("query").startsWith("mutation Topup_AskRecurringPayment"))
    }
}
