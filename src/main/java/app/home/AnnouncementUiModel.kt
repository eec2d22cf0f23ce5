/*
 * Immutable data holder for one announcement: its image and thumbnail strings, its tag, title and
 * description texts, a button model and a theme color.
 */
package app.home

import ui.button.KButtonUiModel
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import app.ui.text.UiText

data class AnnouncementUiModel(
    val img: String,
    val imgThumb: String,
    val tag: UiText.DynamicString,
    val title: UiText.DynamicString,
    val desc: UiText.DynamicString,
    val btn: KButtonUiModel,
    val color: ThemeColor,
)
