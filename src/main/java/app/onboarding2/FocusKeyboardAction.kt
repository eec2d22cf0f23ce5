/*
 * Starts an address geocode job in the step view model's scope and, separately, launches the
 * keyboard-hiding block in the given scope. The hiding block gets the sheet state, the keyboard
 * controller and the focus flag.
 */
package app.onboarding2

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import app.address.GeocodeAddressJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

internal class FocusKeyboardAction(
    @JvmField internal val textFieldState: ModalBottomSheetState,
    @JvmField internal val focusState: MutableState<Boolean>,
    @JvmField internal val keyboardController: SoftwareKeyboardController,
    @JvmField internal val fragment: ComposeStepFragment,
    @JvmField internal val scope: CoroutineScope,
) : Function0<Unit> {
    override fun invoke() {
        val stepViewModel = fragment.stepViewModel
        val geocodeAddressJob = GeocodeAddressJob(stepViewModel)
        // Because this job runs in viewModelScope, it is tied to the view model rather than to
        // scope, so cancelling scope does not stop the geocode.
        stepViewModel.viewModelScope.launch(block = geocodeAddressJob)
        scope.launch(
            block = hideKeyboard(
                textFieldState,
                keyboardController,
                focusState,
            ),
        )
    }
}
