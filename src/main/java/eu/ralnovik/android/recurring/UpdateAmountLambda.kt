/*
 * Returns a copy of the amount screen state whose shown amount is re-read from the view model's
 * current amount, formatted with its amountFormat, and whose keyboard model is the given
 * selection.
 */
package eu.ralnovik.android.recurring

import app.ui.item.KCustomKeyboardUiModel

internal class UpdateAmountLambda(private val viewModel: RecurringTopupAmountViewModel, private val selection: KCustomKeyboardUiModel) :
    (RecurringTopupAmountViewModel.State) -> RecurringTopupAmountViewModel.State {
    override fun invoke(state: RecurringTopupAmountViewModel.State): RecurringTopupAmountViewModel.State {
        // Screen is the only Step variant, so this cast holds.
        val step = state.step as RecurringTopupAmountViewModel.Step.Screen
        return state.copy(
            step = step.copy(
                model = step.model.copy(
                    amount = viewModel.amountFormat.format(viewModel.amount),
                    keyboardUiModel = selection
                )
            )
        )
    }
}
