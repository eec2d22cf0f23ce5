package eu.ralnovik.android.recurring.confirm

import app.extensions2.extractErrorMessage
import app.feedback.DialogContent

/**
 * Returns after resetting isAuthorizing when the payment, profile or matching card is
 * missing.
 */
suspend fun recurringOccurrenceCoroutine(viewModel: RecurringTopUpConfirmViewModel, verificationCode: String?) {
    val result = (viewModel).topupRepository.remoteDataSource.checkRecurringPaymentTopupAuthorized((viewModel).recurringPaymentTopupId)
    val payment = result.data ?: run { (viewModel).isAuthorizing.value = false; return }
    val topupCards = ((viewModel).meRepository.getMe())?.topupCards ?: run { (viewModel).isAuthorizing.value = false; return }
    val card = topupCards.find { it.id == payment.topupCard?.id }

    card ?: run { (viewModel).isAuthorizing.value = false; return }
    // A card without a provider source id is still confirmed, using an empty string.
    val providerSourceId = card.providerSourceId ?: ""
    val confirmResult = (viewModel).topupRepository.remoteDataSource.confirmRecurringPaymentTopupOccurrence((viewModel).recurringPaymentTopupId, providerSourceId, verificationCode)

    // A secure form URL means strong authentication is required; an answer without errors is the
    // confirmed payment, whose timer follows as after a passed check; otherwise the response is
    // shown as an error.
    if (confirmResult.data?.secureFormUrl != null) {
        (viewModel).isAuthorizing.value = false
        confirmResult.data?.secureFormUrl?.let { url -> (viewModel).navigate(RecurringTopUpConfirmViewModel.RecurringConfirmEvent.StrongAuth(url)) }
    } else if (confirmResult.errors.isNullOrEmpty()) {
        (viewModel).isAuthorizing.value = false
        (viewModel).navigate(RecurringTopUpConfirmViewModel.RecurringConfirmEvent.TimerTopup((viewModel).recurringPaymentTopupId, payment.child?.id ?: ""))
    } else {
        (viewModel).isAuthorizing.value = false
        (viewModel).feedbackManager.offer(DialogContent.Message.ErrorRed(confirmResult.extractErrorMessage()))
    }
}
