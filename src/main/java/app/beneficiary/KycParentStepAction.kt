/*
 * Runs the wrapped step's action; the step must be KycParent, or the cast throws.
 */
package app.beneficiary

class KycParentStepAction(private val step: BeneficiaryViewModel.State.ViewStep) :
    () -> Unit {
    override fun invoke() {
        (step as BeneficiaryViewModel.State.ViewStep.KycParent).onActionClick()
    }
}
