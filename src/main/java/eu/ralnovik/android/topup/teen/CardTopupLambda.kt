package eu.ralnovik.android.topup.teen

import app.analytics.AnalyticsEvent
import app.extensions2.extractErrorMessage
import app.feedback.DialogContent

class CardTopupLambda(
    private val viewModel: TopupViewModel,
    private val randomSource: String,
    private val source: String,
) {

    /**
     * Returns silently when the user is not loaded or the stored card id matches none of the
     * user's top-up cards.
     */
    suspend operator fun invoke() {
        val topupInput = viewModel.topupRepository.getTopupInput()
        val bankAccount = viewModel.meRepository.getMe() ?: return
        val cardToUse = bankAccount.topupCards?.find { it.id == topupInput.cardId } ?: return

        viewModel.analyticsManager.logEvent(AnalyticsEvent.TopupEvent(AnalyticsEvent.TopupEvent.PaymentMethod.CARD))
        val response = viewModel.topupRepository.fetchTopupAccount(
            topupInput.amount,
            cardToUse.providerSourceId,
            null,
            randomSource,
            topupInput.childId,
            source,
            topupInput.rule
        )

        // A charge only proceeds through a secure form URL; a response without one is shown as an
        // error.
        if (response.data?.secureFormUrl != null) {
            // Stored before navigating so the 3-D Secure result can find it.
            viewModel.paymentId = response.data?.paymentId
            response.data?.secureFormUrl?.let {
                viewModel.navigate(TopupViewModel.Event.StrongAuth(it))
            }
        } else {
            viewModel.feedbackManager.offerDialog(DialogContent.Message.ErrorRed(response.extractErrorMessage()))
        }
    }

}
