/*
 * Models a label's display: a label with description and optional icon, a label alone, or loading,
 * which prints as "Loader".
 */
package app.chat.ui

import app.ui.text.UiText

sealed class LabelState {
    data class LabelDescription(
        val label: UiText,
        val description: UiText,
        val singleLine: Boolean = true,
        val icon: Int? = null,
    ) : LabelState()

    data object Loading : LabelState() {
        override fun toString(): String = "Loader"
    }

    data class Label(
        val label: UiText
    ) : LabelState()
}
