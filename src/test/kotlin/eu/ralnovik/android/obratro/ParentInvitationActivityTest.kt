/*
 * An end-to-end test of `ParentInvitationActivity`. A Koin module proxies the app's OkHttpClient
 * to a local MockWebServer. The test walks the navigation host from the intro to the form and
 * submits it, then polls until the confirmation fragment is the current destination. At the intro
 * and at the confirmation it compares the header title and the `btnValidate` text with the
 * expected strings. At the end it checks the mail and phone number the server received.
 */
package eu.ralnovik.android.obratro

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import eu.ralnovik.android.R
import java.net.InetSocketAddress
import java.net.Proxy
import java.time.Duration
import okhttp3.OkHttpClient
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
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A parent invites the other parent from the settings: past the intro, the form sends the other
 * parent's mail and phone number to the server, and the confirmation follows.
 */
@RunWith(RobolectricTestRunner::class)
class ParentInvitationActivityTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theInvitationReachesTheServerAndIsConfirmed() {
        val invited = mutableListOf<JSONObject>()
        // Only the `inviteOtherParent` mutation is recorded and answered with success; every other
        // request gets an empty `data` object.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                if ("inviteOtherParent" !in body.optString("query")) return MockResponse().setBody("""{"data":{}}""")
                // Synchronized because `dispatch` runs on the server's thread.
                synchronized(invited) { invited += body.getJSONObject("variables") }
                return MockResponse().setBody("""{"data":{"inviteOtherParent":{"errors":[]}}}""")
            }
        }
        server.start()
        // Makes every request from the app go through the mock server as an HTTP proxy.
        loadKoinModules(module {
            single<OkHttpClient> {
                OkHttpClient.Builder().proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port))).build()
            }
        })

        val activity = Robolectric.buildActivity(ParentInvitationActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.parentInvitationContainer) as NavHostFragment
        // Lets the navigation host show its start destination before the labels are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(R.string.obratro_invitation_intro_title, R.string.obratro_invitation_intro_cta).map(activity::getString), labels(activity))
        // The intro's button leads on to the form.
        activity.findViewById<android.view.View>(R.id.btnValidate)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The navigation host's primary fragment is its current destination, here the form.
        val form = host.childFragmentManager.primaryNavigationFragment as ObratroInvitationDataFragment
        assertEquals(activity.getString(R.string.obratro_invitation_send), form.binding!!.submitButton.text.toString())
        form.binding!!.mailInput.setText("ana@example.com")
        form.binding!!.phoneInput.setText("+33612345678")
        // Idles after typing so that text-change handling has run before the submit tap.
        shadowOf(Looper.getMainLooper()).idle()
        form.binding!!.submitButton.performClick()

        // Polls for up to five seconds, advancing the main looper 20 ms and sleeping 10 ms per
        // round, until navigation reaches the confirmation.
        val deadline = System.currentTimeMillis() + 5_000
        while (host.childFragmentManager.primaryNavigationFragment !is ObratroInvitationConfirmationFragment &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        // Fails with a plain assertion if the confirmation never showed within the deadline.
        assertTrue(host.childFragmentManager.primaryNavigationFragment is ObratroInvitationConfirmationFragment)
        shadowOf(Looper.getMainLooper()).idle()
        // `labels` looks up the same ids in the activity, which now show the confirmation's texts.
        assertEquals(listOf(R.string.obratro_invitation_confirmation_title, R.string.obratro_invitation_confirmation_cta).map(activity::getString), labels(activity))
        assertEquals("ana@example.com", invited.single().getString("email"))
        assertEquals("+33612345678", invited.single().getString("phoneNumber"))
    }

    /** The header title and the button of the screen shown. */
    private fun labels(activity: ParentInvitationActivity) = listOf(
        activity.findViewById<eu.ralnovik.android.common.ui.view.HeaderView>(R.id.header)!!.binding.titleHeader.text.toString(),
        activity.findViewById<android.widget.TextView>(R.id.btnValidate)!!.text.toString(),
    )
}
