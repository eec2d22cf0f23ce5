/*
 * Starts deleting a recurring payment. It marks delete as loading and disables both the modify and
 * delete controls, then launches CancelPaymentCoroutine in the view model's scope.
 */
package recurring.topup.askparent

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.recurring.RecurringViewModel
import eu.ralnovik.android.recurring.CancelPaymentCoroutine
import kotlinx.coroutines.launch

class ConfirmDeleteAction(private val state: RecurringViewModel) : () -> Unit {
    override fun invoke() {
        state.isDeleteLoading.value = true
        state.isModifyEnabled.value = false
        state.isDeleteEnabled.value = false
        state.viewModelScope.launch(block = CancelPaymentCoroutine(state))
    }
}
