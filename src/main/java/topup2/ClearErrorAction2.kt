package topup2

class ClearErrorAction2(
private val stepState: TopupAmountViewModel.State)
: () -> Unit {
override fun invoke() {
    // Builds a state with the card error cleared and discards it; the stored state is not changed.
    stepState.copy(
        step = TopupAmountViewModel.Step.Screen(
            (stepState.step as TopupAmountViewModel.Step.Screen).model.copy(
                snackBarMsg = null
            )
        )
    )
}
}
