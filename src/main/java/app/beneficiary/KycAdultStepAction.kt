/*
 * Runs the wrapped step's action; the step must be KycAdult, or the cast throws.
 */
package app.beneficiary

class KycAdultStepAction(private val step: BeneficiaryViewModel.State.ViewStep) :
    () -> Unit {
    override fun invoke() {
        (step as BeneficiaryViewModel.State.ViewStep.KycAdult).onActionClick()
    }
}
