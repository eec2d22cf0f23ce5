/*
 * Opens TopupGPayActivity for an instant top-up against a server on the fixed port 8765. The
 * server answers Constants_GetConstants with an empty constants object and every other request
 * with empty data. The test then runs the main looper until the activity finishes. It checks the
 * result code and that an error message is attached.
 */
package eu.ralnovik.android.topup.gpay

import android.os.Looper
import app.preferences.PreferencesStore
import app.preferences.token
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A top-up paid with Google Pay, as the recap's Google Pay button starts it: the Google Pay screen
 * asks for the payment data, Google Pay fails, and the screen ends with the failed payment's message.
 */
@RunWith(RobolectricTestRunner::class)
class TopupGPayFailureTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun aGooglePayFailureEndsThePaymentScreen() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                MockResponse().setBody(if (request.body.readUtf8().contains("Constants_GetConstants")) """{"data":{"constants":{}}}""" else """{"data":{}}""")
        }
        server.start(8765)
        // The token is written to the PreferencesStore that Koin provides, the same instance the
        // app's code resolves, before the screen is built.
        GlobalContext.get().get<PreferencesStore>().token = "teen-token"

        val intent = TopupGPayActivity.IntentBuilder.createIntent(RuntimeEnvironment.getApplication(), TopupGPayActivity.Input.InstantTopup)
        val controller = Robolectric.buildActivity(TopupGPayActivity::class.java, intent).setup()
        val activity = controller.get()
        val end = System.currentTimeMillis() + 10000
        // Exits as soon as the activity finishes. Otherwise it gives up after 10 s of real time,
        // and the assertions below then fail.
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // The exact code 999 is pinned. The error extra only has to be present; its text is not
        // checked.
        assertEquals(999, shadowOf(activity).resultCode)
        assertNotNull(shadowOf(activity).resultIntent.getStringExtra("ARG_RESULT_GPAY_ERROR"))
        // Tears the activity down so no lifecycle work is left for later tests.
        controller.pause().stop().destroy()
    }
}
