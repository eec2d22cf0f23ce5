/*
 * Loads a transaction by id. On success it passes the id to the read-all-comments use case,
 * updates the status, stores the transaction on the view model, and starts loading details in the
 * view model's scope. It also sends a one-time status event for pending or dangling transactions,
 * and this is remembered both in memory and in shared preferences. On failure it puts an error
 * step with the extracted message into the UI state.
 */
package app.transaction

import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import app.extensions2.extractErrorMessage
import eu.ralnovik.android.data.models.NetworkError
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.Transaction
import kotlinx.coroutines.launch
import app.transaction.SocialStoryStep

class TransactionLoadCoroutine(
    private val viewModel: TransactionCommentsViewModel,
    private val transactionId: String
) {

    operator fun invoke() {
        viewModel.transactionInteractor.loadTransaction(
            transactionId = transactionId,
            onSuccess = { transaction: Transaction ->
                viewModel.readAllCommentsUseCase.syncLastTransaction(transaction.id)
                transaction.updateStatus()
                viewModel.transaction = transaction
                val preferences = viewModel.preferences
                if (preferences.pendingDialogShown == null) {
                    // The in-memory flag is seeded from preferences only while it is still null,
                    // so later loads skip the preference read.
                    preferences.pendingDialogShown =
                        preferences.normalPreferences.getBoolean("transactionPendingDialogShown", false)
                }
                // The pending status dialog is shown only once
                if (preferences.pendingDialogShown != true &&
                    (transaction.status == Transaction.Status.PENDING ||
                        transaction.status == Transaction.Status.DANGLING)
                ) {
                    // Both the memory flag and the stored preference are set before the event is
                    // sent, so later loads skip this branch, even after the flag is re-read from
                    // preferences.
                    preferences.pendingDialogShown = true
                    preferences.normalPreferences.edit {
                        putBoolean("transactionPendingDialogShown", true)
                    }
                    transaction.status?.let { status ->
                        viewModel.sendEvent(SocialStoryEvent.TransactionStatusEvent(status))
                    }
                }
                viewModel.viewModelScope.launch {
                    // Details load in a coroutine tied to the view model, after the transaction
                    // has been stored on it.
                    TransactionDetailsLoader(
                        viewModel = viewModel,
                        transaction = transaction
                    ).load()
                }
            },
            onError = { failure: NetworkError ->
                viewModel.updateState {
                    // The single failure is wrapped in a response wrapper so the shared
                    // error-message extraction can be reused.
                    it.copy(
                        SocialStoryStep.ErrorStep(
                            ResponseWrapper<Any>(errors = listOf(failure)).extractErrorMessage()
                        )
                    )
                }
            }
        )
    }
}
