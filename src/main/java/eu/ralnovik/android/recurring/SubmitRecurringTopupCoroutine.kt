/*
 * Sends the saved recurring top-up to the remote source and routes the response. It looks for the
 * child's incoming recurring payment from the current parent. If one is found it is updated,
 * otherwise a new one is registered for the child. A secure form URL leads to strong
 * authentication, errors lead to a red error dialog, and a response with neither refreshes the
 * profile and reports success.
 */
package eu.ralnovik.android.recurring

import app.extensions2.extractErrorMessage
import app.feedback.DialogContent

class SubmitRecurringTopupCoroutine(
    private val viewModel: RecurringTopupAmountViewModel2,
    private val gPay: String?
) {
    suspend operator fun invoke() {
        val input = viewModel.topupRepository.getRecurringPaymentInput() ?: return
        val childInfo = viewModel.meRepository.getNonParentMemberships().find { it.member?.id == input.childId }
        val incomingPayments = childInfo?.member?.incomingRecurringPayments
        // Matching on the current user's id means only this parent's existing plan is updated.
        val incomingPayment = incomingPayments?.find { it.parent?.id == viewModel.meRepository.getMe()?.id }
        val incomingPaymentId = incomingPayment?.id

        // Without a matching saved card nothing is sent and the loading state is cleared.
        val card = viewModel.meRepository.getMe()?.topupCards?.find { it.id == input.topupCardId } ?: run {
            viewModel.stateFlow.value = false
            return
        }
        val amount = input.value
        val rule = input.rule
        // A card with no provider source id sends an empty token.
        val cardToken = card.providerSourceId ?: ""

        val response = if (incomingPaymentId != null) {
            viewModel.topupRepository.remoteDataSource.updateRecurringPaymentTopup(amount, incomingPaymentId, rule, cardToken, gPay)
        } else {
            viewModel.topupRepository.remoteDataSource.registerRecurringPaymentTopup(amount, input.childId, rule, cardToken, gPay)
        }

        val body = response.data
        if (body?.secureFormUrl != null) {
            // The returned top-up id is kept in selectedDate so TopupResultHandler can start the
            // timer action after authentication.
            viewModel.selectedDate = body.recurringPaymentTopupId
            body.secureFormUrl?.let { viewModel.onAction(RecurringTopupAmountViewModel2.Action.StrongAuthAction(it)) }
        } else if (!response.errors.isNullOrEmpty()) {
            viewModel.stateFlow.value = false
            viewModel.feedbackManager.offer(DialogContent.Message.ErrorRed(response.extractErrorMessage()))
        } else {
            viewModel.meRepository.refreshMe(true, false)
            viewModel.onAction(RecurringTopupAmountViewModel2.Action.SuccessAction(input.childId))
            viewModel.stateFlow.value = false
        }
    }
}
