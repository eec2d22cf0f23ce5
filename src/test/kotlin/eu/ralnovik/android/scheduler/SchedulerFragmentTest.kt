package eu.ralnovik.android.scheduler

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.scheduler.SchedulerResultLambda
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The recap's schedule sheet: opened on a monthly rule for day 5, its continue button hands the
 * same type and day back (month days are held zero-based inside and sent one-based).
 */
@RunWith(RobolectricTestRunner::class)
class SchedulerFragmentTest {
    @Test
    fun aMonthlyScheduleComesBackWithItsDay() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: Bundle? = null
        activity.supportFragmentManager.setFragmentResultListener("RESULT_KEY_SCHEDULE", activity) { _, bundle -> result = bundle }
        val sheet = SchedulerFragment.Factory.newInstance(type = 1, day = 5)
        sheet.show(activity.supportFragmentManager, "schedule")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, sheet.viewModel.day)

        SchedulerResultLambda(sheet)()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(5, 1), listOf(result!!.getInt("day"), result!!.getInt("type")))
    }
}
