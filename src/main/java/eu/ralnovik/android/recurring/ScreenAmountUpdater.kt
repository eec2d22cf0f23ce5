/*
 * A state reducer for RecurringTopupAmountViewModel. It rebuilds the Screen model with the view
 * model's formatted amount, the enabled flag and the selected date, and wraps it in a fresh State.
 */
package eu.ralnovik.android.recurring

class ScreenAmountUpdater(
    private val viewModel: RecurringTopupAmountViewModel,
    private val enabled: Boolean,
    private val dateValue: String,
) : (RecurringTopupAmountViewModel.State) -> RecurringTopupAmountViewModel.State {

    override fun invoke(it: RecurringTopupAmountViewModel.State): RecurringTopupAmountViewModel.State {
        // Throws ClassCastException when the current step is not a Screen.
        val uiModel = (it.step as RecurringTopupAmountViewModel.Step.Screen).model
        val amount = viewModel.amountFormat.format(viewModel.amount)
        val newUiModel = uiModel.copy(amount = amount, isButtonEnabled = enabled, selectedItem = dateValue)
        return RecurringTopupAmountViewModel.State.ofStep(
            RecurringTopupAmountViewModel.Step.Screen(newUiModel),
        )
    }
}
