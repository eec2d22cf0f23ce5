/*
 * Maps a coupon screen state to a copy with errorMsg cleared.
 */
package app.cardinfo

object ClearErrorMapper : Function1<CouponViewModel.State, CouponViewModel.State> {
    override fun invoke(state: CouponViewModel.State) = state.copy(errorMsg = null)
}
