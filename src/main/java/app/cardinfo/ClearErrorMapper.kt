package app.cardinfo

/**
 * Only the error is cleared. Step and snackbarDismiss carry over unchanged.
 */
object ClearErrorMapper : Function1<CouponViewModel.State, CouponViewModel.State> {
    override fun invoke(p: CouponViewModel.State) = p.copy(errorMsg = null)
}
