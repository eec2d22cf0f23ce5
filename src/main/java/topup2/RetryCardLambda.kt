/*
 * Passed to the timer dialog as its retry action; it starts the add-card step.
 */
package topup2

class RetryCardLambda(private val fragment: BaseCardFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onAddNewCard()
    }
}
