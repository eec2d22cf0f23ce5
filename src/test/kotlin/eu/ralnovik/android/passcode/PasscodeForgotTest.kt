/*
 * Two Robolectric tests of the passcode reset reached from the lock's left key. The first records
 * every body on a MockWebServer on port 8765 and answers each with empty priteLor errors. It
 * follows the lock's started intent into PriteLorActivity, confirms the date picker's default
 * selection and submits. Then it waits for the code screen's info text and checks the sent phone,
 * the birthdate and the formatted number shown. The second gives the app one shadow task and feeds
 * the lock a result of 34 for the reset intent. It then checks that the success dialog's button
 * removes that task.
 */
package eu.ralnovik.android.passcode

import android.app.ActivityManager
import android.os.Looper
import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.TextView
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.Duration
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import eu.ralnovik.android.R
import eu.ralnovik.android.priteLor.PriteLorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.shadows.ShadowDialog

/**
 * A user who forgot the passcode taps "Forgot?" on the lock (the passcode screen the splash opens with the
 * user's phone); the passcode reset opens for that phone: the birthdate picked is sent with it (Passcode_PriteLor)
 * and the code screen names the number the code was sent to.
 */
@RunWith(RobolectricTestRunner::class)
class PasscodeForgotTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun forgotOnTheLockSendsTheUsersPhoneWithTheBirthdate() {
        // Local to the test, and synchronized because the server thread adds while the test thread
        // reads.
        val requests = Collections.synchronizedList(mutableListOf<JSONObject>())
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(JSONObject(request.body.readUtf8()))
                return MockResponse().setBody("""{"data":{"priteLor":{"errors":[]}}}""")
            }
        }
        server.start(8765)
        // Sign-in mode with the user's phone, the form in which the splash opens the lock.
        val intent = PasscodeActivity.createIntent(RuntimeEnvironment.getApplication(), phone = "+33600000001", isSignIn = true)
        val lockScreen = Robolectric.buildActivity(PasscodeActivity::class.java, intent).setup()
        val lock = lockScreen.get()
        shadowOf(Looper.getMainLooper()).idle()
        // The left keypad key starts the reset activity; idling runs the click's posted work.
        lock.findViewById<View>(R.id.keyLeft)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Pops the intent the lock started; the reset screen is then built from it.
        val reset = shadowOf(lock).nextStartedActivity
        assertEquals(PriteLorActivity::class.java.name, reset.component!!.className)

        // Built from the lock's own intent, so the phone it carries reaches the reset screen.
        val resetScreen = Robolectric.buildActivity(PriteLorActivity::class.java, reset).setup()
        val activity = resetScreen.get()
        shadowOf(Looper.getMainLooper()).idle()
        // The stepper's nav host must hold exactly one child fragment, the current step; single()
        // fails otherwise.
        val step = activity.supportFragmentManager.findFragmentById(R.id.nav_host_stepper)!!.childFragmentManager.fragments.single()
        step.requireView().findViewById<View>(R.id.birthdayView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The picker is shown in the step's child fragment manager under the tag "DatePicker".
        val picker = step.childFragmentManager.findFragmentByTag("DatePicker") as MaterialDatePicker<*>
        // Confirms without choosing a day, so the picker's default selection is what gets sent.
        // Only a non-empty dateOfBirth is checked.
        picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The click goes to the validate circle inside the date-of-birth button.
        step.requireView().findViewById<View>(R.id.kbuttonDateOfBirthFab)!!.findViewById<View>(R.id.validateCircle)!!.performClick()

        val info = { activity.findViewById<TextView>(R.id.textview_check_otp_info) }
        // Up to 750 rounds of 20 ms, fifteen seconds in all, waiting for the code screen's info
        // view. It does not fail on timeout; the assertions below do.
        repeat(750) { if (info() == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) } }
        // singleOrNull gives null for no match or several, and both cases fail the next assertion.
        val sent = synchronized(requests) { requests.singleOrNull { "Passcode_PriteLor" in it.getString("query") } }?.getJSONObject("variables")
        // On failure the message lists every request received.
        assertTrue("sent: $requests", sent != null)
        assertEquals("+33600000001", sent!!.getString("phoneNumber"))
        assertTrue(sent.getString("dateOfBirth").isNotEmpty())
        // The expected number is formatted by PhoneNumberUtils for region FR, the same formatting
        // the screen is checked against, not a fixed string.
        assertTrue(info()!!.text.toString(), info()!!.text.contains(PhoneNumberUtils.formatNumber("+33600000001", "FR")))
        resetScreen.pause().stop().destroy()
        lockScreen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** End of the passcode reset: it succeeded (PriteLorActivity's 34); the success dialog's button closes the app, to be opened with the new passcode. */
    @Test
    fun aResetPasscodeClosesTheApp() {
        val application = RuntimeEnvironment.getApplication()
        // A bare app task whose finishAndRemoveTask can be observed.
        val task = ShadowAppTask.newInstance()
        // The shadow ActivityManager reports this as the app's only task.
        shadowOf(application.getSystemService(ActivityManager::class.java)).setAppTasks(listOf(task))
        // Opened with no phone and the default sign-in flag.
        val controller = Robolectric.buildActivity(PasscodeActivity::class.java, PasscodeActivity.createIntent(application)).setup()
        controller.get().findViewById<View>(R.id.keyLeft)!!.performClick()
        // Pops the reset intent the key started and delivers result code 34 with no data as its
        // result.
        shadowOf(controller.get()).receiveResult(shadowOf(controller.get()).nextStartedActivity, 34, null)
        shadowOf(Looper.getMainLooper()).idle()

        // The dialog that the result showed.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.dialogCta)!!.performClick()
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(dialog.isShowing)
        // The task being finished and removed is what closes the app.
        assertTrue(shadowOf(task).isFinishedAndRemoved)
    }
}
