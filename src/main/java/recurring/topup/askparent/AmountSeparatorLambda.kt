/*
 * Adds the comma decimal separator to the amount text, rebuilding the text from the integer part,
 * then refreshes state.
 */
package recurring.topup.askparent

import eu.ralnovik.android.recurring.RecurringTopupAmountViewModel
import eu.ralnovik.android.recurring.SetAmountStateUpdater

class AmountSeparatorLambda(private val viewModel: RecurringTopupAmountViewModel) : (String) -> Unit {

    override fun invoke(it: String) {
        // Only the first separator takes effect; later presses change nothing.
        if (!viewModel.amountText.contains(",")) {
            viewModel.amountText = viewModel.amount.toInt().toString() + ","
            viewModel.updateState(SetAmountStateUpdater(viewModel))
        }
    }
}
