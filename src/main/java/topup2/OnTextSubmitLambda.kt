/*
 * Passes submitted text to the view model as the selected option.
 */
package topup2

class OnTextSubmitLambda(private val fragment: BaseTopupFragment) : Function1<String, Unit> {
    override fun invoke(value: String) {
        fragment.viewModel.onOptionSelected(value)
    }
}
