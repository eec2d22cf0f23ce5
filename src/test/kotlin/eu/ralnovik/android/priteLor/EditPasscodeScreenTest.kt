/*
 * Opens the forgot-passcode activity, navigates its stepper straight to the edit passcode
 * destination with a phone number and code, and types a passcode twice on the on-screen keypad.
 * Through Koin, the app's OkHttpClient is replaced by one that proxies requests to a MockWebServer
 * holding one queued answer. The test reads the request body for the new passcode and the code,
 * then waits for the activity to finish with its result code.
 */
package eu.ralnovik.android.priteLor

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.priteLor.edit.EditPasscodeFragment
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job: a parent who forgot the passcode types a new one twice on the keypad; it is sent and the flow closes. */
@RunWith(RobolectricTestRunner::class)
class EditPasscodeScreenTest {
    /**
     * Started at construction on a free port, so its host and port are known when the Koin module
     * below builds the client.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun newPasscodeTypedTwiceIsSentAndTheFlowEnds() {
        // The loaded OkHttpClient definition sends the activity's requests through the local
        // server as an HTTP proxy, whatever host they name.
        loadKoinModules(module {
            single<OkHttpClient> {
                OkHttpClient.Builder().proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port))).build()
            }
        })
        // The only queued answer; it is served to the first request that reaches the server.
        server.enqueue(MockResponse().setBody("""{"data":{"changePasscode":{"errors":[]}}}"""))
        val intent = Intent(RuntimeEnvironment.getApplication(), PriteLorActivity::class.java)
            .putExtra("ARGS_PHONE_NUMBER", "+33600000000")
        val activity = Robolectric.buildActivity(PriteLorActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_stepper) as NavHostFragment
        // Skips the birthdate and code steps by navigating directly with the arguments those steps
        // would pass on.
        host.navController.navigate(R.id.destination_edit_passcode, bundleOf("ARGS_PHONE_NUMBER" to "+33600000000", "ARGS_OTP" to "123456"))
        shadowOf(Looper.getMainLooper()).idle()
        val step = host.childFragmentManager.fragments.single() as EditPasscodeFragment
        val keys = listOf(R.id.textview_passcode_keyboard_1, R.id.textview_passcode_keyboard_2,
            R.id.textview_passcode_keyboard_3, R.id.textview_passcode_keyboard_4)

        // The first four presses enter the passcode and the next four confirm it.
        repeat(2) {
            keys.forEach {
                step.requireView().findViewById<View>(it)!!.performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
        }

        val body = server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()
        assertTrue(body, body.contains("\"newPasscode\":\"1234\"") && body.contains("\"code\":\"123456\""))
        // Allows up to 1500 rounds of 20 ms, about thirty seconds, for the activity to start
        // finishing. Once it does, the remaining rounds do nothing.
        repeat(1500) {
            if (!activity.isFinishing) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        assertTrue(activity.isFinishing)
        assertEquals(34, shadowOf(activity).resultCode)
    }
}
