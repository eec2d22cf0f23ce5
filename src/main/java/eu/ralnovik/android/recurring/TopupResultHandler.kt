/*
 * Handles the result of the strong-authentication step. On success it continues with the stored
 * top-up id as a timer action. When no id was stored, it runs CheckGooglePayUsageCoroutine in
 * viewModelScope to finish. On failure it clears the stored id and the loading flag and shows an
 * error message.
 */
package eu.ralnovik.android.recurring

import androidx.lifecycle.viewModelScope
import app.feedback.DialogContent
import eu.ralnovik.android.R
import kotlinx.coroutines.launch

class TopupResultHandler(
    private val viewModel: RecurringTopupAmountViewModel2,
    private val requestCode: Int
) {
    suspend operator fun invoke() {
        val input = viewModel.topupRepository.getRecurringPaymentInput()

        // Result code 10 means the 3-D Secure check went through; any other code is reported as a failure
        if (requestCode == 10) {
            val timerId = viewModel.selectedDate
            if (timerId != null) {
                // With no saved input the child id is empty.
                val childId = input?.childId ?: ""
                viewModel.onAction(RecurringTopupAmountViewModel2.Action.TimerTopupAction(timerId, childId))
            } else {
                viewModel.viewModelScope.launch {
                    CheckGooglePayUsageCoroutine(viewModel).invoke()
                }
            }
        } else {
            viewModel.selectedDate = null
            viewModel.stateFlow.value = false
            // A saved input without a child id selects the teen message; otherwise the parent
            // message is shown.
            val errorMsg = if (input?.childId == null) R.string.topup_3ds_failure_teen else R.string.topup_3ds_failure_parent
            viewModel.feedbackManager.offer(DialogContent.Message.ErrorRedResources(errorMsg))
        }
    }
}
