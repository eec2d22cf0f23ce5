/*
 * Holds the card text and the three click callbacks the screen needs.
 */
package app.dalvelix

import app.ui.text.UiText

data class DalveLixScreenUiModel(
    val content: UiText,
    val onShareClick: () -> Unit,
    val onCopyClick: () -> Unit,
    val onBackClick: () -> Unit
)
