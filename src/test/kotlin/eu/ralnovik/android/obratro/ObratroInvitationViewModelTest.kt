/*
 * Tests `ObratroInvitationViewModel` without any UI. The view model is built on the repositories
 * and executor of a `CardsTestServer`, whose MockWebServer records the `inviteOtherParent`
 * mutation's variables. The test sets the mail and phone fields and reads the button state from
 * `stateLiveData` after each one. It then runs `SendInvitation` to completion and checks the
 * variables sent and the `Success` effect.
 */
package eu.ralnovik.android.obratro

import android.app.Application
import android.os.Looper
import app.cards2.CardsTestServer
import app.constants.ConstantsRepository
import app.util.InputValidator
import eu.ralnovik.android.common.App
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Inviting the other parent: sending is enabled once both the mail and the phone number are
 * valid; the invitation goes to the API and success is reported.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ObratroInvitationViewModelTest {
    /**
     * Supplies the mock server, request executor and `meRepository` used to build the view model.
     */
    private val api = CardsTestServer()

    @After
    fun tearDown() {
        api.server.shutdown()
    }

    @Test
    fun invitationIsSentOnceMailAndPhoneAreValid() {
        val invited = mutableListOf<JSONObject>()
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                // Any request other than the invitation gets an empty `data` answer and is not
                // recorded.
                if ("inviteOtherParent" !in body.getString("query")) return MockResponse().setBody("""{"data":{}}""")
                // Synchronized because the server's thread appends while the test thread later
                // reads.
                synchronized(invited) { invited += body.getJSONObject("variables") }
                return MockResponse().setBody("""{"data":{"inviteOtherParent":{"errors":[]}}}""")
            }
        }
        App.resources = RuntimeEnvironment.getApplication().resources // as App.onCreate sets it; the validator's messages read it
        val viewModel = ObratroInvitationViewModel(api.meRepository, InputValidator(ConstantsRepository(api.executor)))

        // The state is read right after each setter, so the setters update `stateLiveData` before
        // returning.
        viewModel.mail = "ana@example.com"
        // A valid mail alone keeps the button disabled; it turns on only once the phone number is
        // valid too.
        assertFalse(viewModel.stateLiveData.value!!.enableButton)
        viewModel.phoneNumber = "+33612345678"
        assertTrue(viewModel.stateLiveData.value!!.enableButton)

        // Runs the send use case inline and blocks until its request completes; the idle
        // afterwards delivers the effect posted to the main thread.
        runBlocking { SendInvitation(viewModel)() }
        shadowOf(Looper.getMainLooper()).idle()

        // `single` also asserts that exactly one invitation was sent.
        assertEquals("ana@example.com", invited.single().getString("email"))
        assertEquals("+33612345678", invited.single().getString("phoneNumber"))
        assertEquals(ObratroInvitationViewModel.Effect.Success, viewModel.eventLiveData.value?.content)
    }
}
