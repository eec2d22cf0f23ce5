package topup2

class ClearErrorAction2(
private val viewModel: TopupAmountViewModel)
: () -> Unit {
override fun invoke() {
    // Clears the card error's message in the view model's current state.
    viewModel.updateState { stepState -> stepState.copy(
        step = TopupAmountViewModel.Step.Screen(
            (stepState.step as TopupAmountViewModel.Step.Screen).model.copy(
                snackBarMsg = null
            )
        )
    ) }
}
}
