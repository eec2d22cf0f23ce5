/*
 * Clicks a segment chosen by index: 0 is left, 2 is right, and 1 is center with three segments but
 * right otherwise. Any other index clicks nothing.
 */
package app.ui

import eu.ralnovik.android.designsystem.KSegmentedControl

public class SegmentClickRunnable(private val control: KSegmentedControl, private val index: Int) : Runnable {
    override fun run() {
        val binding = control
        // invoke click on the proper segment based on index
        when (index) {
            0 -> binding.left.performClick()
            1 -> (if (control.segmentCount == 3) binding.center else binding.right).performClick()
            2 -> binding.right.performClick()
        }
    }
}
