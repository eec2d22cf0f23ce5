/*
 * Shows TopUpIntroFragment as a dialog in a bare FragmentActivity and calls its event observer by
 * hand with a Continue event, bypassing the view model. It then checks the fragment result posted
 * under the parent's key and that the sheet is gone.
 */
package app.childselect

import android.os.Bundle
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The parent home's top-up intro sheet: continuing hands the chosen child back under the key the
 * parent home listens to, and the sheet closes.
 */
@RunWith(RobolectricTestRunner::class)
class TopUpIntroFragmentTest {
    @Test
    fun continuingHandsTheChildBackAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: Bundle? = null
        // Registered before the sheet is shown and bound to the activity's lifecycle. If nothing
        // is set under this key, result stays null and the !! below fails the test.
        activity.supportFragmentManager.setFragmentResultListener("REQUEST_KEY_TOPUP_INTRO", activity) { _, bundle -> result = bundle }
        val sheet = TopUpIntroFragment().apply { arguments = bundleOf("childId" to "child-1") }
        sheet.show(activity.supportFragmentManager, "intro")
        // Runs the pending show transaction so the sheet is attached before the event is
        // delivered.
        shadowOf(Looper.getMainLooper()).idle()

        // The child id matches the one in the sheet's arguments, and it is expected back unchanged
        // in the result.
        FragmentEventObserver(sheet, 0).onChanged(ChildSelectViewModel.ChildSelectEvent.Continue("child-1"))
        // Lets the result dispatch and the dismiss transaction run before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(true, "child-1"), listOf(result!!.getBoolean("RESULT_KEY_TOPUP"), result!!.getString("RESULT_KEY_CHILD_ID")))
        assertNull(activity.supportFragmentManager.findFragmentByTag("intro"))
    }
}
