package eu.ralnovik.android.recurring.confirm

import eu.ralnovik.android.R
import app.feedback.DialogContent

/**
 * Resets isAuthorizing and stops if the payment fetch returns no data.
 */
suspend fun topUpConfirmCoroutine(viewModel: RecurringTopUpConfirmViewModel, code: Int) {
    val result = (viewModel).topupRepository.remoteDataSource.checkRecurringPaymentTopupAuthorized((viewModel).recurringPaymentTopupId)
    val payment = result.data ?: run { (viewModel).isAuthorizing.value = false; return }

    // Any code other than 10 is reported as a 3-D Secure failure
    if (code != 10) {
        (viewModel).isAuthorizing.value = false
        (viewModel).feedbackManager.offer(if (payment.child?.id == null) {
            DialogContent.Message.ErrorRedResources(R.string.topup_3ds_failure_teen)
        } else {
            DialogContent.Message.ErrorRedResources(R.string.topup_3ds_failure_parent)
        })
        return
    }

    (viewModel).navigate(RecurringTopUpConfirmViewModel.RecurringConfirmEvent.TimerTopup((viewModel).recurringPaymentTopupId, payment.child?.id ?: ""))
}
