/*
 * Produces a copy of the amount-screen state with its dialog model cleared.
 */
package topup2

object DefaultCopyLambda : (TopupAmountViewModel.State) -> TopupAmountViewModel.State {
    override fun invoke(state: TopupAmountViewModel.State): TopupAmountViewModel.State {
        return state.copy(dialogModel = null)
    }
}
