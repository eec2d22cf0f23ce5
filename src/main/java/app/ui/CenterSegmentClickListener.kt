package app.ui

import android.view.View
import app.util.ViewHelper
import eu.ralnovik.android.designsystem.KSegmentedControl

public class CenterSegmentClickListener(private val control: KSegmentedControl, private val listener: Function1<KSegmentedControl.SegmentPosition, Unit>) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only a change of segment resets, highlights, notifies and stores CENTER.
        if (control.selectedPosition != KSegmentedControl.SegmentPosition.CENTER) {
            ViewHelper.resetSegmentSelectionState(control, null)
            control.centerHighlight.highlight(control)
            listener.invoke(KSegmentedControl.SegmentPosition.CENTER)
            control.selectedPosition = KSegmentedControl.SegmentPosition.CENTER
        }
    }
}
