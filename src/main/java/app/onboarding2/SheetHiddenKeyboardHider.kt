package app.onboarding2

import androidx.compose.material.ModalBottomSheetValue as ModalSheetValue
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Confirm-state-change callback for the bottom sheet; it hides the keyboard on Hidden and never
 * vetoes a transition.
 */
internal class SheetHiddenKeyboardHider(private val keyboardController: SoftwareKeyboardController?) : (ModalSheetValue) -> Boolean {
    override fun invoke(modalBottomSheetValue: ModalSheetValue): Boolean {
        if (modalBottomSheetValue == ModalSheetValue.Hidden) {
            keyboardController?.hide()
        }
        // Returning true lets every sheet state change go ahead, including Hidden.
        return true
    }
}
