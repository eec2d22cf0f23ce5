/*
 * Runs the wrapped step's action; the step must be Screen, or the cast throws.
 */
package app.beneficiary

class ScreenStepAction(private val step: BeneficiaryViewModel.State.ViewStep) : () -> Unit {
    override fun invoke() {
        (step as BeneficiaryViewModel.State.ViewStep.Screen).onActionClick()
    }
}
