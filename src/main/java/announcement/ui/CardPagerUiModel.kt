/*
 * Describes one card in the announcement pager: its id, image, texts, colour, and callbacks for
 * tapping and closing it.
 */
package announcement.ui

import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import app.ui.text.UiText

data class CardPagerUiModel(
    val id : String,
    val img: String,
    val title : UiText,
    val subtitle : UiText,
    val color : ThemeColor,
    val onClicked: () -> Unit,
    val onCloseClicked: () -> Unit,
)
