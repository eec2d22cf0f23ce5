/*
 * Click handler for the congrats screen. When invoked, it launches in the view model's scope, sets
 * the step's button to loading, then closes onboarding.
 */
package eu.ralnovik.android.upsell.congrats

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ButtonClickReference(
    private val viewModel: CongratsViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            with(viewModel) {
                setState { it.copy(step = it.step.copy(isButtonLoading = true)) }
                dashboardManager.closeOnBoarding()
            }
        }
    }
}
