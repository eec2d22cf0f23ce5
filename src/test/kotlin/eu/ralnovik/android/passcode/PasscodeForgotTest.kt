package eu.ralnovik.android.passcode

import android.os.Looper
import android.view.View
import eu.ralnovik.android.R
import eu.ralnovik.android.priteLor.PriteLorActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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
}
