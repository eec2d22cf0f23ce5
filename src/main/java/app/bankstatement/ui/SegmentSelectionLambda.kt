/*
 * On each selection, writes the ordinal of the chosen segment side into the view model's
 * reloadTrigger value.
 */
package app.bankstatement.ui

import eu.ralnovik.android.bankstatement.BankStatementActivity
import eu.ralnovik.android.designsystem.KSegmentedControl

class SegmentSelectionLambda(
    private val activity: BankStatementActivity
) : Function1<KSegmentedControl.SegmentSide, Unit> {

    override fun invoke(segment: KSegmentedControl.SegmentSide) {
        activity.getBankStatementViewModel().reloadTrigger.value = segment.ordinal
    }
}
