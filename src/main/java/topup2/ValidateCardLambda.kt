/*
 * Action that asks the top-up fragment's view model to validate its input.
 */
package topup2

class ValidateCardLambda(private val fragment: BaseTopupFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.validate()
    }
}
