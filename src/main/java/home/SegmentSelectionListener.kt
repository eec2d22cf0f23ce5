/*
 * Uses the segment side's ordinal as the pager page, so the first side shows page 0.
 */
package home

import app.binding.TabsPagerBinding
import eu.ralnovik.android.designsystem.KSegmentedControl

class SegmentSelectionListener(val binding: TabsPagerBinding) : Function1<KSegmentedControl.SegmentSide, Unit> {

    override fun invoke(side: KSegmentedControl.SegmentSide) {
        binding.viewPager.currentItem = side.ordinal
    }
}
