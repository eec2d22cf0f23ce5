/*
 * Exposes the presenter's handle3dsFailure as a () -> Unit, calling it on each invoke.
 */
package app.googlepay.wallet

import eu.ralnovik.android.topup.gpay.TopupGPayPresenter

class ThreeDsFailureReference(private val presenter: TopupGPayPresenter) : () -> Unit {
    override fun invoke() = presenter.handle3dsFailure()
}
