package app.onboarding2

import app.core.ModalSheetValue
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Confirm-state-change callback for the bottom sheet; it hides the keyboard on Hidden and never
 * vetoes a transition.
 */
internal class SheetHiddenKeyboardHider(private val keyboardController: SoftwareKeyboardController?) : (app.core.ModalSheetValue) -> Boolean {
    override fun invoke(modalBottomSheetValue: app.core.ModalSheetValue): Boolean {
        if (modalBottomSheetValue == app.core.ModalSheetValue.Hidden) {
            keyboardController?.a()
        }
        // Returning true lets every sheet state change go ahead, including Hidden.
        return true
    }
}
