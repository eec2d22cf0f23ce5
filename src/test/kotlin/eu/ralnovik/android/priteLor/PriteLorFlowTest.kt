/*
 * Tests the last step of the forgot-passcode flow on its view models alone, with no activity.
 * PriteLorViewModel and PasscodeEditViewModel are given the same NavigationEvents, which is how
 * the flow model learns that the passcode was changed. The edit model's repository sends through
 * an OkHttpClient that proxies to a MockWebServer. Matching entries lead to one request and a
 * success event; different entries lead to a reset and no request.
 */
package eu.ralnovik.android.priteLor

import android.app.Application
import android.os.Looper
import app.config.AppConfig
import app.di2.NavigationEvents
import app.feedback.FeedbackEventBus
import app.network.RemoteRequestExecutor
import app.passcode.data.PasscodeRepository
import app.passcode.ui.KeyboardAction.DigitAction
import app.passcode2.PasscodeRepositoryHolder
import app.preferences.PreferencesStore
import eu.ralnovik.android.priteLor.edit.PasscodeEditViewModel
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Forgot passcode, last step: the new passcode typed twice is sent, and the flow ends in success. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PriteLorFlowTest {
    private val server = MockWebServer().apply { start() }
    /**
     * Shared by both view models within a test. JUnit builds a new test object for each method, so
     * every test gets a fresh instance.
     */
    private val navigation = NavigationEvents()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Builds the real repository chain: the client proxies to the local server, and AppConfig
     * reads the app's resources and preferences.
     */
    private fun editViewModel(): PasscodeEditViewModel {
        val app = RuntimeEnvironment.getApplication()
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val repository = PasscodeRepository(RemoteRequestExecutor(app, client, AppConfig(app.resources, PreferencesStore(app))))
        return PasscodeEditViewModel(PasscodeRepositoryHolder(repository), FeedbackEventBus(), navigation, "+33600000000", "123456")
    }

    /**
     * Feeds each digit to the passcode input, then idles the main looper once so the work the
     * digits posted runs before the next entry.
     */
    private fun PasscodeEditViewModel.type(digits: List<DigitAction>) {
        digits.forEach { passcodeInput.onKeyboardAction(it) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val code = listOf(DigitAction.DigitOneAction, DigitAction.DigitTwoAction, DigitAction.DigitThreeAction, DigitAction.DigitFourAction)

    @Test
    fun samePasscodeTwiceChangesItAndEndsTheFlow() {
        val flow = PriteLorViewModel(navigation, "+33600000000")
        val edit = editViewModel()
        server.enqueue(MockResponse().setBody("""{"data":{"changePasscode":{"errors":[]}}}"""))

        edit.type(code)
        edit.type(code)

        val body = server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()
        assertTrue(body, body.contains("\"newPasscode\":\"1234\"") && body.contains("\"code\":\"123456\""))
        // Waits up to about thirty seconds, in 20 ms steps, for the flow model to post an event.
        repeat(1500) {
            if (flow.eventLiveData.value == null) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        assertEquals(PriteLorViewModel.Event.SuccessEvent, flow.eventLiveData.value?.content)
    }

    @Test
    fun differentConfirmationStartsOver() {
        val edit = editViewModel()

        edit.type(code)
        // 1234 then 4321: the confirmation differs, so the model clears the first entry and goes
        // back to the edit step.
        edit.type(code.reversed())

        assertNull(edit.lastEnteredPin.value)
        assertTrue(edit.stateLiveData.value?.step is PasscodeEditViewModel.State.Step.Edit)
        // No request may reach the server when the two entries differ.
        assertEquals(0, server.requestCount)
    }
}
