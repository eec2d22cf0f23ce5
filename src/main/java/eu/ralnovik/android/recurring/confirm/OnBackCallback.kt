/*
 * A callable that, when invoked, asks the confirm view model to navigate Back.
 */
package eu.ralnovik.android.recurring.confirm

class OnBackCallback(private val viewModel: RecurringTopUpConfirmViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigate(RecurringTopUpConfirmViewModel.RecurringConfirmEvent.Back)
    }
}
