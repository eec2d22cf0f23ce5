/*
 * Function object that emits OnDeleteClick to its view model, with a ConfirmDeleteReference that
 * wraps that same view model.
 */
package eu.ralnovik.android.payment.beneficiary.infos

import payment.beneficiary.ui.ConfirmDeleteReference
import eu.ralnovik.android.payment.beneficiary.infos.BeneficiaryInfosViewModel.Action

internal class OnDeleteClickFunction(
    private val viewModel: BeneficiaryInfosViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.emit(
            Action.OnDeleteClick(
                reference = ConfirmDeleteReference(reference = viewModel),
            )
        )
    }
}
