/*
 * Runs the validate callback held by the given Default step.
 */
package codeapply

class ValidateClickAction(private val step: PromoCodeViewModel.State.Step.Default) : () -> Unit {
    override fun invoke() {
        step.onPromoCodeValidateClick()
    }
}
