/*
 * Ends the top-up flow: clears the GPAY_NEVER_USED flag and both saved inputs, then closes the
 * screen.
 */
package eu.ralnovik.android.topup.teen

class GooglePayCheckLambda(
    private val viewModel: TopupViewModel,
) {
    suspend operator fun invoke() {
        viewModel.dataStore.setBoolean("GPAY_NEVER_USED", false)
        viewModel.topupRepository.saveTopupInput(null)
        viewModel.topupRepository.saveRecurringPaymentInput(null)
        viewModel.navigate(TopupViewModel.Event.Close)
    }
}
