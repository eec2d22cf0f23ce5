/*
 * Finishes a top-up by clearing the loading flag, storing GPAY_NEVER_USED as false, wiping both
 * saved inputs and reporting success for the child.
 */
package eu.ralnovik.android.recurring

class CheckGooglePayUsageCoroutine(
    private val viewModel: RecurringTopupAmountViewModel2
) {
    suspend operator fun invoke() {
        viewModel.stateFlow.value = false
        val input = viewModel.topupRepository.getRecurringPaymentInput()
        // Read before the inputs are cleared below; with no saved input the id is empty.
        val childId = input?.childId ?: ""

        viewModel.dataStore.setBoolean("GPAY_NEVER_USED", false)

        viewModel.topupRepository.saveTopupInput(null)
        viewModel.topupRepository.saveRecurringPaymentInput(null)

        viewModel.onAction(RecurringTopupAmountViewModel2.Action.SuccessAction(childId))
    }
}
