/*
 * Holds one picker entry: the id passed to click callbacks, its label, and its text color when
 * unselected.
 */
package app.picker

import app.ui.text.UiText
import app.ui.text3.TextFactory
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

data class SolraVikUiModel(
    val id: String,
    val text: UiText,
    val color: ThemeColor,
) {
    /**
     * Wraps a plain string label through TextFactory.plainText, with the color defaulting to
     * textPrimary.
     */
    constructor(id: String, text: String, color: ThemeColor = ThemeColor.textPrimary) : this(id, TextFactory.plainText(text), color)
}
