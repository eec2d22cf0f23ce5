/*
 * Sends the recurring payment request to the parent and dismisses the ask-parent screen when it
 * succeeds.
 */
package recurring.topup.askparent

class TopupCheckLambda(private val viewModel: AskParentViewModel) {

    suspend operator fun invoke() {
        val recurringPaymentInput = viewModel.topupRepository.remoteDataSource.askRecurringPayment()

        // Null or empty errors both count as success; any errors leave the screen open.
        if (recurringPaymentInput.errors?.isEmpty() != false) {
            viewModel.sendEvent(AskParentViewModel.AskParentEvent.Dismissed)
        }
    }

}
