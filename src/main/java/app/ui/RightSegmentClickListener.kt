/*
 * On click, selects the right segment of a segmented control. It animates the highlight and passes
 * RIGHT to the listener, but only when right is not already selected.
 */
package app.ui

import android.view.View
import androidx.transition.TransitionManager
import eu.ralnovik.android.designsystem.KSegmentedControl

public class RightSegmentClickListener(private val control: KSegmentedControl, private val listener: Function1<KSegmentedControl.SegmentSide, Unit>) : View.OnClickListener {
    override fun onClick(view: View) {
        if (control.selectedPosition != KSegmentedControl.SegmentSide.RIGHT) {
            TransitionManager.beginDelayedTransition(control, null)
            control.rightHighlight.applyTo(control)
            listener.invoke(KSegmentedControl.SegmentSide.RIGHT)
            // Updated last, so the listener is invoked while selectedPosition still holds the old
            // side.
            control.selectedPosition = KSegmentedControl.SegmentSide.RIGHT
        }
    }
}
