/*
 * Selects the center segment of a segmented control on click, animating the highlight change and
 * passing CENTER to the listener; a click while center is already selected does nothing.
 */
package app.ui

import android.view.View
import androidx.transition.TransitionManager
import eu.ralnovik.android.designsystem.KSegmentedControl

public class CenterSegmentClickListener(private val control: KSegmentedControl, private val listener: Function1<KSegmentedControl.SegmentSide, Unit>) : View.OnClickListener {
    override fun onClick(view: View) {
        if (control.selectedPosition != KSegmentedControl.SegmentSide.CENTER) {
            TransitionManager.beginDelayedTransition(control, null)
            control.centerHighlight.applyTo(control)
            // Called before selectedPosition is updated, so the listener still sees the previous
            // side there.
            listener.invoke(KSegmentedControl.SegmentSide.CENTER)
            control.selectedPosition = KSegmentedControl.SegmentSide.CENTER
        }
    }
}
