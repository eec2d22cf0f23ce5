package eu.ralnovik.android.priteLor

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.android.material.datepicker.MaterialDatePicker
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.KardButtonCircle
import eu.ralnovik.android.priteLor.birthdate.CheckBirthdateFragment
import java.util.Calendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Forgot passcode, first step: the birthdate is picked in the date picker and the continue button comes on. */
@RunWith(RobolectricTestRunner::class)
class BirthdateStepTest {

    @Test
    fun pickedDateFillsTheFieldsAndEnablesContinue() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PriteLorActivity::class.java)
            .putExtra("ARGS_PHONE_NUMBER", "+33600000000")
        val activity = Robolectric.buildActivity(PriteLorActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val step = activity.supportFragmentManager.findFragmentById(R.id.nav_host_stepper)!!
            .childFragmentManager.fragments.single() as CheckBirthdateFragment
        val view = step.requireView()
        assertTrue(!view.findViewById<KardButtonCircle>(R.id.kbuttonDateOfBirthFab)!!.isEnabled)

        view.findViewById<View>(R.id.birthdayView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = step.childFragmentManager.findFragmentByTag("DatePicker") as MaterialDatePicker<*>
        // The picker opens on today; confirming it picks today.
        picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val year = Calendar.getInstance(TimeZone.getTimeZone("UTC"))[Calendar.YEAR].toString()
        assertEquals(year, view.findViewById<EditText>(R.id.ed_year)!!.text.toString())
        assertTrue(view.findViewById<KardButtonCircle>(R.id.kbuttonDateOfBirthFab)!!.isEnabled)
    }
}
