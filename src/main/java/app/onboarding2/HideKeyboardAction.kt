package app.onboarding2

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

private class HideKeyboardAction(
    private val requester: ModalBottomSheetState,
    private val keyboardController: SoftwareKeyboardController?,
    private val visibleState: MutableState<Boolean>,
) {
    /**
     * Calls hide() on the requester first, then hides the visible state, then calls hide() on the
     * controller when it is not null.
     */
    suspend fun run(){
        this.requester.hide()
        visibleState.value = false
        keyboardController?.hide()
    }
}
