package app.onboarding2

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.material.ModalBottomSheetState as q4_2
import androidx.compose.runtime.MutableState

private class HideKeyboardAction(
    private val requester: q4_2,
    private val keyboardController: SoftwareKeyboardController?,
    private val visibleState: MutableState<Boolean>,
) {
    /**
     * Calls b() on the requester first, then hides the visible state, then calls a() on the
     * controller when it is not null.
     */
    suspend fun run(){
        this.requester.hide()
        visibleState.value = false
        keyboardController?.hide()
    }
}
