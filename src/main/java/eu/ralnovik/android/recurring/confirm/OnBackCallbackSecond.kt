/*
 * Another callable with the same effect as OnBackCallback: it emits the Back event.
 */
package eu.ralnovik.android.recurring.confirm

class OnBackCallbackSecond(private val viewModel: RecurringTopUpConfirmViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigate(RecurringTopUpConfirmViewModel.RecurringConfirmEvent.Back)
    }
}
