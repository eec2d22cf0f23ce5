/*
 * Starts a CardDeliveryUpdateJob in the fragment view model's viewModelScope, so the job is
 * cancelled when that view model is cleared.
 */
package app.onboarding2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.address.CardDeliveryUpdateJob

class LaunchScopeLambda(
    val fragment: ComposeStepFragment,
) : Function0<Unit> {

    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch(block = CardDeliveryUpdateJob(viewModel, null))
    }

}
