package app.cardinfo

internal class ReloadAction(private val viewModel: CouponViewModel) : () -> Unit {
    /**
     * Clears the error and snackbar action while flagging loading, so a retry starts clean.
     */
    override fun invoke() {
        viewModel.updateState { copy(isLoading = true, errorMsg = null, snackbarDismiss = null) }
    }
}
