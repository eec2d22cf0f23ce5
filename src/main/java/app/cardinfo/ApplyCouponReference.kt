/*
 * Wraps CouponViewModel.applyCoupon as a no-argument function object whose invoke calls it on the
 * bound view model receiver.
 */
package app.cardinfo

import kotlin.jvm.internal.FunctionReferenceImpl

class ApplyCouponReference(
    viewModel: CouponViewModel
) : FunctionReferenceImpl(0, viewModel, CouponViewModel::class.java, "applyCoupon", "applyCoupon()V", 0), Function0<Unit> {
    override fun invoke() {
        // Referência à função applyCoupon do ViewModel
        (this.receiver as CouponViewModel).applyCoupon()
    }
}
