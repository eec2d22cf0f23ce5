/*
 * Runs DalveLixActivity against a MockWebServer on port 8765, with a stored token and a freshly
 * fetched user. It waits for the fragment's view model to publish a Data state, triggers copy on
 * that state's uiModel and checks the clipboard text. The dispatcher answers by operation name.
 * awaitMain pumps the main looper between polls, because the state and the clipboard are filled
 * only after queued work runs.
 */
package eu.ralnovik.android.dalvelix

import android.content.ClipboardManager
import android.content.Context
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * A teen asks to have a salary paid in: the screen builds the email for the employer from the
 * account the API returns (a local server at the configured URL), and copying puts it, with the
 * IBAN in groups of four, on the clipboard.
 */
@RunWith(RobolectricTestRunner::class)
class DalveLixActivityTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Polls for up to 10 s of real time. Each round runs main-looper tasks due within 20 ms and
     * sleeps 10 ms. It returns the first non-null result; if the result is still null at the
     * deadline, !! throws.
     */
    private fun <T> awaitMain(result: () -> T?): T {
        val end = System.currentTimeMillis() + 10000
        while (result() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return result()!!
    }

    @Test
    fun aTeenCopiesTheSalaryEmail() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The operation name is the word after the first space, cut at "(", e.g. "query
                // Profile_GetProfile($id: ID)" gives Profile_GetProfile.
                val name = JSONObject(request.body.readUtf8()).getString("query")
                    .substringAfter(' ').substringBefore(' ').substringBefore('(')
                // Profile_GetProfile gets the teen's names; every other operation gets the teen
                // with a bank account, both wrapped as data at the return.
                val data = when (name) {
                    "Profile_GetProfile" -> """{"me":{"id":"teen1","profile":{"__typename":"Profile","id":"teen1","firstName":"Lea","lastName":"Martin"}}}"""
                    else -> """{"me":{"id":"teen1","type":"TEEN","bankAccount":{"id":"b1","iban":"FR7630001007941234567890185","bic":"BDFEFRPP"}}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<PreferencesStore>().token = "teen-token"
        // runBlocking finishes the fetch before the activity starts.
        runBlocking { koin.get<MeRepository2>().refreshMe(forceUpdate = true) }

        val activity = Robolectric.buildActivity(DalveLixActivity::class.java).create().start().resume().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<DalveLixFragment>().single()
        // Null until the state is Data, so this waits for the loaded screen model.
        val screen = awaitMain { (fragment.viewModel.stateLiveData.value as? DalveLixViewModel.DalveLixState.Data)?.uiModel }

        screen.onCopyClick()

        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val copied = awaitMain { clipboard.primaryClip?.getItemAt(0)?.text?.toString() }
        // The 27-character IBAN in groups of four ends with a three-character group, "185"; the
        // copied text doubles as the failure message.
        assertTrue(copied, copied.contains("FR76 3000 1007 9412 3456 7890 185") && copied.contains("BDFEFRPP") && copied.contains("Lea Martin"))
    }
}
