/*
 * Handles a submit on a compose step. While the modal bottom sheet is visible, it launches a
 * KeyboardHideAction in the given scope, built from the same sheet, keyboard state, controller and
 * fragment. Otherwise it emits the fragment's flow ID to the session view model.
 */
package app.onboarding2

import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

class OnSubmitAction(
    private val focusState: ModalBottomSheetState,
    private val keyboardVisible: MutableState<Boolean>,
    private val keyboardController: SoftwareKeyboardController,
    private val fragment: ComposeStepFragment,
    private val scope: CoroutineScope
) : () -> Unit {

    override fun invoke() {
        if (focusState.isVisible) {
            scope.launch { KeyboardHideAction(focusState, keyboardVisible, keyboardController, fragment)() }
        } else {
            fragment.sessionViewModel.value.emitFlowId(fragment.flow.id)
        }
    }

}
