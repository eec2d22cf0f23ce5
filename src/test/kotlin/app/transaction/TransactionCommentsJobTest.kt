/*
 * Opens TransactionDetailFragment for t1 in a themed AppCompatActivity, with a teen signed in and
 * the Koin graph's network pointed at a MockWebServer. It then types a comment into the screen's
 * text field and taps the send button. The state moves from the detail step, which holds the
 * existing comment, to a comments step whose thread ends with the comment the server added. The
 * mock records the variables of every add-comment call, so the test can check that the comment was
 * sent once, for t1.
 */
package app.transaction

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.runBlocking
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
import org.robolectric.Shadows.shadowOf

/**
 * A teen opens a payment that the parent commented on: the detail shows with the comment, and a
 * comment typed and sent joins the thread once the server has added it (Transaction_AddComment).
 */
@RunWith(RobolectricTestRunner::class)
class TransactionCommentsJobTest {
    private val server = MockWebServer()
    /**
     * Written on MockWebServer's dispatch thread and read on the test thread, so every access goes
     * through synchronized(added).
     */
    private val added = mutableListOf<JSONObject>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun <T> awaitMain(result: () -> T?): T {
        val end = System.currentTimeMillis() + 10000
        while (result() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // checkNotNull throws IllegalStateException if the result is still null after ten seconds.
        return checkNotNull(result())
    }

    @Test
    fun aCommentedPaymentShowsAndANewCommentJoinsTheThread() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                val data = when (name) {
                    "Transaction_Transaction" -> """{"transaction":{"__typename":"CardTransaction","id":"t1","title":"Pizza",
                        "status":"SETTLED","amount":{"value":-9.5},"processedAt":"2026-12-01T10:00:00Z",
                        "comments":{"nodes":[{"id":"c1","comment":"Bon appétit","createdAt":"2026-12-01T10:05:00Z",
                        "user":{"id":"p1","firstName":"Noa"}}]},"quickAnswers":[]}}"""
                    "Transaction_AddComment" -> {
                        synchronized(added) { added.add(body.getJSONObject("variables")) }
                        """{"addComment":{"comment":{"id":"c2","comment":"Merci","createdAt":"2026-12-01T10:06:00Z",
                        "user":{"id":"teen1","firstName":"Lea"}},"errors":[]}}"""
                    }
                    "Me_GetMe" -> """{"me":{"id":"teen1","type":"TEEN","profile":{"firstName":"Lea"}}}"""
                    else -> """{}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "teen-token"
        // Loads the teen user through the app's repository before the screen opens, so the screen
        // finds the signed-in user already cached.
        runBlocking { GlobalContext.get().get<MeRepository2>().refreshMe(forceUpdate = true) }

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val fragment = TransactionDetailFragment.newInstanceForId("t1")
        // commitNow attaches the fragment synchronously, so its view and view model exist for the
        // lines that follow.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val detail = awaitMain { fragment.viewModel.stateLiveData.value?.step as? SocialStoryStep.TransactionDetailStep }
        assertEquals(listOf("Bon appétit"), detail.transactionDetail.comments.filterIsInstance<Chat.CommentItem>().map { it.text })

        val field = fragment.requireView().requireViewById<eu.ralnovik.android.designsystem.KStarterTextField>(R.id.textField)
        field.editText.setText("Merci")
        // The send button sits inside the design-system text field, so it is looked up from the
        // field, not from the fragment's root.
        field.requireViewById<android.view.View>(R.id.button).performClick()

        val thread = awaitMain { (fragment.viewModel.stateLiveData.value?.step as? SocialStoryStep.CommentsStep)?.comments }
        assertEquals(listOf("Bon appétit", "Merci"), thread.filterIsInstance<Chat.CommentItem>().map { it.text })
        // single() fails if add-comment was called zero or several times, and the commentableId
        // sent must be the transaction's id.
        assertEquals("t1", synchronized(added) { added.single() }.getString("commentableId"))
        // Destroying the activity ends the fragment's lifecycle before tearDown shuts the server
        // down.
        controller.pause().stop().destroy()
    }
}
