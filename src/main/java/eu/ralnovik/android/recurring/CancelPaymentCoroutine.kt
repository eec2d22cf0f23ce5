package eu.ralnovik.android.recurring

import app.ui.text3.TextFactory.plainText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.extensions2.extractErrorMessage

/**
 * Cancels the recurring payment being shown. On failure the error is put into the state,
 * otherwise the user's data is refreshed before leaving the screen.
 */
class CancelPaymentCoroutine(private val viewModel: RecurringViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = with(viewModel) {
        // Nothing is sent when no payment is linked or the linked payment has no id; the call
        // returns quietly.
        val linked = recurringPayment ?: return
        val id = linked.id ?: return

        val response = topupRepository.remoteDataSource.cancelRecurringPayment(recurringPaymentId = id)
        // Any non-null errors value counts as failure, and the buttons come back so the
        // user can try again.
        if (response.errors != null) {
            isDeleteLoading.value = false
            isModifyEnabled.value = true
            isDeleteEnabled.value = true
            updateState { it.copy(errorMsg = plainText(response.extractErrorMessage()), deleteDialog = null) }
            return
        }

        updateState { it.copy(deleteDialog = null) }
        // The refresh waits 1.5 seconds after the dialog is cleared, and only then is the user's
        // data reloaded.
        delay(1500L)
        meRepository.refreshMe(forceUpdate = true)
        meRepository.refreshFamily(forceFromRemote = true)
        navigate(RecurringViewModel.RecurringDetailsEvent.Dismiss)
    }
}
