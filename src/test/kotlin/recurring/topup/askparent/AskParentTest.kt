/*
 * Drives the ask-parent sheet end to end: a mock server stands in for the API, the Koin graph gets
 * an HTTP client routed to it, and the test opens the sheet on a bare activity, clicks its model's
 * button, waits for the sheet to close and reads back the GraphQL mutation the server received.
 */
package recurring.topup.askparent

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import eu.ralnovik.android.R
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A teen asks the parent to set up pocket money: the sheet, with its view model from the App's
 * Koin graph, sends the request to the API and closes.
 */
@RunWith(RobolectricTestRunner::class)
class AskParentTest {
    /**
     * Started as each test instance is built, so every test gets its own server and port.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun askingSendsTheRequestAndClosesTheSheet() {
        server.enqueue(MockResponse().setBody("""{"data":{"askRecurringPayment":{"errors":[]}}}"""))
        loadKoinModules(module {
            // The proxy sends each request to the mock server, whatever host the configured API
            // URL names.
            single<OkHttpClient> {
                OkHttpClient.Builder().proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port))).build()
            }
        })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = AskParentFragment()
        sheet.show(activity.supportFragmentManager, sheet.fragmentTag)
        // Runs the posted fragment transaction so the sheet is added before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.isAdded)
        val model = sheet.viewModel.stateLiveData.value!!.model
        // No family loaded: one parent, so the single texts.
        assertEquals(R.string.recurring_topup_ask_parent_single_cta, (model.btnTitle as app.ui.text.UiText.ResourceText).resId)

        model.onCLick()

        // The request and the dismissal finish off the main thread, so the main looper is idled in
        // a loop for up to 5 s until the sheet is gone.
        val end = System.currentTimeMillis() + 5000
        while (sheet.isAdded && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertFalse(sheet.isAdded)
        assertTrue(JSONObject(server.takeRequest().body.readUtf8()).getString("query").startsWith("mutation Topup_AskRecurringPayment"))
    }
}
