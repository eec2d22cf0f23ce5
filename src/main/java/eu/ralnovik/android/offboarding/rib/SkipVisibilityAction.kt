/*
 * When invoked, reads the Compose state at that moment and calls the current ScreenStep's skip
 * handler. It does nothing when the state is null or holds another step.
 */
package eu.ralnovik.android.offboarding.rib

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class SkipVisibilityAction(state: State<RibOffboardingViewModel.State?>) : () -> Unit {
    private val state: State<RibOffboardingViewModel.State?> = state

    override fun invoke() {
        val step = state.value?.step
        if (step is RibOffboardingViewModel.State.Step.ScreenStep) {
            step.onSkipButtonClick.invoke()
        }
    }
}
