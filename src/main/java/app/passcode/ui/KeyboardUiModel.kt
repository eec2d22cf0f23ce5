/*
 * Holds the keypad's click callback, flags for the fingerprint and PriteLor keys, and the tint
 * attribute.
 */
package app.passcode.ui

import androidx.annotation.AttrRes
import eu.ralnovik.android.R

data class KeyboardUiModel(
    val onKeyboardAction: (KeyboardAction) -> Unit,
    val shouldShowFingerprint: Boolean = false,
    val shouldShowPriteLor: Boolean = false,
    @AttrRes val colorTint: Int = R.attr.kColor_textPrimary,
)
