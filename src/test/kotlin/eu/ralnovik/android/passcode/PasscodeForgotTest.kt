package eu.ralnovik.android.passcode

import android.app.ActivityManager
import android.os.Looper
import android.view.View
import eu.ralnovik.android.R
import eu.ralnovik.android.priteLor.PriteLorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.shadows.ShadowDialog

/** Job: a user who forgot the passcode taps "Forgot?" on the passcode screen, and the passcode reset opens. */
@RunWith(RobolectricTestRunner::class)
class PasscodeForgotTest {
    @Test
    fun forgotOpensThePasscodeReset() {
        val intent = PasscodeActivity.createIntent(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(PasscodeActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.keyLeft)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(PriteLorActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** Job 5's end: the reset succeeded (PriteLorActivity's 34); the success dialog's button closes the app, to be opened with the new passcode. */
    @Test
    fun aResetPasscodeClosesTheApp() {
        val application = RuntimeEnvironment.getApplication()
        val task = ShadowAppTask.newInstance()
        shadowOf(application.getSystemService(ActivityManager::class.java)).setAppTasks(listOf(task))
        val controller = Robolectric.buildActivity(PasscodeActivity::class.java, PasscodeActivity.createIntent(application)).setup()
        controller.get().findViewById<View>(R.id.keyLeft)!!.performClick()
        shadowOf(controller.get()).receiveResult(shadowOf(controller.get()).nextStartedActivity, 34, null)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.dialogCta)!!.performClick()
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(dialog.isShowing)
        assertTrue(shadowOf(task).isFinishedAndRemoved)
    }
}
