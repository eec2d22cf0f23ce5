package topup2

/**
 * The cast throws if the step is not Screen.
 */
fun resetedAmount(viewModel: TopupAmountViewModel): () -> Unit = {
    // The message is cleared in the view model's current state.
    viewModel.updateState { state -> state.copy(
        step = TopupAmountViewModel.Step.Screen(
            model = (state.step as TopupAmountViewModel.Step.Screen).model.copy(
                snackBarMsg = null
            )
        )
    ) }
}
