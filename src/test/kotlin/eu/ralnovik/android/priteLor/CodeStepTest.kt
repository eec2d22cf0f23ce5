/*
 * Runs the forgot-passcode flow from the birthdate step through the code step to the new passcode
 * step. One dispatcher answers both the birthdate request and the code check. The birthdate is
 * confirmed with the picker's starting selection, and the test polls the stepper's child fragments
 * until the code step replaces it. Typing six digits into the hidden input sends the check, whose
 * variables the dispatcher queues; the test then waits for the edit passcode step.
 */
package eu.ralnovik.android.priteLor

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.android.material.datepicker.MaterialDatePicker
import eu.ralnovik.android.R
import eu.ralnovik.android.checkOtp.CheckOtpFragment
import eu.ralnovik.android.priteLor.edit.EditPasscodeFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.GraphDoc

/**
 * Forgot passcode, code step: once the birthdate is sent, the server gives the time of the next
 * code (the API is a local server at the configured URL, answering only what each document
 * selects); the code typed is checked with the phone number and the new passcode step opens.
 */
@RunWith(RobolectricTestRunner::class)
class CodeStepTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Polls done every 20 ms for at most ten seconds, idling the main looper in between so posted
     * UI work runs. On timeout it returns without failing, leaving the assertions after it to
     * report the problem.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theCodeSentBySmsIsChecked() {
        val checked = LinkedBlockingQueue<JSONObject>()
        // An ISO time in UTC one minute from now: at 10:15:30 UTC it gives a string ending in
        // T10:16:30Z, so the code step has a countdown to show.
        val retryAt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(System.currentTimeMillis() + 60_000))
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val text = request.body.readUtf8()
                // Only the code check's variables are recorded; the birthdate request is answered
                // from the same data without being queued.
                if ("Passcode_VerifyOtp" in text) checked += JSONObject(text).getJSONObject("variables")
                return MockResponse().setBody(GraphDoc.answer(text, """{"priteLor":{"nextRetryAt":"$retryAt","errors":[]},
                    "verifyPasscodeForgottenOtp":{"errors":[]}}"""))
            }
        }
        server.start(8765)
        val intent = Intent(RuntimeEnvironment.getApplication(), PriteLorActivity::class.java)
            .putExtra("ARGS_PHONE_NUMBER", "+33600000000")
        val activity = Robolectric.buildActivity(PriteLorActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val steps = activity.supportFragmentManager.findFragmentById(R.id.nav_host_stepper)!!.childFragmentManager
        val birthdate = steps.fragments.single()
        // The picker is opened and confirmed at once, so the date sent is whatever the picker
        // starts on.
        birthdate.requireView().findViewById<View>(R.id.birthdayView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (birthdate.childFragmentManager.findFragmentByTag("DatePicker") as MaterialDatePicker<*>)
            .requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        birthdate.requireView().findViewById<View>(R.id.kbuttonDateOfBirthFab)!!.findViewById<View>(R.id.validateCircle)!!.performClick()

        // singleOrNull matches only once the birthdate fragment has been removed and the code
        // fragment is the one child left.
        waitFor { steps.fragments.singleOrNull() is CheckOtpFragment }
        val step = steps.fragments.single().requireView()
        // The step is built once the time of the next code has come: it counts down to it.
        waitFor { step.findViewById<View>(R.id.textview_check_otp_remaining_time)!!.visibility == View.VISIBLE }
        // No button is pressed: setting the six digits is what triggers the check.
        step.findViewById<EditText>(R.id.edittext_check_otp_real_input)!!.setText("123456")

        // Blocks up to ten seconds for the check request; a null result fails at the !!.
        val variables = checked.poll(10, TimeUnit.SECONDS)!!
        assertEquals("123456", variables.getString("code"))
        assertEquals("+33600000000", variables.getString("phoneNumber"))
        waitFor { steps.fragments.singleOrNull() is EditPasscodeFragment }
        assertEquals(EditPasscodeFragment::class.java, steps.fragments.single().javaClass)
    }
}
