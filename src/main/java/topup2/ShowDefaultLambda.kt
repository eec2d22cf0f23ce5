package topup2

class ShowDefaultLambda(val owner: TopupAmountViewModel) : (() -> Unit) -> Unit {
    /**
     * p1 is never invoked. Only the dialog is cleared from state.
     */
    override fun invoke(p1: () -> Unit) {
        owner.updateState(DefaultCopyLambda)
    }
}
