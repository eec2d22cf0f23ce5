/*
 * Drives the birthdate step of the forgot-passcode activity under Robolectric, against a
 * MockWebServer whose dispatcher records the variables of any request naming Passcode_PriteLor.
 * The activity is built with a phone number extra, and the step fragment is found inside the
 * stepper's nav host. The Material date picker is switched to its text mode, given a date and
 * confirmed. The test then checks the day, month and year fields and the continue button, taps
 * continue, and waits on the queue for the variables that were sent.
 */
package eu.ralnovik.android.priteLor

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.KardButtonCircle
import eu.ralnovik.android.priteLor.birthdate.CheckBirthdateFragment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.GraphDoc

/**
 * Forgot passcode, first step: the birthdate is picked in the date picker (typed in its keyboard
 * mode, a one-digit day), the fields show it and continue sends it with the phone number.
 */
@RunWith(RobolectricTestRunner::class)
class BirthdateStepTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun pickedDateFillsTheFieldsAndIsSent() {
        // The dispatcher runs on the server's own thread, so a blocking queue hands the recorded
        // variables over to the test thread.
        val sent = LinkedBlockingQueue<JSONObject>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val text = request.body.readUtf8()
                if ("Passcode_PriteLor" in text) sent += JSONObject(text).getJSONObject("variables")
                return MockResponse().setBody(GraphDoc.answer(text, """{"priteLor":{"nextRetryAt":null,"errors":[]}}"""))
            }
        }
        server.start(8765)
        val intent = Intent(RuntimeEnvironment.getApplication(), PriteLorActivity::class.java)
            .putExtra("ARGS_PHONE_NUMBER", "+33600000000")
        val activity = Robolectric.buildActivity(PriteLorActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val step = activity.supportFragmentManager.findFragmentById(R.id.nav_host_stepper)!!
            .childFragmentManager.fragments.single() as CheckBirthdateFragment
        val view = step.requireView()
        // Continue starts disabled while no date has been chosen.
        assertTrue(!view.findViewById<KardButtonCircle>(R.id.kbuttonDateOfBirthFab)!!.isEnabled)

        view.findViewById<View>(R.id.birthdayView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The click adds the picker to the step's child fragment manager under this tag. The idle
        // before this line has to commit that transaction, or the lookup returns null and the cast
        // fails.
        val picker = step.childFragmentManager.findFragmentByTag("DatePicker") as MaterialDatePicker<*>
        val dialog = picker.requireDialog()
        // The header toggle switches the picker from its calendar to typed input.
        dialog.findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The typed text is read month first: "11/02/2008" ends as month 11, day 02 and year 2008
        // in the fields below.
        dialog.findViewById<TextInputLayout>(com.google.android.material.R.id.mtrl_picker_text_input_date)!!.editText!!.setText("11/02/2008")
        dialog.findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("02", view.findViewById<EditText>(R.id.ed_day)!!.text.toString())
        assertEquals("11", view.findViewById<EditText>(R.id.ed_month)!!.text.toString())
        assertEquals("2008", view.findViewById<EditText>(R.id.ed_year)!!.text.toString())
        assertTrue(view.findViewById<KardButtonCircle>(R.id.kbuttonDateOfBirthFab)!!.isEnabled)
        view.findViewById<KardButtonCircle>(R.id.kbuttonDateOfBirthFab)!!.findViewById<View>(R.id.validateCircle)!!.performClick()
        // poll returns null after ten seconds without a request, and the !! then fails the test.
        val variables = sent.poll(10, TimeUnit.SECONDS)!!
        // The same date goes out as year-month-day, "2008-11-02".
        assertEquals("2008-11-02", variables.getString("dateOfBirth"))
        assertEquals("+33600000000", variables.getString("phoneNumber"))
    }
}
