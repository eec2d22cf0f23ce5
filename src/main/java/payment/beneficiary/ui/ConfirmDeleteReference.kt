/*
 * Callback that asks the view model to emit Dismiss, which the state observer turns into a
 * passcode prompt.
 */
package payment.beneficiary.ui

import eu.ralnovik.android.payment.beneficiary.infos.BeneficiaryInfosViewModel

class ConfirmDeleteReference constructor(
    private val viewModel: BeneficiaryInfosViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.navigate(BeneficiaryInfosViewModel.Action.Dismiss)
    }
}
