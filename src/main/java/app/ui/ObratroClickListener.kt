/*
 * Handles a click by kind. Kind 0 moves the segmented control's highlight to the center and marks
 * CENTER selected, without checking the current selection and without notifying anyone. Other
 * kinds submit the fragment's view model.
 */
package app.ui

import android.view.View
import androidx.transition.TransitionManager
import eu.ralnovik.android.designsystem.KSegmentedControl
import eu.ralnovik.android.obratro.ObratroInvitationDataFragment

/**
 * Kind 0 expects a KSegmentedControl, any other kind a ObratroInvitationDataFragment.
 */
public class ObratroClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val control = target as KSegmentedControl
                // Started before the highlight is applied so that the layout change which follows
                // is animated.
                TransitionManager.beginDelayedTransition(control, null)
                control.centerHighlight.applyTo(control)
                control.selectedPosition = KSegmentedControl.SegmentSide.CENTER
            }
            else -> (target as ObratroInvitationDataFragment).viewModel.submit()
        }
    }
}
