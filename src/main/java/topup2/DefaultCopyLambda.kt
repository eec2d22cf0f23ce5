package topup2

/**
 * State transform that keeps every field and clears only dialogModel.
 */
object DefaultCopyLambda : (TopupAmountViewModel.State) -> TopupAmountViewModel.State {
    override fun invoke(p1: TopupAmountViewModel.State): TopupAmountViewModel.State {
        return p1.copy(dialogModel = null)
    }
}
