/*
 * Adapts a click into a coroutine. Each invocation launches PinKeyboardJob on the given scope with
 * the sheet state, focus flag, keyboard controller and fragment, so it fits anywhere a () -> Unit
 * is expected.
 */
package app.onboarding2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState

class PinKeyboardAction(
    val textFieldFocus: ModalBottomSheetState,
    val isFocused: MutableState<Boolean>,
    val softwareKeyboardController: SoftwareKeyboardController?,
    val viewModel: ComposeStepFragment,
    val coroutineScope: CoroutineScope,
) : () -> Unit {

    override fun invoke() {
        coroutineScope.launch {
            PinKeyboardJob(textFieldFocus, isFocused, softwareKeyboardController, viewModel)
        }
    }
}
