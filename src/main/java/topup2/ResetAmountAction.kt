package topup2

/**
 * The cast throws if the step is not Screen.
 */
fun resetedAmount(state: TopupAmountViewModel.State): () -> Unit = {
    // The updated state is built but not applied.
    state.copy(
        step = TopupAmountViewModel.Step.Screen(
            model = (state.step as TopupAmountViewModel.Step.Screen).model.copy(
                snackBarMsg = null
            )
        )
    )
}
