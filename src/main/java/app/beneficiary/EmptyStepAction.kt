/*
 * Runs the wrapped step's action; the step must be Empty, or the cast throws.
 */
package app.beneficiary

class EmptyStepAction(private val step: BeneficiaryViewModel.State.ViewStep) :
    () -> Unit {
    override fun invoke() {
        (step as BeneficiaryViewModel.State.ViewStep.Empty).onActionClick()
    }
}
