/*
 * Function object that emits OnEditClick carrying the view model's own beneficiaryId, so the edit
 * target matches its source.
 */
package eu.ralnovik.android.payment.beneficiary.infos

import eu.ralnovik.android.payment.beneficiary.infos.BeneficiaryInfosViewModel.Action

internal class OnEditClickFunction(
    private val viewModel: BeneficiaryInfosViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.emit(
            Action.OnEditClick(
                beneficiaryId = viewModel.beneficiaryId,
            )
        )
    }
}
