/*
 * Reloads the list when a segment is tapped, treating the left side as the validated view.
 */
package app.referral.ui

import eu.ralnovik.android.designsystem.KSegmentedControl
import eu.ralnovik.android.referral.parent.ReferralParentSeeMoreActivity

class ParentSegmentSelectAction(
    private val activity: ReferralParentSeeMoreActivity
) : (KSegmentedControl.SegmentSide) -> Unit {
    override fun invoke(position: KSegmentedControl.SegmentSide) {
        val withValidated = position == KSegmentedControl.SegmentSide.LEFT
        with(activity) {
            // Set first, so the stored side and the refresh request always agree.
            viewModel.isLeftSelected = withValidated
            viewModel.refresh(withValidated)
        }
    }
}
