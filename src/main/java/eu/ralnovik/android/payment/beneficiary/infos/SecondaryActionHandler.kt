/*
 * Casts the step to Screen and calls onEditClick; any other step throws ClassCastException.
 */
package eu.ralnovik.android.payment.beneficiary.infos

import eu.ralnovik.android.payment.beneficiary.infos.BeneficiaryInfosViewModel.State

internal class SecondaryActionHandler(
    private val action: State.Step,
) : () -> Unit {
    override fun invoke() {
        (action as State.Step.Screen).onEditClick()
    }
}
