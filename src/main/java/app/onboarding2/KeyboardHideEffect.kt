/*
 * Closes a step's modal sheet: it tells the step view model, suspends until the sheet's hide
 * finishes, then marks the keyboard hidden and hides it.
 */
package app.onboarding2

import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.coroutineScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

suspend fun ComposeStepFragment.KeyboardHideEffect(
    focusManager: ModalBottomSheetState,
    keyboard: SoftwareKeyboardController?,
    keyboardVisible: MutableState<Boolean>
) = coroutineScope<Unit> {
    stepViewModel.onSheetDismiss()
    focusManager.hide()
    keyboardVisible.value = false
    keyboard?.hide()
}
