/*
 * Holds what one small radio card shows; cards are enabled by default.
 */
package ui.radiocard

import app.ui.text.UiText

data class RadioCardSmallItemUiModel(
    val startItem: RadioCardStartItem?,
    val title: UiText,
    val isEnabled: Boolean = true,
)
