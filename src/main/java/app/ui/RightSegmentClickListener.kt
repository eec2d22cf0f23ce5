package app.ui

import android.view.View
import app.util.ViewHelper
import eu.ralnovik.android.designsystem.KSegmentedControl

public class RightSegmentClickListener(private val control: KSegmentedControl, private val listener: Function1<KSegmentedControl.SegmentPosition, Unit>) : View.OnClickListener {
    override fun onClick(view: View) {
        if (control.selectedPosition != KSegmentedControl.SegmentPosition.RIGHT) {
            ViewHelper.resetSegmentSelectionState(control, null)
            control.rightHighlight.highlight(control)
            listener.invoke(KSegmentedControl.SegmentPosition.RIGHT)
            control.selectedPosition = KSegmentedControl.SegmentPosition.RIGHT
        }
    }
}
