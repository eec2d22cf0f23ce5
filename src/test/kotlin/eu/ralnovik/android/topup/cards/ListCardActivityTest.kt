package eu.ralnovik.android.topup.cards

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock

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

    private fun <T> awaitMain(result: () -> T?): T? {
        val end = System.currentTimeMillis() + 10000
        while (result() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        return result()
    }

    @Test
    fun deletingTheLastCardEmptiesTheList() {
        var cards = """[{"id":"card1","name":"Bank","last4":"4242","scheme":"VISA"}]"""
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val name = JSONObject(request.body.readUtf8()).getString("query")
                    .substringAfter(' ').substringBefore(' ').substringBefore('(')
                val data = when (name) {
                    "Topup_ForgetTopupCard" -> """{"forgetTopupCard":{"errors":[]}}""".also { cards = "[]" }
                    "Me_GetMe" -> """{"me":{"id":"p1","type":"PARENT","topupCards":$cards}}"""
                    // The parent owns the family's subscription.
                    "Subscription_Get" -> """{"me":{"subscription":{"id":"s1","status":"ACTIVE","ownerId":"p1"}}}"""
                    "Topup_ListTopupCard" -> """{"me":{"id":"p1","topupCards":$cards}}"""
                    else -> """{"me":{}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"
        // The parent is known before the screen opens, as after the sign-in (its cache is written in the background).
        val me = GlobalContext.get().get<MeRepository2>()
        runBlocking { me.refreshMe(true) }
        awaitMain { me.getMe() }

        val intent = ListCardActivity.createIntent(RuntimeEnvironment.getApplication(), ListCardViewModel.CardListType.CARD_MANAGEMENT)
        val controller = Robolectric.buildActivity(ListCardActivity::class.java, intent).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.rvCards)!!
        // The card row and the add-card row; the card row opens the card's detail.
        awaitMain { list.getChildAt(1) }
        list.getChildAt(0).performClick()
        // The card's detail sheet: delete it, and confirm in the dialog that the last card asks for.
        val delete = awaitMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnDelete)?.takeIf { it.isShown } }!!
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        delete.performClick()
        val confirm = awaitMain { ShadowDialog.getLatestDialog() as? AlertDialog }!!
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The sheet closes, the list reloads empty and shows its empty state, with no card row left.
        val empty = controller.get().findViewById<View>(R.id.layoutEmpty)!!
        awaitMain { empty.takeIf { it.isShown && list.childCount == 0 } }
        assertTrue(empty.isShown)
        assertEquals(0, list.childCount)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
