/*
 * Bottom sheet state-change callback that hides the soft keyboard when the sheet becomes Hidden.
 */
package app.onboarding2

import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class SheetHiddenKeyboardHider(private val keyboardController: SoftwareKeyboardController?) : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(modalBottomSheetValue: ModalBottomSheetValue): Boolean {
        if (modalBottomSheetValue == ModalBottomSheetValue.Hidden) {
            // With no keyboard controller, the safe call makes this a no-op.
            keyboardController?.hide()
        }
        // Returning true accepts every state change, so the callback never blocks the sheet.
        return true
    }
}
