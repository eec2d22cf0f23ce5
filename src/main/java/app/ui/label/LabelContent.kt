/*
 * Defines the fixed set of middle-slot contents a label row can show: one label, a label with a
 * description, a titled label, or a loading placeholder.
 */
package app.ui.label

import androidx.compose.runtime.Immutable
import app.ui.text.UiText

@Immutable
sealed class LabelContent {
    data class Label(val label: UiText) : LabelContent()

    data class LabelDescription(val label: UiText,
                                val description: UiText
    ) : LabelContent()

    data object Loader : LabelContent()

    data class TitleLabel(val title: UiText.ResourceText,
                          val label: UiText
    ) : LabelContent()
}
