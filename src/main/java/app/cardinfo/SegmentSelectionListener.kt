/*
 * Moves the pager to the chosen segment's ordinal, so side order must match page order.
 */
package app.cardinfo

import app.binding.SegmentedPagerBinding
import eu.ralnovik.android.designsystem.KSegmentedControl

class SegmentSelectionListener(val binding: SegmentedPagerBinding) : Function1<KSegmentedControl.SegmentSide, Unit> {
    override fun invoke(side: KSegmentedControl.SegmentSide) {
        binding.pager.setCurrentItem(side.ordinal)
    }
}
