/*
 * Invoking it sends the same Back navigation event as OnBackCallback.
 */
package eu.ralnovik.android.recurring.confirm

class OnBackCallbackAlt(private val viewModel: RecurringTopUpConfirmViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigate(RecurringTopUpConfirmViewModel.RecurringConfirmEvent.Back)
    }
}
