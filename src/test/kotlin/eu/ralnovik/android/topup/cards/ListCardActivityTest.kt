package eu.ralnovik.android.topup.cards

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A parent taps the settings page's card-management row (the intent it builds): the list
 * shows the saved top-up card from the API (a local server at the configured URL) and the add-card row.
 */
@RunWith(RobolectricTestRunner::class)
class ListCardActivityTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theSettingsRowListsTheSavedCards() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val name = JSONObject(request.body.readUtf8()).getString("query")
                    .substringAfter(' ').substringBefore(' ').substringBefore('(')
                val data = when (name) {
                    "Me_GetMe", "Topup_ListTopupCard" ->
                        """{"me":{"id":"p1","type":"PARENT","topupCards":[{"id":"card1","name":"Bank","last4":"4242","scheme":"VISA"}]}}"""
                    else -> """{"me":{}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"

        val intent = ListCardActivity.createIntent(RuntimeEnvironment.getApplication(), ListCardViewModel.CardListType.CARD_MANAGEMENT)
        val controller = Robolectric.buildActivity(ListCardActivity::class.java, intent).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.rvCards)!!
        val end = System.currentTimeMillis() + 10000
        while (list.childCount < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }

        // Both rows are laid out on the screen.
        assertEquals(2, list.childCount)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
