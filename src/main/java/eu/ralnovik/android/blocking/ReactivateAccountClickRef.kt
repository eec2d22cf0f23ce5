/*
 * Zero-argument click callback that asks the view model to navigate by emitting an OpenTopupFlow
 * side effect.
 */
package eu.ralnovik.android.blocking

import topup.TopupCallback

class ReactivateAccountClickRef(
    private val viewModel: SubscriptionCancelledViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.navigate(
            SubscriptionCancelledViewModel.SideEffect.OpenTopupFlow(
                topupCallback =
                    TopupCallback(
                        viewModel = viewModel,
                    ),
            ),
        )
    }
}
