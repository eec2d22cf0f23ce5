/*
 * Handles two kinds of click. Kind 0 selects the left segment of a segmented control and notifies
 * the payload listener, and does nothing when left is already selected. Any other kind reports the
 * payload transaction's id to the row holder's listener, and does nothing when that listener is
 * null.
 */
package app.ui

import android.view.View
import app.transactions3.TransactionRowViewHolder
import androidx.transition.TransitionManager
import eu.ralnovik.android.data.models.Transaction
import eu.ralnovik.android.designsystem.KSegmentedControl

public class TransactionClickListener(
    private val kind: Int,
    private val target: Any,
    private val payload: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val control = target as KSegmentedControl
                // This cast checks only that the payload is a Function1, since the type arguments
                // are erased.
                val listener = payload as Function1<KSegmentedControl.SegmentSide, Unit>
                if (control.selectedPosition != KSegmentedControl.SegmentSide.LEFT) {
                    TransitionManager.beginDelayedTransition(control, null)
                    control.leftHighlight.applyTo(control)
                    // Invoked before selectedPosition changes, so the listener still sees the
                    // previous side.
                    listener.invoke(KSegmentedControl.SegmentSide.LEFT)
                    control.selectedPosition = KSegmentedControl.SegmentSide.LEFT
                }
            }
            else -> {
                // In adapter holder: notify listener with transaction id
                (target as TransactionRowViewHolder).listener?.onAction((payload as Transaction).id)
            }
        }
    }
}
