/*
 * Closes a step's input UI by resetting its view model, hiding the keyboard and the bottom sheet,
 * and then clearing a pending flag.
 */
package app.onboarding2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.material.ModalBottomSheetState

internal class KeyboardHideAction(
    private val screen: ComposeStepFragment,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusRequester: ModalBottomSheetState,
    private val pendingState: MutableState<Boolean>
) {

    suspend fun run() {
        screen.stepViewModel.reset()
        keyboardController?.hide()
        focusRequester.hide()
        // This line runs only after the suspending sheet hide returns, so a cancelled coroutine
        // leaves the flag true.
        pendingState.value = false
    }
}
