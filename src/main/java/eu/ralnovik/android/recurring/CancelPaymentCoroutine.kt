package eu.ralnovik.android.recurring

import app.ui.text3.TextFactory.plainText
import kotlinx.coroutines.delay
import app.extensions2.extractErrorMessage

/**
 * Cancels the recurring payment being shown. On failure the error is put into the state,
 * otherwise the user's data is refreshed before leaving the screen.
 */
suspend fun RecurringTopupViewModel.cancelPayment() {
        // Nothing is sent when no payment is linked or the linked payment has no id; the call
        // returns quietly.
        val linked = recurringPayment ?: return
        val id = linked.id ?: return

        val response = topUpRepository.remoteDataSource.cancelRecurringPayment(recurringPaymentId = id)
        // Any non-null errors value counts as failure, and every flag is reset so the screen
        // leaves its loading state.
        if (response.errors != null) {
            isLoading.value = false
            isCancelling.value = false
            isError.value = true
            isDone.value = true
            updateState { it.copy(error = plainText(extractErrorMessage(response))) }
            return
        }

        updateState { it.copy(message = null) }
        // The refresh waits 1.5 seconds after the message is cleared, and only then is the user's
        // data reloaded.
        delay(1500L)
        meRepository.refreshMe(force = true)
        meRepository.refreshFamily(force = true)
        navigate(RecurringTopupViewModel.Navigation.Done)
    }
