/*
 * Starts a MockWebServer on a fixed port whose dispatcher records every request body and answers
 * each with an empty data object. It stores an ADULT Me through the Koin-provided MeRepository2
 * and launches GartaTixActivity. It waits for the continue button to show the call-to-action text,
 * then clicks it. It next waits for a recorded body that names the migration and for the adult
 * congratulations title. Unlike the other waits, waitFor here fails with its label once time runs
 * out.
 */
package eu.ralnovik.android.gartatix

import android.os.Looper
import android.widget.TextView
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.designsystem.KButton
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.updateMeStored

/**
 * The free-to-paying offer as the parent home's banner opens it (GartaTixActivity): an adult on the
 * legacy plan continues, the migration to the paying plan reaches the server (a local server at the
 * configured URL), and the congratulations follow.
 */
@RunWith(RobolectricTestRunner::class)
class GartaTixFlowTest {
    private val server = MockWebServer()
    /**
     * The server thread appends and the test thread searches, so both sides lock the list.
     */
    private val queries = mutableListOf<String>()

    @After
    fun tearDown() = server.shutdown()

    /**
     * Polls for up to 10 seconds while idling the main looper. The final check fails the test,
     * using what as the message, if the condition never held.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(what, check())
    }

    @Test
    fun continuingMigratesThePlanAndShowsTheCongrats() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                synchronized(queries) { queries += request.body.readUtf8() }
                // Every request, the migration included, gets the same empty data object.
                return MockResponse().setBody("""{"data":{}}""")
            }
        }
        // Binding this fixed port means no other test using the same port can run at the same
        // time.
        server.start(8765)
        // Storing the user as ADULT leads to the adult congratulations title checked at the end.
        GlobalContext.get().get<MeRepository2>().updateMeStored(Me(id = "a1", type = Me.UserCategory.ADULT))

        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(GartaTixActivity::class.java, GartaTixActivity.Launcher.createIntent(context)).setup().get()
        val cta = context.getString(R.string.free_2_paying_screen_cta)
        // The button counts as ready only once its text equals the call-to-action string.
        waitFor("the offer shows its button") { activity.findViewById<KButton>(R.id.kbuttonContinue)?.text?.toString() == cta }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // a safe click: a second after the last
        activity.findViewById<KButton>(R.id.kbuttonContinue)!!.performClick()

        // A body counts as the migration if it names either the operation or its field.
        waitFor("the migration reaches the server") { synchronized(queries) { queries.any { "Subscription_MigrateLegacyToComfort" in it || "migrateLegacyToComfort" in it } } }
        val title = context.getString(R.string.free_2_paying_congrats_screen_title_adult)
        waitFor("the congrats show") { activity.findViewById<TextView>(R.id.titleText)?.text?.toString() == title }
    }
}
