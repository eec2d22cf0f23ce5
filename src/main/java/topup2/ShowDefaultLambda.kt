package topup2

class ShowDefaultLambda(val owner: TopupAmountViewModel) : (() -> Unit) -> Unit {
    /**
     * dismissRequest is never invoked. Only the dialog is cleared from state.
     */
    override fun invoke(dismissRequest: () -> Unit) {
        owner.updateState(DefaultCopyLambda)
    }
}
