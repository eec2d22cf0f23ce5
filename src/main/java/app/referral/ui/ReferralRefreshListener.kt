/*
 * Reloads the see-more list on pull-to-refresh, keeping the segment the user has selected.
 */
package app.referral.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import eu.ralnovik.android.designsystem.KSegmentedControl
import eu.ralnovik.android.referral.parent.ReferralParentSeeMoreActivity

class ReferralRefreshListener(private val activity: ReferralParentSeeMoreActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        with(activity) {
            // The left segment's ordinal means validated, matching the segment tap handler.
            viewModel.refresh(binding.segmentedControl.currentPosition == KSegmentedControl.SegmentSide.LEFT.ordinal)
        }
    }
}
