/*
 * Callback that launches the view model's submitBankDetails in viewModelScope, so the call is
 * cancelled when the view model is cleared.
 */
package eu.ralnovik.android.offboarding.rib

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class OnContinueButtonClickReference(private val receiver: RibOffboardingViewModel) : Function0<Unit> {

    override fun invoke() {
        receiver.viewModelScope.launch {
            receiver.submitBankDetails()
        }
    }
}
