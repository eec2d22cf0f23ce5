/*
 * Reducer that shows viewModel.amount formatted with amountFormat, not the raw text, and applies
 * the given button flag and helper text. All other model fields are kept.
 */
package eu.ralnovik.android.recurring

import app.ui.text.UiText

class SetFormattedDateLambda(
    private val viewModel: RecurringTopupAmountViewModel,
    private val enabled: Boolean,
    private val helperText: UiText.ResourceText?
) : (RecurringTopupAmountViewModel.State) -> RecurringTopupAmountViewModel.State {
    override fun invoke(prev: RecurringTopupAmountViewModel.State): RecurringTopupAmountViewModel.State {
        // The cast throws if the current step is not Screen, so apply this only while the screen
        // step is shown.
        val step = prev.step as RecurringTopupAmountViewModel.Step.Screen
        return RecurringTopupAmountViewModel.State.ofStep(
            RecurringTopupAmountViewModel.Step.Screen(
                model = step.model.copy(
                    amount = viewModel.amountFormat.format(viewModel.amount),
                    isButtonEnabled = enabled,
                    helperText = helperText
                )
            )
        )
    }
}
