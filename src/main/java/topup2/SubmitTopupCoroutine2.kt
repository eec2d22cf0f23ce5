/*
 * Submits a card top-up for the saved input and either starts strong authentication or shows an
 * error. It returns quietly when the input, the user, their cards or the matching card is missing.
 * Otherwise it tracks an analytics event and requests the top-up, then branches on whether the
 * response has a secure form URL.
 */
package topup2

import app.analytics.AnalyticsEvent
import app.extensions2.extractErrorMessage
import app.feedback.DialogContent

class SubmitTopupCoroutine2(
    val vm: TopupViewModel,
    val accountId: String?,
    val pdToken: String?
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        val dto = vm.topupRepository.getTopupInput() ?: return
        val me = vm.meRepository.getMe() ?: return
        val topupCards = me.topupCards ?: return
        // Returns with no event if the saved cardId matches none of the user's cards.
        val selectedCard = topupCards.filter { it.id == dto.cardId }.firstOrNull() ?: return

        vm.analyticsManager.track(AnalyticsEvent.TopupEvent(AnalyticsEvent.TopupEvent.PaymentMethod.CARD))

        val res = vm.topupRepository.fetchTopupAccount(
            dto.amount,
            selectedCard.providerSourceId,
            null,
            accountId,
            dto.childId,
            pdToken.orEmpty(),
            dto.rule
        )

        val data = res.data
        if (data?.secureFormUrl != null) {
            vm.pendingChildId = data.paymentId
            data.secureFormUrl?.run { TopupViewModel.TopupEvent.StrongAuthEvent(this) }?.let { vm.emit(it) }
        } else {
            vm.feedbackManager.offer(DialogContent.Message.ErrorRed(res.extractErrorMessage()))
            // Clears the loading flag only on the error path; the auth path leaves it unchanged.
            vm.stateFlow.value = false
        }
    }
}
