/*
 * Reads the slider's current value and, only when the view model has a member id, launches a
 * coroutine in the view-model scope to store it as the monthly POS limit.
 */
package app.onboarding2

import androidx.lifecycle.viewModelScope
import app.address.SpendingLimitViewModel
import app.address.setMonthlyPosLimit
import app.binding.SliderScreenBinding
import eu.ralnovik.android.onboarding.fragments.SpendingLimitNoKycFragment
import kotlinx.coroutines.launch

class SpendingLimitLambda(
    private val fragment: SpendingLimitNoKycFragment,
    private val state: SliderScreenBinding,
) : Function0<Unit> {

    override fun invoke() {
        val spendingLimitViewModel = fragment.viewModel as SpendingLimitViewModel
        // Read before launching and truncated toward zero, so 250.7 is saved as 250.
        val value = state.slider.value.toInt()
        spendingLimitViewModel.memberId?.let { previewMemberId ->
            spendingLimitViewModel.viewModelScope.launch {
                spendingLimitViewModel.setMonthlyPosLimit(value)
            }
        }
    }
}
