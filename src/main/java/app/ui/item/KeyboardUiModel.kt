/*
 * Bundles every NumberPad argument except modifier so one value can configure the keypad.
 */
package app.ui.item

import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

/**
 * Defaults match NumberPad's own; onDigitClicked stays required.
 */
data class KCustomKeyboardUiModel(
    val deleteKey: ActionItem,
    val fingerPrintKey: ActionItem? = null,
    val customKey: CustomKey? = null,
    val enableFingerPrint: Boolean = false,
    val tint: ThemeColor = ThemeColor.textPrimary,
    val iconTint: ThemeColor = ThemeColor.iconPrimary,
    val onDigitClicked: (Int) -> Unit,
)
