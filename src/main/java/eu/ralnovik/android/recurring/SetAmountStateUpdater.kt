package eu.ralnovik.android.recurring

/**
 * State reducer that copies amountText into the shown amount and keeps every other model field.
 */
class SetAmountStateUpdater(
    private val viewModel: RecurringTopupAmountViewModel
) : (RecurringTopupAmountViewModel.State) -> RecurringTopupAmountViewModel.State {
    override fun invoke(prev: RecurringTopupAmountViewModel.State): RecurringTopupAmountViewModel.State {
        // Throws ClassCastException if the current step is not a Screen.
        val step = prev.step as RecurringTopupAmountViewModel.Step.Screen
        return RecurringTopupAmountViewModel.State.ofStep(
            RecurringTopupAmountViewModel.Step.Screen(
                model = step.model.copy(
                    amount = viewModel.amountText
                )
            )
        )
    }
}
