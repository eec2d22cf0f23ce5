/*
 * Submit callback that launches submitReason in viewModelScope, so the coroutine is tied to the
 * view model rather than the fragment's view.
 */
package eu.ralnovik.android.topup

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SubmitReasonAction(
    private val fragment: TopupReasonFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.viewModelScope.launch {
            fragment.viewModel.submitReason()
        }
    }
}
