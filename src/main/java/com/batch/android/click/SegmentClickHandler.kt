/*
 * Handles clicks in three ways: kind 0 logs through AnalyticsEvent, kind 1 moves the segmented
 * control to its right side, and any other kind refreshes the transactions-by-category fragment.
 */
package com.batch.android.click

import android.view.View
import app.transactions3.TransactionsByCategoryFragment
import eu.ralnovik.android.designsystem.KSegmentedControl
import androidx.transition.TransitionManager

class SegmentClickHandler(
    val value: Any,
    val kind: Int,
) : View.OnClickListener {

override fun onClick(v: View) {
        when (kind) {
            0 -> AnalyticsEvent.logClick(value as AnalyticsEvent, v)
            1 -> {
                val segmentedControl = value as KSegmentedControl
                
                // The transition is started before the side changes, so the resulting layout
                // change is animated inside the control.
                TransitionManager.beginDelayedTransition(segmentedControl, null)
                val selectionListener = segmentedControl.selectionListener
                val side = KSegmentedControl.SegmentSide.RIGHT
                segmentedControl.side = side
                // The listener is notified after side becomes RIGHT, so it sees the new side.
                selectionListener.onSelected(segmentedControl)
            }
            else -> {
                val instance = value as TransactionsByCategoryFragment
                instance.refresh()
            }
        }
    }
}
