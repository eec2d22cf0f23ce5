/*
 * Handles segmented-control selection by storing whether the pending list is shown and then
 * refreshing the view model.
 */
package referral.teen.ui

import eu.ralnovik.android.designsystem.KSegmentedControl.SegmentSide
import eu.ralnovik.android.referral.teen.presentation.ReferralTeenSeeMoreActivity

internal class SegmentSelectedLambda(private val activity: ReferralTeenSeeMoreActivity) : (SegmentSide) -> Unit {
    override fun invoke(segmentSide: SegmentSide) {
        // The left segment shows the pending list
        val pendingSegment = segmentSide == SegmentSide.LEFT
        activity.viewModel.showingPending = pendingSegment
        // showingPending is already updated when refresh() runs.
        activity.viewModel.refresh()
    }
}
