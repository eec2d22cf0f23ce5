package app.cardinfo

internal class ReloadAction(private val viewModel: CouponViewModel) : () -> Unit {
    /**
     * Clears the error and snackbar action, so a retry starts clean.
     */
    override fun invoke() {
        viewModel.updateState { it.copy(errorMsg = null, snackbarDismiss = NoOpAction) }
    }
}
