/*
 * Builds a KSegmentedControl with two labels and finds its TextView children by their text. It
 * taps the right segment twice and checks that the listener heard RIGHT only once. It then checks
 * that setting the position from code changes selectedPosition without calling the listener.
 */
package eu.ralnovik.android.designsystem

import android.os.Looper
import android.view.ContextThemeWrapper
import android.widget.TextView
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KSegmentedControl.SegmentSide
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KSegmentedControlTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Light)

    @Test
    fun tappingAnotherSegmentReportsItOnceAndSelectsIt() {
        val picked = mutableListOf<SegmentSide>()
        val control = KSegmentedControl(context).apply {
            setLeftText("Pending")
            setRightText("Validated")
            setOnPositionChangeListener { picked += it }
        }
        // Only TextView children are kept, so any other child views of the control are skipped.
        val segments = (0 until control.childCount).map { control.getChildAt(it) }.filterIsInstance<TextView>()
        val right = segments.first { it.text == "Validated" }

        right.performClick()
        right.performClick()
        // Idling the main looper lets any work the clicks posted run before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(SegmentSide.RIGHT), picked)
        // currentPosition is an Int and is compared with the enum's ordinal, while
        // selectedPosition returns the enum itself.
        assertEquals(SegmentSide.RIGHT.ordinal, control.currentPosition)

        control.setCurrentPosition(0)
        assertEquals(SegmentSide.LEFT, control.selectedPosition)
        // The list is unchanged, so a position set from code does not notify the listener.
        assertEquals(listOf(SegmentSide.RIGHT), picked)
    }
}
