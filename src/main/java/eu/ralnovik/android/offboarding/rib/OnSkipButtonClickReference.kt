/*
 * Callback that launches the view model's skipBankDetails in viewModelScope, so the call is
 * cancelled when the view model is cleared.
 */
package eu.ralnovik.android.offboarding.rib

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class OnSkipButtonClickReference(private val receiver: RibOffboardingViewModel) : Function0<Unit> {

    override fun invoke() {
        receiver.viewModelScope.launch {
            receiver.skipBankDetails()
        }
    }
}
